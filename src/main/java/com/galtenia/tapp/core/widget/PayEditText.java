/*
 * Keeps a password of up to six characters in a buffer and mirrors it into six equal-width cells,
 * each showing a dot once its position is filled. Characters come in through add and leave through
 * remove or removeAll, and the listener is given the full text when the sixth character arrives.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位支付密码的显示框：每格显示一个圆点，输满六位时回调输入的密码
 */
public class PayEditText extends LinearLayout {

    public interface OnInputFinishedListener {
        void onInputFinished(String text);
    }

    private static final int LENGTH = 6;

    private final StringBuilder mText = new StringBuilder();
    private final TextView[] mCells = new TextView[LENGTH];
    private OnInputFinishedListener mListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            mCells[i] = new TextView(context);
            mCells[i].setGravity(Gravity.CENTER);
            mCells[i].setTextSize(20);
            addView(mCells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        mListener = listener;
    }

    /**
     * Each call is meant to add one character: the dot goes into the cell at the new length minus
     * one, and input is dropped once six characters are held.
     */
    public void add(String text) {
        if (mText.length() >= LENGTH) {
            return;
        }
        mText.append(text);
        mCells[mText.length() - 1].setText("●");
        // Fires only on the add that reaches exactly six; after that, adds return early and the
        // listener is not called again until a remove.
        if (mText.length() == LENGTH && mListener != null) {
            mListener.onInputFinished(mText.toString());
        }
    }

    public void remove() {
        if (mText.length() > 0) {
            mText.deleteCharAt(mText.length() - 1);
            mCells[mText.length()].setText("");
        }
    }

    public void removeAll() {
        mText.setLength(0);
        for (TextView cell : mCells) {
            cell.setText("");
        }
    }

    public String getText() {
        return mText.toString();
    }
}
