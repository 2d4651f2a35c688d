/*
 * Parses each JSON object from an RxJava stream directly into the subclass's BaseResponse type T
 * and dispatches it by the same rules as DataObserver: success to onResponse, and token failure,
 * another failed status, a null parse result or a stream error to onFailed. Unlike DataObserver,
 * the parse target is T itself rather than a DataResponse wrapping it.
 */
package com.galtenia.tapp.refactor.network.rx;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.exception.ErrorHandle;
import com.galtenia.tapp.refactor.network.exception.TokenError;
import com.galtenia.tapp.refactor.util.FastUtil;

import rx.Observer;

/**
 * <p>文件描述：描述消息观察者的行为，在该类中解析JSON，并对解析数据与异常进行相应处理后移交到子类</p>
 */

public abstract class ResponseObserver<T extends BaseResponse> implements Observer<JsonObject> {

    @Override
    public void onCompleted() {
        //结束处理
    }

    /**
     * Stream errors are converted by ErrorHandle so they reach onFailed like business failures.
     */
    @Override
    public void onError(Throwable throwable) {
        //异常处理
        onFailed(ErrorHandle.throwableTransform2BaseError(throwable));
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        // Null elements are ignored and neither callback runs.
        if (null != jsonObject) {
            //按子类声明的泛型参数解析
            BaseResponse baseResponse = new Gson().fromJson(jsonObject, FastUtil.getGenericSuperclass(this));
            if (null != baseResponse) {
                if (baseResponse.isSuccess()) {
                    // This unchecked cast relies on FastUtil.getGenericSuperclass(this) having
                    // returned the type T is bound to, which is the type Gson just built.
                    onResponse((T) baseResponse);
                } else if (baseResponse.isTokenFailure()) {
                    //执行Token失效逻辑
                    onFailed(new TokenError(String.valueOf(baseResponse.getStatus())));
                } else {
                    //执行失败逻辑
                    onFailed(new BusinessError(baseResponse.getMessages(), String.valueOf(baseResponse.getStatus())));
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
     * @param baseResponse 对应的bean实体
     */
    protected abstract void onResponse(T baseResponse);

    /**
     * <p>请求失败时回调</p>
     *
     * @param baseError 错误信息
     */
    protected abstract void onFailed(BaseError baseError);

}
