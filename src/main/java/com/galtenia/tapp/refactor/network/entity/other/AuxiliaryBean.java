/*
 * Generic holder pairing a payload of any type T with a string tag. Neither field is checked, so
 * both tag and data may be null.
 */
package com.galtenia.tapp.refactor.network.entity.other;

/**
 * 列表的一行：数据加上它在列表里的角色（标签）
 */
public class AuxiliaryBean<T> {

    private String tag;
    private T data;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
