/*
 * A centered list-footer text that starts with the loading message and switches to the failure
 * message when loadFailed is called; nothing in this class switches it back.
 */
package com.galtenia.tapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示
 */
public class FooterView extends TextView {

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp of vertical padding, converted with the display density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setTextColor(0xFF666666);
        setText("正在加载...");
    }

    public void loadFailed() {
        setText("加载失败");
    }
}
