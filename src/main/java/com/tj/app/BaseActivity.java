/*
 * Activity base that keeps a single Toast, so repeated toast calls update one toast rather than
 * creating a new one each time.
 */
package com.tj.app;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Toast mToast;

    /**
     * show toast message
     * @param text
     */
    public void toast(CharSequence text) {
        // Created lazily on the first call, and later calls only change its text.
        if (mToast==null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        }
        mToast.setText(text);
        mToast.show();
    }

    /**
     * show toast message
     * @param resId
     */
    public void toast(@StringRes int resId) {
        toast(getString(resId));
    }

    /**
     * Formats the string resource with args, as getString(int, Object...) does, before showing it.
     */
    public void toast(@StringRes int resId, Object... args) {
        toast(getString(resId, args));
    }
}
