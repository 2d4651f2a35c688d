/*
 * Callback interface with one method receiving a single code string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 密码及验证码
 */

public interface CodeClickListener {
    public void CodeClickListener(String code);
}
