/*
 * Builds its view in code: a vertical layout holding a fixed title, the text from the
 * EXTRA_CONTENT argument and a PayPwdView. The callback given to setPaySuccessCallBack is handed
 * to that view only when the view is created. It must therefore be set before the dialog is shown,
 * because setting it later does not reach a view that already exists.
 */
package com.galtenia.tapp.toolutils.payui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码对话框：显示参数 extra_content 的说明和六位密码输入框，输满后回调
 */
public class PayFragment extends DialogFragment {

    public static final String EXTRA_CONTENT = "extra_content";

    private PayPwdView.InputCallBack mInputCallBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        mInputCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels, so at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("请输入支付密码");
        root.addView(title);
        TextView content = new TextView(getContext());
        // Without arguments the content text stays empty.
        if (getArguments() != null) {
            content.setText(getArguments().getString(EXTRA_CONTENT));
        }
        root.addView(content);
        PayPwdView payPwdView = new PayPwdView(getContext());
        payPwdView.setInputCallBack(mInputCallBack);
        root.addView(payPwdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
