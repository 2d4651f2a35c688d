/*
 * Base fragment. It builds its view through createRootView and binds ButterKnife fields against
 * that root. Once the activity is created, it runs initViews, initEvents and initValue in that
 * order. The binder is undone in onDestroyView, so bound fields do not outlive the view.
 */
package com.galtenia.tapp.refactor.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtenia.tapp.refactor.base.IUiController;
import com.galtenia.tapp.ui.driver.utils.base.MySupportFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：创建 bindLayoutId 的布局，绑定 ButterKnife 控件，视图创建后依次调用 initViews、initEvents、initValue
 */
public abstract class BaseFragment extends MySupportFragment implements IUiController {

    protected View mRootView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = createRootView(inflater, container);
        // Binding is done against the whole root, so views inside a wrapper built by
        // createRootView are reachable too.
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * 创建根布局，子类可在此包装布局
     */
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(bindLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found first, listeners attached next, and values loaded last; subclasses rely
        // on this order.
        initViews();
        initEvents();
        initValue();
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView or when the id is absent. The generic result is not
        // checked, so a wrong T only fails where the caller uses it.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initValue() {
    }

    @Override
    public void onDestroyView() {
        // The null check and reset stop a second onDestroyView from unbinding twice, which the
        // bindings reject with an exception.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
