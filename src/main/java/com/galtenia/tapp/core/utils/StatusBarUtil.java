package com.galtenia.tapp.core.utils;

/**
 * 状态栏工具类
 *
 */
public class StatusBarUtil {
}
