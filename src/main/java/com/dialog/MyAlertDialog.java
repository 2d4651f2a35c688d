/*
 * Wraps a Dialog built in code, with a centered title, a message and a row of two equally wide
 * buttons; only the positive one shows until a negative label is given. builder() has to run first
 * because it creates every view and the Dialog, and each setter and show() use them. Every button
 * listener is wrapped by dismissing, so a tap runs the caller's listener and then closes the
 * dialog.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、消息、确定按钮，取消按钮只在给了文字时显示；点击任一按钮后关闭
 */
public class MyAlertDialog {

    private final Context context;
    /**
     * Created by builder(); the setters, show and dismiss all need it to have run.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private Button positiveButton;
    private Button negativeButton;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        msgView = new TextView(context);
        msgView.setPadding(0, pad, 0, pad);
        root.addView(msgView);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        // Hidden until setNegativeButton gets a non-empty label.
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        // Even if setPositiveButton is never called, the default button closes the dialog.
        positiveButton.setOnClickListener(dismissing(null));
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    /**
     * Runs the given listener, if any, before dismiss, so the listener still sees the dialog open
     * and a null listener just closes it.
     */
    private View.OnClickListener dismissing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
    }

    public MyAlertDialog setTitle(String title) {
        // An empty or null title falls back to the default label instead of leaving a blank
        // header.
        titleView.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        msgView.setText(msg);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        // With false, the back key no longer closes the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(TextUtils.isEmpty(text) ? "确定" : text);
        positiveButton.setOnClickListener(dismissing(listener));
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // An empty label leaves the button's text and visibility unchanged, but its listener is
        // still replaced below.
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setOnClickListener(dismissing(listener));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
