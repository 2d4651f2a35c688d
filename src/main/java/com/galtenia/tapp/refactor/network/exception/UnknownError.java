/*
 * Fallback error carrying UNKNOWN_ERROR for failures nobody classified.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述:未知错误
 */
public class UnknownError extends BaseError {
    public UnknownError() {
        super(UNKNOWN_ERROR);
    }
}
