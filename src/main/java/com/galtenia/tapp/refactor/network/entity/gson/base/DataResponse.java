/*
 * Reply header plus a typed payload; Gson builds T from the data key, and data is null when the
 * key is absent.
 */
package com.galtenia.tapp.refactor.network.entity.gson.base;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 带 data 的接口应答
 */
public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
