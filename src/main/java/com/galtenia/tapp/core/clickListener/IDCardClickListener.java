/*
 * Callback interface with one method receiving an identity card number string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 身份证号
 */

public interface IDCardClickListener {
    public void IDCardClickListener(String IDCardNumber);
}
