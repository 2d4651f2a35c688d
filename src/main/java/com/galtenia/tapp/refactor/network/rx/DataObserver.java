/*
 * Turns each JSON object from an RxJava stream into a DataResponse typed by the subclass's generic
 * argument and routes it to one of two callbacks. A success goes to onResponse; a token failure,
 * another failed status, a null parse result or a stream error each reach onFailed as a BaseError,
 * so subclasses handle every failure in one place.
 */
package com.galtenia.tapp.refactor.network.rx;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.exception.ErrorHandle;
import com.galtenia.tapp.refactor.network.exception.TokenError;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.type_builder.TypeBuilder;

import java.lang.reflect.Type;

import rx.Observer;

/**
 * <p>文件描述：描述消息观察者的行为，在该类中解析JSON，并对解析数据与异常进行相应处理后移交到子类</p>
 */

public abstract class DataObserver<T> implements Observer<JsonObject> {


    @Override
    public void onCompleted() {
        //结束处理
    }

    /**
     * ErrorHandle maps any thrown error to a BaseError, so network and parsing exceptions arrive
     * the same way as business failures.
     */
    @Override
    public void onError(Throwable throwable) {
        //异常处理
        onFailed(ErrorHandle.throwableTransform2BaseError(throwable));
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        // A null element is dropped with no callback at all.
        if (null != jsonObject) {
            //以子类声明的泛型参数构造 DataResponse<T> 的类型
            Type dataType = TypeBuilder
                    .newInstance(DataResponse.class)
                    .addTypeParam(FastUtil.getGenericSuperclass(this))
                    .build();
            // The runtime type built above is what lets Gson fill the data as T instead of a
            // generic map.
            DataResponse<T> data = new Gson().fromJson(jsonObject, dataType);
            if (null != data) {
                // Success is tested before token failure, so a response that satisfies both goes
                // to onResponse.
                if (data.isSuccess()) {
                    //执行成功逻辑
                    onResponse(data);
                } else if (data.isTokenFailure()) {
                    //执行Token失效逻辑
                    onFailed(new TokenError(String.valueOf(data.getStatus())));
                } else {
                    //执行失败逻辑
                    onFailed(new BusinessError(data.getMessages(), String.valueOf(data.getStatus())));
                }
            } else {
                //Gson转换异常
                onFailed(new com.galtenia.tapp.refactor.network.exception.UnknownError());
            }
        }
    }

    /**
     * <p>请求成功时回调</p>
     *
     * @param response 解析后的响应
     */
    protected abstract void onResponse(DataResponse<T> response);

    /**
     * <p>请求失败时回调</p>
     *
     * @param baseError 错误信息
     */
    protected abstract void onFailed(BaseError baseError);

}
