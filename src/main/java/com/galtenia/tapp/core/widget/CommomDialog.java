/*
 * Confirmation dialog built in code: onCreate creates the title, message and a row of two equal
 * buttons from values stored by the chained setters. The setters only save strings, so they must
 * run before the dialog is first shown; later calls do not reach the views. Neither tapping
 * outside nor confirm closes it; the only self-dismiss is cancel with no listener set, so callers
 * dismiss from their callback.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认框：标题、内容、取消与确定两个按钮。
 * 确定回调 OnCloseListener(dialog, true)；取消时有 OnCloseListeners 则回调它，否则回调 OnCloseListener(dialog, false)
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface OnCloseListeners {
        void onClicks(Dialog dialog, boolean confirm);
    }

    /**
     * May be null; confirm then does nothing and the dialog stays open.
     */
    private final OnCloseListener listener;
    private OnCloseListeners listeners;
    private String title;
    private String content;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;

    public CommomDialog(Context context, OnCloseListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * With this constructor the cancel button goes to listeners instead of listener.
     */
    public CommomDialog(Context context, OnCloseListener listener, OnCloseListeners listeners) {
        this(context, listener);
        this.listeners = listeners;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument picks this version, which only
     * stores the text for onCreate, while a CharSequence one sets the window title instead.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels, e.g. 48 at density 3; the buttons use half of it above and below their
        // text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView titleTxt = new TextView(context);
        titleTxt.setTextSize(17);
        titleTxt.setTextColor(0xFF333333);
        titleTxt.setGravity(Gravity.CENTER);
        // Null or empty text falls back to default labels: 提示 for the title, 取消 and 确定 for the two
        // buttons.
        titleTxt.setText(TextUtils.isEmpty(title) ? "提示" : title);
        root.addView(titleTxt);

        TextView contentTxt = new TextView(context);
        contentTxt.setTextColor(0xFF666666);
        contentTxt.setGravity(Gravity.CENTER);
        contentTxt.setPadding(0, pad, 0, pad);
        contentTxt.setText(content);
        root.addView(contentTxt);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelTxt = new TextView(context);
        cancelTxt.setGravity(Gravity.CENTER);
        cancelTxt.setTextColor(0xFF666666);
        cancelTxt.setPadding(0, pad / 2, 0, pad / 2);
        cancelTxt.setText(TextUtils.isEmpty(negativeName) ? "取消" : negativeName);
        cancelTxt.setOnClickListener(this);
        submitTxt = new TextView(context);
        submitTxt.setGravity(Gravity.CENTER);
        submitTxt.setTextColor(0xFF2276F0);
        submitTxt.setPadding(0, pad / 2, 0, pad / 2);
        submitTxt.setText(TextUtils.isEmpty(positiveName) ? "确定" : positiveName);
        submitTxt.setOnClickListener(this);
        // Width 0 with weight 1 each splits the row evenly between cancel and confirm.
        buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // Only outside touches are blocked; Back still cancels the dialog unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == submitTxt) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v == cancelTxt) {
            // Cancel tries listeners, then listener with false, and dismisses the dialog itself
            // only when neither is set.
            if (listeners != null) {
                listeners.onClicks(this, false);
            } else if (listener != null) {
                listener.onClick(this, false);
            } else {
                dismiss();
            }
        }
    }
}
