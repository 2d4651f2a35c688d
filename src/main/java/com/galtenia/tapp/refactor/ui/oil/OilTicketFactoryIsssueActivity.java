/*
 * Lists factory-issued fuel-ticket records in a RecyclerView fed by a FactoryIssuePresenter.
 * initViews looks up the views and builds the adapter. initValue sets the title and asks the
 * presenter to refresh. The presenter answers through setRefreshData, which replaces the whole
 * list.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IFactoryIssue;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.FactoryIssuePresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.FactoryIssueAdapter;
import com.galtenia.tapp.refactor.widget.MyRecyclerViewDivider;
import com.galtenia.tapp.ui.driver.utils.DpUtil;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.List;

/**
 * 厂家发放
 */
public class OilTicketFactoryIsssueActivity extends BaseRefreshActivity<IFactoryIssue.IPresenter> implements IFactoryIssue.IView {

    private MyToolBar mMytoolbar;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private FactoryIssueAdapter factoryIssueAdapter;
    private FrameLayout mFlContainer;

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_factory_issue;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);

        initAdapter();
    }

    /**
     * The null check keeps a single adapter, but each call sets a new layout manager and adds
     * another divider, so this runs only from initViews.
     */
    private void initAdapter() {
        if (null == factoryIssueAdapter) {
            factoryIssueAdapter = new FactoryIssueAdapter();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp, converted to pixels for the current screen density, and drawn in
        // the c_f2f2f2 color resource.
        mRecyclerView.addItemDecoration(new MyRecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, DpUtil.dip2px(0.5f), getResources().getColor(R.color.c_f2f2f2)));
        mRecyclerView.setAdapter(factoryIssueAdapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("厂家发放");
        // Starts the load; the result comes back asynchronously through setRefreshData.
        mPresenter.refresh(true);
    }

    @Override
    protected IFactoryIssue.IPresenter createPresenter() {
        return new FactoryIssuePresenter(this);
    }

    @Override
    public void setRefreshData(List<FactoryIssueEntity.DataBean> data) {
        // Replaces the adapter's data outright, so each refresh result becomes the whole visible
        // list.
        if (factoryIssueAdapter != null) {
            factoryIssueAdapter.setNewData(data);
        }
    }

    @Override
    public void setLoadmoreData(List<FactoryIssueEntity.DataBean> data) {

    }
}
