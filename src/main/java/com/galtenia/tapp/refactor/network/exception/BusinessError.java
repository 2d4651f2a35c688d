/*
 * Server-reported business failure carrying a message and a status code.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 业务错误
 */
public class BusinessError extends ResponseError {
    public BusinessError(String message, String mStatus) {
        super(message, mStatus);
    }
}
