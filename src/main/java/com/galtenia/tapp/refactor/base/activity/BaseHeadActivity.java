/*
 * Screen base that, when isExistHead is true, stacks a HeadLayout above the inflated content
 * inside a vertical LinearLayout. The screen itself listens for title-bar clicks: a left click
 * finishes it, and a right click does nothing unless a subclass overrides it. The bar is released
 * in onDestroy before the base class tears down its bindings.
 */
package com.galtenia.tapp.refactor.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtenia.tapp.refactor.base.IHeadLayout;
import com.galtenia.tapp.refactor.widget.HeadLayout;

/**
 * 带标题栏的界面基类：isExistHead 为真时在布局顶部放一个 HeadLayout，左侧点击关闭界面
 */
public abstract class BaseHeadActivity extends BaseActivity implements IHeadLayout.OnHeadClickListener {

    /**
     * Stays null whenever isExistHead returns false.
     */
    private HeadLayout mHeadLayout;

    /**
     * 是否显示标题栏
     */
    protected abstract boolean isExistHead();

    @Override
    protected void setContentLayout() {
        // Called from BaseActivity.onCreate, so isExistHead is asked before initViews and must not
        // depend on state set up later.
        if (!isExistHead()) {
            super.setContentLayout();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeadLayout = new HeadLayout(this);
        // The activity is the listener, so onLeftClick and onRightClick below handle the bar's
        // clicks.
        mHeadLayout.setOnHeadClickListener(this);
        root.addView(mHeadLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated against root with attach set to false, so the layout file's root parameters are
        // resolved, then replaced by the parameters passed to the next addView.
        View content = LayoutInflater.from(this).inflate(bindLayoutId(), root, false);
        // A height of 0 with weight 1 makes the content take all the space below the title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * 标题栏，isExistHead 为假时为 null
     */
    public IHeadLayout getHeadLayout() {
        return mHeadLayout;
    }

    public IHeadLayout setHeadTitle(String title) {
        if (mHeadLayout != null) {
            mHeadLayout.setMiddleText(title);
        }
        // Returns null when there is no title bar, so chained calls on the result need a null
        // check.
        return mHeadLayout;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, which then unbinds views and EventBus.
        if (mHeadLayout != null) {
            mHeadLayout.release();
            mHeadLayout = null;
        }
        super.onDestroy();
    }
}
