/*
 * Base screen that sets its layout, binds ButterKnife views and can register with the default
 * EventBus. It then runs initController, initViews, initEvents and initValue in that order, and
 * onDestroy undoes the registration and binding.
 */
package com.galtenia.tapp.refactor.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galtenia.tapp.refactor.base.IUiController;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：设置 bindLayoutId 的布局，绑定 ButterKnife 控件，依次调用 initViews、initEvents、initValue
 */
public abstract class BaseActivity extends AppCompatActivity implements IUiController {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout has to be set before ButterKnife.bind, or the views it looks up do not exist
        // yet; layouts wrapped by subclasses are bound too.
        setContentLayout();
        mUnbinder = ButterKnife.bind(this);
        // The isRegistered check avoids EventBus throwing on a second register; a subclass that
        // returns true needs at least one @Subscribe method, or register throws.
        if (isExistEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after binding, so initController and the init steps can already use the bound view
        // fields.
        initController();
        initViews();
        initEvents();
        initValue();
    }

    /**
     * 在 initViews 之前的准备（如权限检查）
     */
    protected void initController() {
    }

    /**
     * 设置内容布局，子类可在此包装布局
     */
    protected void setContentLayout() {
        setContentView(bindLayoutId());
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isExistEventBus() {
        return false;
    }

    public Context getContext() {
        return this;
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
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // destroyed.
        if (isExistEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            // Unbinding clears ButterKnife's view fields, so they stop pointing at destroyed
            // views.
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
