/*
 * Adds shortcuts on top of BaseActivity: starting an activity by its class from this activity, and
 * showing a short toast through mContext, which BaseActivity sets before initView.
 */
package com.galtenia.tapp.base;

import android.app.Activity;
import android.content.Intent;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.toolutils.ToastUtils;

public abstract class NYBaseActivity extends BaseActivity {


    protected void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 显示吐司
     *
     * @param msg
     */
    protected void showToast(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

}
