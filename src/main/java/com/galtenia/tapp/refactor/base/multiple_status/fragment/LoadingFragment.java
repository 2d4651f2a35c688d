/*
 * Status fragment shown while loading, with an optional tip text in place of the layout's default.
 */
package com.galtenia.tapp.refactor.base.multiple_status.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseFragment;

public class LoadingFragment extends BaseFragment {

    private TextView tv_loading;

    /**
     * The tip is only stored under key_loading when non-empty; otherwise no arguments are set and
     * getLoadingText returns null.
     */
    public static LoadingFragment newInstance(String tip) {
        LoadingFragment loading = new LoadingFragment();
        if (!TextUtils.isEmpty(tip)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_loading", tip);
            loading.setArguments(bundle);
        }
        return loading;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_loading;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_loading = (TextView) findViewById(R.id.tv_loading);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Relies on initViews having run so tv_loading is set; without a tip the layout text
        // stays.
        if (!TextUtils.isEmpty(getLoadingText())) {
            tv_loading.setText(getLoadingText());
        }
    }

    private String getLoadingText() {
        if (getArguments() != null) {
            return getArguments().getString("key_loading");
        }
        return null;
    }
}
