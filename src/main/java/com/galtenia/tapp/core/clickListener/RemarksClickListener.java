/*
 * Callback interface with one method receiving a remarks text string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 备注
 */

public interface RemarksClickListener {
    public void RemarksClickListener(String remarks);
}
