/*
 * Shows one message passed through start under key_message, beneath a fixed 提示 title. When the
 * extra is missing, getMsg returns an empty string, so the result text is blank.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

/**
 * 二维码扫描结果界面
 */
public class QrCodeResultActivity extends BaseHeadActivity {

    public static void start(Activity activity,String msg) {
        Intent intent = new Intent(activity, QrCodeResultActivity.class);
        intent.putExtra("key_message",msg);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_qr_code_result;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("提示");
        ((TextView)findViewById(R.id.tv_result)).setText(getMsg());
    }

    /**
     * Returns an empty string instead of null when key_message was not set.
     */
    private String getMsg(){
        if (getIntent().hasExtra("key_message")) {
            return getIntent().getStringExtra("key_message");
        }
        return "";
    }
}
