/*
 * Callback interface whose single method SendSmsClickistener receives one text string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 模板
 */

public interface SendSmsClickistener {
    public void SendSmsClickistener(String text);
}
