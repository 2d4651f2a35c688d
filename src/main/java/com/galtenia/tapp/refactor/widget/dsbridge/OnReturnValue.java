package com.galtenia.tapp.refactor.widget.dsbridge;

/**
 * Receives what a JavaScript handler called through {@link DWebView#callHandler} returned.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
