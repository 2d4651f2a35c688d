/*
 * Builds a small progress dialog in code: the Builder collects a message and two cancel flags, and
 * create lays out a spinner with an optional line of text under it, then applies the flags to a
 * new LoadingDialog. By default the text shows, and neither the back key nor a touch outside
 * closes the dialog.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈与可选的提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message = "加载中...";
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call makes a new dialog and a new layout, so one Builder can hand out several
         * dialogs, each with the settings it holds at that moment.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            // Twenty density-independent pixels converted to pixels and cut to an int: at density
            // 3 this is 60, and the text gets half of that, 30, above it.
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            root.addView(new ProgressBar(context));
            if (showMessage) {
                TextView tv = new TextView(context);
                tv.setText(message);
                tv.setPadding(0, pad / 2, 0, 0);
                root.addView(tv);
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
