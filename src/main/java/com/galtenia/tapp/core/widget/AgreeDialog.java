/*
 * Shows a confirmation dialog with content text, an optional title, a submit button, an optional
 * cancel button and a close icon. The chainable setters store title, content and button names, and
 * onCreate inflates the layout and applies them in initView, so the setters only take effect if
 * called before the dialog is first created. Each clickable view forwards to its own listener
 * interface with true as the confirm flag; the shown code never dismisses the dialog, so listeners
 * must.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

public class AgreeDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    private ImageView icon_close3;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * Listeners for the submit button, the cancel button and the close icon, in that order.
     */
    private OnCloseListener listener;
    private OnCloseListeners listeners;
    private CloseListeners closeListeners;

    private Context mContext;
    private String content;

    public AgreeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AgreeDialog(Context context, String content) {
        super(context, R.style.dialogs);
        mContext = context;
        this.content = content;
    }

    public AgreeDialog(Context context, OnCloseListener listener, OnCloseListeners listeners, CloseListeners closeListeners) {
        super(context, R.style.dialogs);
        mContext = context;
        this.listener = listener;
        this.listeners = listeners;
        this.closeListeners = closeListeners;
    }

    public AgreeDialog(Context context, OnCloseListener listener) {
        super(context, R.style.dialogs);
        mContext = context;
        this.listener = listener;
        this.listeners = listeners;

    }

    protected AgreeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public AgreeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AgreeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AgreeDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public AgreeDialog setNegativeButton(String name) {
        this.negativeName = name;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        icon_close3 = (ImageView) findViewById(R.id.icon_close3);
        icon_close3.setOnClickListener(this);
        contentTxt.setText(content);

        // The cancel button and the divider view appear only when an OnCloseListeners was given;
        // otherwise submit gets the white button background to stand alone.
        if (listeners != null) {
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            cancelTxt.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view).setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            submitTxt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_white));
        }
        // A null or empty name keeps the button text from the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        // An empty title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
        }

    }


    /**
     * Each view calls its own listener with true, and a click whose listener is null does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            if (listeners != null) {
                listeners.onClicks(this, true);
            }
        } else if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (id == R.id.icon_close3) {
            if(closeListeners != null){
                closeListeners.onClick(this,true);
            }
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface OnCloseListeners {
        void onClicks(Dialog dialog, boolean confirm);
    }
    public interface CloseListeners{
        void onClick(Dialog dialog,boolean confirm);
    }
}
