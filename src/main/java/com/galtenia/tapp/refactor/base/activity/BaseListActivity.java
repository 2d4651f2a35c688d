/*
 * Sets up a single-list screen. After the parent's view setup, it finds R.id.recycler_view unless
 * the binding class has already filled mRecyclerView. It then gives the list a vertical
 * LinearLayoutManager when none is set, and asks the parent for a title bar.
 */
package com.galtenia.tapp.refactor.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;

/**
 * 单列表界面基类：布局中的 R.id.recycler_view（mRecyclerView）默认纵向排列；带标题栏
 */
public abstract class BaseListActivity<P extends IBasePresenter> extends BaseMvpActivity<P> {

    protected RecyclerView mRecyclerView;

    @Override
    public void initViews() {
        super.initViews();
        // A view already injected by BaseListActivity_ViewBinding is kept. The view is looked up
        // only while the field is still null.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        }
        // A layout that brings its own manager, such as a grid, keeps it. When the layout has no
        // such id, the field stays null and this step is skipped.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
