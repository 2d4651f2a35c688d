/*
 * Callback for a JavaScript-triggered call that passes only a string tag.
 */
package com.galtenia.tapp;

public interface WebViewJavaScriptFunction
{
    public void onJsFunctionCalled(String tag);
}
