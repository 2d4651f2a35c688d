/*
 * Shows the full oil ticket trade record list in pages, using the refresh base class together with
 * its presenter. initValue asks the presenter for a first refresh. The presenter answers through
 * setRefreshData, which replaces the adapter's rows, or through setLoadmoreData, which appends the
 * next page. Tapping a row opens the detail page for that record's id.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilTicketTradeRecord;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.OilTicketTradeRecordPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilTicketTransRecordAdapter;
import com.galtenia.tapp.refactor.widget.MyRecyclerViewDivider;
import com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.List;

/**
 * 本类作用：交易列表
 */
public class OilTicketTradeRecordActivity extends
        BaseRefreshActivity<IOilTicketTradeRecord.IPresenter> implements IOilTicketTradeRecord.IView {

    private OilTicketTransRecordAdapter oilTicketTransRecordAdapter;
    private MyToolBar mMytoolbar;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout mFlContainer;

    @Override
    public int bindLayoutId() {
        // Reuses the factory-issue layout, which supplies the toolbar, refresh layout and recycler
        // view that initViews looks up.
        return R.layout.activity_factory_issue;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter must exist before initValue starts loading, because both data callbacks drop
        // their results while it is null.
        initAdapter();


    }


    private void initAdapter(){
        // Creating the adapter only when it is null keeps the rows already loaded if this runs
        // again.
        if (oilTicketTransRecordAdapter == null){
            oilTicketTransRecordAdapter = new OilTicketTransRecordAdapter();
        }
        mRecyclerView.setAdapter(oilTicketTransRecordAdapter);

        mRecyclerView.addItemDecoration(new MyRecyclerViewDivider(this,LinearLayoutManager.HORIZONTAL,1,
                getResources().getColor(R.color.bannerColorUnSelected),1));

        oilTicketTransRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            OilTradeRecordEntity entity = oilTicketTransRecordAdapter.getData().get(position);
            startActivity(OilTradeRecordDetailActivity.newIntent(this,entity.getId()));
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("交易列表");
        // The first page is requested only here, once the views and the adapter exist.
        mPresenter.refresh(true);
    }

    @Override
    public void setRefreshData(List<OilTradeRecordEntity> list) {
        // A refresh result replaces all rows, so pulling down discards the pages loaded before.
        if (oilTicketTransRecordAdapter != null){
            oilTicketTransRecordAdapter.setNewData(list);
        }
    }

    @Override
    public void setLoadmoreData(List<OilTradeRecordEntity> list) {
        if (oilTicketTransRecordAdapter != null){
            // Load-more results are appended after the rows already shown, keeping the earlier
            // pages.
            oilTicketTransRecordAdapter.addData(list);
        }
    }

    @Override
    protected IOilTicketTradeRecord.IPresenter createPresenter() {
        return new OilTicketTradeRecordPresenter(this);
    }
}
