/*
 * Callback contract for NyManage requests; getType reads the type argument that a concrete
 * subclass passes to JsonCallback, and NyManage parses the reply's data into that type.
 */
package com.galtenia.tapp.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * NyManage 的请求回调，T 为 data 解析后的类型
 */
public abstract class JsonCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);

    public abstract void OnNullData(int code, String msg);

    /**
     * 子类声明的泛型参数
     */
    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // Reached for a raw subclass, or one whose direct superclass is not a parameterized
        // JsonCallback.
        return Object.class;
    }
}
