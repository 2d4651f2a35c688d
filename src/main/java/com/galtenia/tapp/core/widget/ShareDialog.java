/*
 * Shows a centered, screen-wide dialog with three tappable text views and forwards each tap to the
 * one OnShareClickListener set on it. Views are bound in onCreate, so they exist only after the
 * dialog is first shown.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    OnShareClickListener onShareClickListener;
    TextView pyqShare, hyShare, pubNext;
    Context mContext;

    /**
     * One callback per button; the dialog does not dismiss itself after any of them.
     */
    public interface OnShareClickListener {
        void sharePyq();

        void shareHy();

        void nextContinue();
    }

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_share);
        initView();
    }

    private void initView() {
        hyShare = (TextView) findViewById(R.id.iv_share_wxhy);
        pyqShare = (TextView) findViewById(R.id.iv_share_pyq);
        pubNext = (TextView) findViewById(R.id.tv_pub_continue);
        hyShare.setOnClickListener(this);
        pyqShare.setOnClickListener(this);
        pubNext.setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is changed, to the display's full pixel width; the height stays as the
        // theme sets it.
        lp.width = display.getWidth(); //设置宽度
        getWindow().setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        // The listener must be set before a button is tapped, since each branch calls it without a
        // null check.
        int id = v.getId();
        if (id == R.id.iv_share_pyq) {
            onShareClickListener.sharePyq();
        } else if (id == R.id.iv_share_wxhy) {
            onShareClickListener.shareHy();
        } else if (id == R.id.tv_pub_continue) {
            onShareClickListener.nextContinue();
        }
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
}
