/*
 * Error for timeouts or unreachable servers while a network is present.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 网络连接超时
 */
public class WeakNetError extends BaseError {
    public WeakNetError() {
        super(NETWORK_WEAK_RETRY);

    }
}
