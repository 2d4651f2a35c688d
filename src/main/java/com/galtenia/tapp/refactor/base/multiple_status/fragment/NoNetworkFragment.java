/*
 * Status fragment for lost connectivity: shows an optional tip and calls an OnReloadListener when
 * the reload view is tapped. The tip is kept in the fragment arguments under key_no_network; the
 * listener is a field set by the factory or setOnReloadListener.
 */
package com.galtenia.tapp.refactor.base.multiple_status.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseFragment;
import com.galtenia.tapp.refactor.base.multiple_status.OnReloadListener;

public class NoNetworkFragment extends BaseFragment {

    private TextView tv_no_network;

    private OnReloadListener listener = null;

    /**
     * An empty or null tip sets no arguments. The listener lives only in a field, so an instance
     * re-created by the system has none.
     */
    public static NoNetworkFragment newInstance(String tip, OnReloadListener listener) {
        NoNetworkFragment noNetwork = new NoNetworkFragment();
        noNetwork.setOnReloadListener(listener);
        if (!TextUtils.isEmpty(tip)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_no_network", tip);
            noNetwork.setArguments(bundle);
        }
        return noNetwork;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_no_network;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_no_network = (TextView) findViewById(R.id.tv_no_network);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The layout must contain tv_reload; the listener is read at click time, so it may be set
        // after this runs, and clicks after onDestroyView do nothing.
        findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // Needs tv_no_network from initViews.
        if (!TextUtils.isEmpty(getNoNetworkText())) {
            tv_no_network.setText(getNoNetworkText());
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    private String getNoNetworkText() {
        if (getArguments() != null) {
            return getArguments().getString("key_no_network");
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        if (tv_no_network != null) tv_no_network = null;
        if (listener != null) listener = null;
        super.onDestroyView();
    }
}
