/*
 * Callback interface with one method receiving a password string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 密码输入
 */

public interface PasswordClickListener {
    public void PasswordClickListener(String password);
}
