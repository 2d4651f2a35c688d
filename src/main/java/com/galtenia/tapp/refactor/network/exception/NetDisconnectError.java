/*
 * Error raised when the device has no network, carrying NET_DISCONNECT_CHECK.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 网络断开
 */
public class NetDisconnectError extends BaseError {
    public NetDisconnectError() {
        super(NET_DISCONNECT_CHECK);
    }
}
