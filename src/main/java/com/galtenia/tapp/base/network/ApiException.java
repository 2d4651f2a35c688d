/*
 * Unchecked, so it passes through code without throws clauses; getCode returns the status the
 * server sent.
 */
package com.galtenia.tapp.base.network;

/**
 * 服务端返回的非 0 状态码及其提示信息。
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
