/*
 * View contract whose implementers receive service error codes and messages.
 */
package com.tj.app;

public interface BaseView {

    void onServiceError(int code, String msg);
}
