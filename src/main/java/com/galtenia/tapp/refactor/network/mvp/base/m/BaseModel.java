/*
 * Model base whose release() does nothing; subclasses may override it to free resources.
 */
package com.galtenia.tapp.refactor.network.mvp.base.m;

public abstract class BaseModel implements IBaseModel {

    @Override
    public void release() {

    }
}
