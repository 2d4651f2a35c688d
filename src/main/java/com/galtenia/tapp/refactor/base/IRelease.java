/*
 * Single-method contract for dropping held resources and references.
 */
package com.galtenia.tapp.refactor.base;

/**
 * 释放持有的资源与引用
 */
public interface IRelease {
    void release();
}
