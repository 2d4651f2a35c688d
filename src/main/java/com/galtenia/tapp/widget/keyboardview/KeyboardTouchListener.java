/*
 * Shows a KeyBoardUtil keyboard of one fixed type when a tap on an EditText ends, without
 * consuming the touch.
 */
package com.galtenia.tapp.widget.keyboardview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 点击输入框时弹出 KeyBoardUtil 的键盘
 */
public class KeyboardTouchListener implements View.OnTouchListener {

    private final KeyBoardUtil mKeyBoardUtil;
    private final int mKeyboardType;

    public KeyboardTouchListener(KeyBoardUtil keyBoardUtil, int keyboardType) {
        mKeyBoardUtil = keyBoardUtil;
        mKeyboardType = keyboardType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText && mKeyBoardUtil != null) {
            mKeyBoardUtil.showKeyBoardLayout((EditText) v, mKeyboardType);
        }
        // Returning false lets the EditText still handle the touch itself, such as focus and
        // cursor placement.
        return false;
    }
}
