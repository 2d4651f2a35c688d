/*
 * Error for HTTP 5xx responses while online, carrying SERVER_AVAILABLE_RETRY.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 服务器繁忙
 */
public class ServerError extends BaseError {
    public ServerError() {
        super(SERVER_AVAILABLE_RETRY);
    }
}
