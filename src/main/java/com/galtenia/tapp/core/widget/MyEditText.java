/*
 * An EditText that moves the cursor to the end after every selection change, and that ignores an
 * ACTION_DOWN arriving less than 500 ms after the previous one.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：解决每次光标重新定位在edittext开头的bug
 */

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        CharSequence text = getText();
        int start = text.length();
        int end = text.length();
        // Any cursor position or range collapses to a cursor after the last character; for
        // example, with "abc" the selection always becomes 3,3.
        setSelection(start, end);
    }

    // 用于记录之前触摸EditText的时间
    private long lastTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            // 如果两次触摸EditText时间间隔小于某个值系统默认的时长，特殊处理一下
            if((currentTime - lastTime) < 500){
                // The time is updated even when a touch is ignored, so a run of taps each less
                // than 500 ms apart is ignored after the first one. Returning true consumes the
                // event, so the superclass never sees it.
                lastTime = currentTime;
                return true;
            }
            lastTime = currentTime;
        }
        return super.onTouchEvent(event);
    }
}
