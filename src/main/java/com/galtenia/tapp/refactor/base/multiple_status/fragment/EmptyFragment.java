/*
 * Status fragment for an empty result: shows an optional tip and turns a pull-to-refresh gesture
 * into an OnReloadListener callback. The tip travels in the fragment arguments, while the listener
 * is a plain field set by the factory.
 */
package com.galtenia.tapp.refactor.base.multiple_status.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseFragment;
import com.galtenia.tapp.refactor.base.multiple_status.OnReloadListener;

public class EmptyFragment extends BaseFragment implements OnRefreshListener {

    private SmartRefreshLayout refresh_layout;
    private TextView tv_empty;

    private OnReloadListener listener = null;

    /**
     * An empty or null tip adds no arguments, so the layout's own text stays. The listener is not
     * stored in the arguments, so a fragment re-created by the system has none.
     */
    public static EmptyFragment newInstance(String tip, OnReloadListener listener) {
        EmptyFragment empty = new EmptyFragment();
        empty.setOnReloadListener(listener);
        if (!TextUtils.isEmpty(tip)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_empty", tip);
            empty.setArguments(bundle);
        }
        return empty;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initViews() {
        super.initViews();
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        if (refresh_layout != null) refresh_layout.setOnRefreshListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Relies on initViews having found tv_empty; a null or empty tip leaves the text
        // unchanged.
        if (!TextUtils.isEmpty(getEmptyText())) {
            tv_empty.setText(getEmptyText());
        }
    }

    @Override
    public void onDestroyView() {
        if (refresh_layout != null) refresh_layout = null;
        if (tv_empty != null) tv_empty = null;
        // Once the view is destroyed the listener is gone, so a later recreated view ignores
        // refreshes until setOnReloadListener is called again.
        if (listener != null) listener = null;
        super.onDestroyView();
    }

    private String getEmptyText() {
        if (getArguments() != null) {
            return getArguments().getString("key_empty");
        }
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (listener != null) listener.onReload();
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }
}
