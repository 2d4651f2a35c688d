/*
 * Static helper that maps any Throwable from a request to a BaseError subclass for presenters to
 * show. The choice combines the exception type with NetWorkUtils.netConnected(), so the same
 * timeout becomes either a disconnect or a weak-network error. Anything not recognised falls back
 * to UnknownError, so the result is never null.
 */
package com.galtenia.tapp.refactor.network.exception;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.galtenia.tapp.refactor.util.NetWorkUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 错误处理
 */
public class ErrorHandle {

    private ErrorHandle() {
        throw new Error("Do not need instantiate!");
    }


    public static BaseError throwableTransform2BaseError(Throwable throwable) {
        // Connectivity is sampled once and shared by every branch below.
        boolean netConnect = NetWorkUtils.netConnected();
        BaseError outError;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            outError = dealHttpException(httpException, netConnect);
        } else if (noConnectServer(throwable)) {
            if (!netConnect) {
                outError = new NetDisconnectError();
            } else {
                //网络连接超时
                outError = new WeakNetError();
            }
        } else if (dataParseError(throwable)) {
            // Gson and text parse failures are reported as UnknownError.
            outError = new UnknownError();
        } else if (throwable instanceof IOException && !netConnect) {
            outError = new NetDisconnectError();
        } else {
            outError = null;
        }
        // Catches both the final else and a null from dealHttpException.
        if (outError == null) {
            outError = new UnknownError();
        }
        return outError;
    }


    /**
     * http的异常
     */
    private static BaseError dealHttpException(HttpException e, boolean connected) {
        BaseError outError = null;
        // Example: 503 becomes "503", which starts with "5" and yields ServerError while online; a
        // code such as 404 matches no branch and returns null.
        String code = String.valueOf(e.code());
        if (TextUtils.equals(code, "401")) {
            outError = new TokenError(code);
        } else if (TextUtils.equals(code, "408")) {
            if (!connected) {
                outError = new NetDisconnectError();
            } else {
                outError = new WeakNetError();
            }
        } else if (code.startsWith("5")) {
            if (connected) {
                outError = new ServerError();
            } else {
                outError = new WeakNetError();
            }
        }

        return outError;
    }


    private static boolean noConnectServer(Throwable e) {
        return e instanceof ConnectException || e instanceof SocketTimeoutException
                || e instanceof SocketException || e instanceof UnknownHostException;
    }

    private static boolean dataParseError(Throwable e) {
        return e instanceof MalformedJsonException || e instanceof JsonSyntaxException
                || e instanceof JsonIOException || e instanceof java.text.ParseException
                || e instanceof JsonParseException;
    }

}
