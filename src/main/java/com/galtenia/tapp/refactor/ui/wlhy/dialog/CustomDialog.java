/*
 * A dialog set up through chained setters that only store text and listeners. onCreate then builds
 * the views from those fields, so the text must be set before the dialog is first shown to appear.
 * The check box is hidden unless check text was given. Cancel falls back to dismissing, while
 * confirm does nothing without a listener, and closing the dialog is then up to that listener.
 */
package com.galtenia.tapp.refactor.ui.wlhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtenia.tapp.R;

/**
 * Confirm dialog of a waybill: title, message, an agreement check box and cancel/confirm buttons.
 */
public class CustomDialog extends Dialog {

    /**
     * Called once per change of the check state: onCheckedChanged when ticked, onNoCheckedChanged
     * when cleared.
     */
    public interface IOnCheckedChangeListener {
        void onCheckedChanged();

        void onNoCheckedChanged();
    }

    public interface IOnCancelListener {
        /**
         * The handler receives the dialog so it can dismiss it itself; once a listener is set, the
         * default dismiss no longer happens.
         */
        void onCancel(CustomDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(CustomDialog dialog);
    }

    private String title;
    private String message;
    private String checkText;
    private String cancelText;
    private String confirmText;
    private IOnCheckedChangeListener checkedChangeListener;
    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public CustomDialog(Context context) {
        // Uses the dialogstyle theme from resources.
        super(context, R.style.dialogstyle);
    }

    /**
     * This overloads rather than overrides Dialog.setTitle(CharSequence). A String argument lands
     * here and only fills the custom title view.
     */
    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setCheckTv(String text, IOnCheckedChangeListener listener) {
        this.checkText = text;
        this.checkedChangeListener = listener;
        return this;
    }

    public CustomDialog setCancel(String text, IOnCancelListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    public CustomDialog setConfirm(String text, IOnConfirmListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        CheckBox check = (CheckBox) findViewById(R.id.cb_dialog_check);
        // Null check text hides the box; any non-null text, even an empty string, shows it.
        check.setVisibility(checkText == null ? View.GONE : View.VISIBLE);
        check.setText(checkText);
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener field is read when the box changes, not when the view is built.
            if (checkedChangeListener != null) {
                if (isChecked) {
                    checkedChangeListener.onCheckedChanged();
                } else {
                    checkedChangeListener.onNoCheckedChanged();
                }
            }
        });
        TextView cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        cancel.setText(cancelText);
        // Without a cancel listener the button just dismisses; with one, dismissing is the
        // listener's job.
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            } else {
                dismiss();
            }
        });
        TextView confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            // Confirm never dismisses the dialog on its own.
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            }
        });
    }
}
