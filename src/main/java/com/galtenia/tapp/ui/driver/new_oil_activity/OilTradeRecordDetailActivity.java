/*
 * Shows the details of one oil trade as key/value rows. Callers build the start intent with
 * newIntent, which stores a serial number. initValue reads that number back and asks the presenter
 * for the details. The presenter's answer arrives in getDetailForView, which feeds the adapter
 * that initViews created.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeDetailEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilRecordDetail;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.OilRecordDetailPresenter;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.List;

public class OilTradeRecordDetailActivity extends BaseMvpActivity<IOilRecordDetail.IPresenter> implements IOilRecordDetail.IView {

    public static final String OILTRADERECORDINFO = "oilTradeRecordeInfo";

    private MyToolBar mMytoolbar;
    private RecyclerView mRecyclerViewDetail;

    /**
     * The serial number is stored under OILTRADERECORDINFO, the same key initValue reads it from.
     */
    public static Intent newIntent(Activity act, String serialnum) {
        Intent intent = new Intent(act, OilTradeRecordDetailActivity.class);
        intent.putExtra(OILTRADERECORDINFO, serialnum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRecyclerViewDetail = (RecyclerView) findViewById(R.id.recycler_view_detail);
        mRecyclerViewDetail.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is created once and kept in myAdapter so that getDetailForView can reach it;
        // until this runs, results are ignored.
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
        }
        mRecyclerViewDetail.setAdapter(myAdapter);

    }

    @Override
    public void initValue() {
        super.initValue();
        // Uses mMytoolbar, which initViews finds, so initViews must run first. The serial number
        // passed to the presenter is null if the intent was not built with newIntent.
        mMytoolbar.setTitleText("交易详情");
        //加载数据
        mPresenter.getDetail(getIntent().getStringExtra(OILTRADERECORDINFO));
    }

    @Override
    protected IOilRecordDetail.IPresenter createPresenter() {
        return new OilRecordDetailPresenter(this);
    }


    private void initData() {
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oil_trade_detail;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    class MyAdapter extends BaseQuickAdapter<OilTradeDetailEntity, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_oil_trade_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilTradeDetailEntity item) {
            // Each entry fills one row, with its name in tv_key and its value in tv_value.
            helper.setText(R.id.tv_key, item.getName());
            helper.setText(R.id.tv_value, item.getValue());
        }
    }

    private MyAdapter myAdapter;

    @Override
    public void getDetailForView(List<OilTradeDetailEntity> list) {
        // Drops the last two entries before display, so a list of six shows the first four. The
        // list must have at least two entries, since size - 2 is the end index passed to subList.
        if (myAdapter != null) {
            // 不显示最后两项
            myAdapter.setNewData(list.subList(0, list.size() - 2));
        }
    }
}
