/*
 * After every edit, strips the field's spaces and inserts one before each full group. Writing the
 * new text fires this watcher again, and mFormatting stops that second pass.
 */
package com.galtenia.tapp.toolutils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入时按每组 groupSize 位以空格分隔显示，例如 6222 0202 0011 2233
 */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText mEditText;
    private final int mGroupSize;
    /**
     * True only while setText runs, so the re-entrant call returns at once.
     */
    private boolean mFormatting;

    public BankCardTextWatcher(EditText editText, int groupSize) {
        mEditText = editText;
        mGroupSize = groupSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // groupSize must be positive; with 4, "62220202" becomes "6222 0202".
            if (i > 0 && i % mGroupSize == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // Writing only when the text differs ends the loop and leaves already formatted text
        // untouched.
        if (!formatted.equals(s.toString())) {
            mFormatting = true;
            mEditText.setText(formatted);
            // After a rewrite the cursor always moves to the end.
            mEditText.setSelection(formatted.length());
            mFormatting = false;
        }
    }
}
