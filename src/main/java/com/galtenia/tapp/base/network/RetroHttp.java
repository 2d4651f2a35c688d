/*
 * Runs one encrypted API request with RxJava and hands the typed result to caller listeners. A
 * Builder collects the method name, parameters, result class or type, progress text and listeners.
 * doHttp makes a random value, signs the request with MapToMap, sends it on the io scheduler,
 * decodes the reply with UnitsDataMapper using the same random, and delivers on the main thread.
 * An optional ProgressDialog appears at subscribe time and is dismissed on completion or error.
 */
package com.galtenia.tapp.base.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.App;
import com.galtenia.tapp.base.map.UnitsDataMapper;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RetroHttp<R> {
    static final String TIP = "RetroHttp";
    private final Builder builder;

    /**
     * Shared between doHttp and the subscriber callbacks, and reset to null at the start of each
     * doHttp.
     */
    private ProgressDialog pd;

    private RetroHttp(Builder builder) {
        this.builder = builder;
    }

    /**
     * With no context, no progress dialog is shown even when a message was set.
     */
    public void doHttp() {
        doHttp(null);
    }

    public void doHttp(final Context context) {
        pd = null;
        // This random both encrypts the parameters and decrypts the reply, so the same value goes
        // to MapToMap.toMap and UnitsDataMapper.
        String random = ToolsUtil.getRand(8);
        LogUl.d("Retrofit_cyz", "输入：" + builder.mMethod + ":\n" + builder.mParamMap.toString());
        // The request map, including currenttime and sign, is built here when doHttp runs, before
        // anything subscribes.
        Observable<RawData> observable = RetrofitService.getInstance().createService(RawApi.class).fetch(MapToMap.toMap(builder.mParamMap, builder.mMethod, random));
        Observable ob = observable.subscribeOn(Schedulers.io());
        // A dialog is created only when there is both a message and a context.
        if (builder.mProgressMessage != null && context != null) {
            pd = new ProgressDialog(context);
            pd.setMessage(builder.mProgressMessage);
            // The dialog is shown as the chain subscribes; for an Activity that is finishing, the
            // show is skipped.
            ob = ob.doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    if (!(context instanceof Activity)) {
                        pd.show();
                    } else if (!((Activity) context).isFinishing())
                        pd.show();

                }
            });
        }
        // map sits before observeOn, so decryption and parsing run on the io thread and only the
        // listener calls move to the main thread.
        ob.map(new UnitsDataMapper<R>(builder.mMethod, random, builder.rClass, builder.rtype)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<R>() {
            @Override
            public void onCompleted() {
                // onCompleted follows onNext, so the completed listener fires after the result is
                // delivered.
                if (pd != null && pd.isShowing()) pd.dismiss();
                if (builder.mCompleted != null) {
                    builder.mCompleted.onHttp();
                }
                LogUl.d(TIP, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // The Toast text depends on the error type: HttpException for a bad HTTP response,
                // IOException for a network failure, and the ApiException's own message for server
                // codes. Other errors, such as the mapper's RuntimeException, show no Toast.
                if (builder.mShowError && e instanceof HttpException) {
                    Toast.makeText(App.getContext(), "返回数据错误", Toast.LENGTH_SHORT).show();
                } else if (builder.mShowError && e instanceof IOException) {
                    Toast.makeText(App.getContext(), "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
                } else if (builder.mShowError && e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    Toast.makeText(App.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (pd != null) {
                    pd.dismiss();
                }
                // The error listener runs whether or not a Toast was shown.
                if (builder.mError != null) {
                    builder.mError.onErr(e);
                }
            }

            @Override
            public void onNext(R result) {
                if (builder.mNext != null) {
                    builder.mNext.onNext(result);
                }
            }
        });
    }

    /**
     * 采用建造者模式创建请求类
     *
     * @param <R>
     */
    public static class Builder<R> {
        /**
         * All three listeners are optional; each callback checks for null first.
         */
        private OnNextListener mNext;
        private OnCompletedListener mCompleted;
        private OnErrorListener mError;

        private Class<R> rClass;

        private String mProgressMessage;
        /**
         * Error Toasts are on unless setShowError(false) is called.
         */
        private boolean mShowError = true;

        private String mMethod;
        /**
         * doHttp calls toString on this and passes it to MapToMap.toMap, which skips the data
         * field when it has no keys.
         */
        private ParamMap mParamMap = new ParamMap();//默认给个空实例，必需要
        private Type rtype;

        /**
         * @param msg 请求中的提示信息
         */
        public Builder setProgrssMessage(String msg) {
            mProgressMessage = msg;
            return this;
        }

        public Builder setCompletedListener(OnCompletedListener listener) {
            mCompleted = listener;
            return this;
        }

        public Builder setNextListener(OnNextListener listener) {
            mNext = listener;
            return this;
        }

        /**
         * 设置是否显示错误信息Toast
         */
        public Builder setShowError(boolean b) {
            mShowError = b;
            return this;
        }

        /**
         * @param method API接口方法名
         */
        public Builder setMethod(String method) {
            mMethod = method;
            return this;
        }

        /**
         * @param p API接口参数
         */
        public Builder setParamMap(ParamMap p) {
            mParamMap = p;
            return this;
        }

        /**
         * @param rClass 目标类名
         */
        public Builder setResultClass(Class<R> rClass) {
            this.rClass = rClass;
            return this;
        }

        /**
         * The Builder is kept by reference, not copied, so setter calls made before doHttp still
         * affect this request.
         */
        public RetroHttp build() {
            return new RetroHttp(this);
        }

        public Builder setErrorListener(OnErrorListener onErrorListener) {
            this.mError = onErrorListener;
            return this;
        }

        /**
         * If both a class and a type are set, UnitsDataMapper uses the class.
         */
        public Builder setResultType(Type type) {
            this.rtype = type;
            return this;
        }
    }


    public interface OnNextListener<T> {
        void onNext(T t);
    }

    public interface OnCompletedListener {
        void onHttp();
    }

    public interface OnErrorListener {
        void onErr(Throwable e);
    }
}
