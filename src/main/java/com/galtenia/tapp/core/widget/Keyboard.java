/*
 * Gives PasswordBoard a second name in this package; both constructors pass straight to it and
 * nothing is added.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支付密码数字键盘（即 PasswordBoard）
 */
public class Keyboard extends PasswordBoard {

    public Keyboard(Context context) {
        super(context);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
