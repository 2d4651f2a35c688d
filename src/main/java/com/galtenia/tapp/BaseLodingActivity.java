/*
 * Base activity whose screen is built in code: a vertical LinearLayout with an inflated toolbar
 * above a StateLayout, whose success view comes from the subclass. onCreate calls getLoadData,
 * builds and sets the layout, binds ButterKnife views and then shows the loading state. Subclasses
 * switch states with showSuccessView, showErrorView or showEmptyView. setToorbar needs onCreate to
 * have inflated toorbarview.
 */
package com.galtenia.tapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.toolutils.StateLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

/**
 * 带有加载中控件前台页面继承
 */

public abstract class BaseLodingActivity extends AppCompatActivity {
    private BaseLodingActivity mContext;
    private StateLayout stateLayout;
    private Unbinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getLoadData();
        LinearLayout relativeLayout = new LinearLayout(this);
        relativeLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.colorBackground));
        toorbarview = View.inflate(this, R.layout.item_toolbar, null);
        relativeLayout.addView(toorbarview);
        stateLayout = new StateLayout(this);
        relativeLayout.addView(stateLayout);
        // getLayoutId returns a View here, not a resource id, and that view becomes the
        // StateLayout's success content.
        stateLayout.bindSuccessView(getLayoutId());
        setContentView(relativeLayout);
        // Binding after setContentView lets ButterKnife find views inside the success view.
        binder = ButterKnife.bind(this);
        // The screen stays in the loading state until the subclass calls one of the show methods.
        stateLayout.showLoadingView();
    }

    public abstract View getLayoutId();

    public abstract void getLoadData();

    /**
     * 加载成功
     */
    public void showSuccessView() {
        stateLayout.showSuccessView();
    }

    /**
     * 加载失败
     *
     * @param error
     */
    public void showErrorView(String error) {
        stateLayout.showErrorView(error);
        // The listener is set again on each error; its reload only calls getLoadData, and the
        // state changes only when a show method is called.
        stateLayout.setOnReloadListener(() -> {
            getLoadData();
        });
    }

    /**
     * 加载为空
     */
    public void showEmptyView() {
        stateLayout.showEmptyView();
    }

    /**
     * 加载为空绑定视图
     */
    public void bindEmptyView(View emptyView) {
        stateLayout.bindEmptyView(emptyView);
    }


    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Inflated in onCreate; toolbar and toolbarTitle are looked up in it only when setToorbar
     * runs.
     */
    private View toorbarview;


    /**
     * 设置头部
     *
     * @param title
     */
    public void setToorbar(String title) {
        toolbar = toorbarview.findViewById(R.id.toolBar);
        toolbarTitle = toorbarview.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        // Throws if there is no support action bar after setSupportActionBar; the later calls in
        // this method use the same action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarTitle.setText(title);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow closes this activity.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // binder is null if onCreate never reached the binding step.
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
