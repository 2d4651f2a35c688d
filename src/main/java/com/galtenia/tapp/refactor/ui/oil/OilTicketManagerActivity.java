/*
 * Shows the user's oil ticket balances and a short list of recent trade records, and links to the
 * factory issue, transfer, recharge, points and full record pages. The presenter is asked for the
 * balance and the trade list together at three points: on first load in initValue, on
 * pull-to-refresh, and when an EventBus message arrives from the recharge-finished or transfer-out
 * page. Each of the two view callbacks ends a running pull-to-refresh, so whichever answer arrives
 * first stops the spinner. Each callback ignores a null result.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilTicketManager;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.OilTicketManagerPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilTicketTransRecordAdapter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.widget.MyRecyclerViewDivider;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.new_oil_activity.NewOilRechargeActivity;
import com.galtenia.tapp.ui.driver.new_oil_activity.NewOilTransferOutActivity;
import com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.NewOilRechargeFinishActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本类作用：油票管理
 */
public class OilTicketManagerActivity extends BaseMvpActivity<IOilTicketManager.IPresenter>
                implements IOilTicketManager.IView, View.OnClickListener{

    private MyToolBar mMytoolbar;
    private TextView mTvOilTicketTotal;
    private TextView mTvOilTicketFactory;
    private TextView mTvOilTicketPerson;
    private TextView mTvTransfer;
    private TextView mTvRecharge;
    private RecyclerView mRecycleRecord;
    private SmartRefreshLayout mRefreshData;
    private TextView mTvIntegralBalance;
    private LinearLayout mLlIntegral;
    /**
     * Built in initViews with the more-records header and the empty view; getTradeListForView
     * writes each trade list into it.
     */
    private OilTicketTransRecordAdapter oilTicketTransRecordAdapter = null;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oil_ticket_manager;
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvOilTicketTotal = (TextView) findViewById(R.id.tv_oil_ticket_total);
        mTvOilTicketFactory = (TextView) findViewById(R.id.tv_oil_ticket_factory);
        mTvOilTicketPerson = (TextView) findViewById(R.id.tv_oil_ticket_person);
        mTvTransfer = (TextView) findViewById(R.id.tv_transfer);
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
        mRecycleRecord = (RecyclerView) findViewById(R.id.recycle_record);
        mRefreshData = (SmartRefreshLayout) findViewById(R.id.refresh_data);
        mRecycleRecord.setLayoutManager(new LinearLayoutManager(this));
        mTvIntegralBalance = ((TextView) findViewById(R.id.tv_integral_balance));
        mLlIntegral = ((LinearLayout) findViewById(R.id.ll_integral));
        mLlIntegral.setOnClickListener(this);//跳转积分

        mRecycleRecord.addItemDecoration(new MyRecyclerViewDivider(this,LinearLayoutManager.HORIZONTAL,1,
                getResources().getColor(R.color.bannerColorUnSelected),1));
        // The null check attaches the header and empty view only once, so running initViews again
        // would not stack a second header.
        if (oilTicketTransRecordAdapter == null) {
            oilTicketTransRecordAdapter = new OilTicketTransRecordAdapter();
            oilTicketTransRecordAdapter.addHeaderView(getheaderView());
            oilTicketTransRecordAdapter.setEmptyView(R.layout.view_empty_oil_record,mRecycleRecord);
            // Keeps the header row visible together with the empty view, so the link to the full
            // record list can still be reached when there are no records.
            oilTicketTransRecordAdapter.setHeaderAndEmpty(true);
        }

        mRecycleRecord.setAdapter(oilTicketTransRecordAdapter);

        oilTicketTransRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are OilTradeRecordEntity records, and the detail page is opened with that
            // record's id.
            OilTradeRecordEntity entity = oilTicketTransRecordAdapter.getData().get(position);
            startActivity(OilTradeRecordDetailActivity.newIntent(this,entity.getId()));
        });




        // Pull-to-refresh reloads both the balance and the trade list; the spinner is closed by
        // the two view callbacks, not here.
        mRefreshData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getBalance();
                mPresenter.getTradeList();
            }
        });

        mRefreshData.setRefreshHeader(new MaterialHeader(this));
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTvOilTicketFactory.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvTransfer.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // The first data load happens here, after initViews has created the adapter that the trade
        // list callback writes into.
        mMytoolbar.setTitleText("油票管理");
        mPresenter.getBalance();
        mPresenter.getTradeList();
    }


    /**
     * Each case opens another page with a plain Intent and no extras, and ids without a case are
     * ignored; ll_integral gets this listener in initViews, the other three in initEvents.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_oil_ticket_factory://油票管理厂家发放
                startActivity(new Intent(this,OilTicketFactoryIsssueActivity.class));
                break;
            case R.id.tv_transfer://转让
                startActivity(new Intent(this,NewOilTransferOutActivity.class));
                break;
            case R.id.tv_recharge://账户充值
                startActivity(new Intent(this,NewOilRechargeActivity.class));
                break;
            case R.id.ll_integral://跳转积分
                startActivity(new Intent(this,IntegralActivity.class));
                break;
        }
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * 加载头部view
     * @return
     */
    private View getheaderView(){
        // The header is inflated against mRecycleRecord without being attached, so the adapter can
        // add it as its header row; its more-records text opens OilTicketTradeRecordActivity, the
        // paged full list.
        View headerview = getLayoutInflater().inflate(R.layout.header_view_record_more,mRecycleRecord,false);
        TextView tvMoreRecord = (TextView) headerview.findViewById(R.id.tv_more_record);
        tvMoreRecord.setOnClickListener(v -> {
            startActivity(new Intent(this,OilTicketTradeRecordActivity.class));
        });
        return headerview;
    }

    @Override
    public void getBalanceForView(OilBalanceEntity entity) {
        // Only a pull-to-refresh leaves the layout in the Refreshing state; the first load from
        // initValue does not, so finishRefresh is skipped then.
        if (mRefreshData.getState() == RefreshState.Refreshing){
            mRefreshData.finishRefresh();
        }
        // A null entity leaves the previous figures on screen.
        if (entity != null){
            // Concatenating with an empty string turns the balance into text whatever its numeric
            // type.
            mTvOilTicketTotal.setText(""+entity.getOilbalance());
            // Html.fromHtml renders a small caption with the amount on the next line, e.g.
            // "<small>厂家发放</small><br>120.5" shows the caption above 120.5.
            mTvOilTicketFactory.setText(Html.fromHtml("<small>"+"厂家发放"+"</small>"+"<br>"+entity.getCouponsbalance()));
            mTvOilTicketPerson.setText(Html.fromHtml("<small>"+"个人充值"+"</small>"+"<br>"+ entity.getRechargebalance()));
            mTvIntegralBalance.setText("当前积分余额："+entity.getIntegralbalance());
        }
    }

    @Override
    public void getTradeListForView(List<OilTradeRecordEntity> tradeList) {
        if (mRefreshData.getState() == RefreshState.Refreshing){
            mRefreshData.finishRefresh();
        }
        // A null list keeps the rows already shown; a non-null list replaces them all.
        if (tradeList != null){
            oilTicketTransRecordAdapter.setNewData(tradeList);
        }
    }

    @Override
    protected IOilTicketManager.IPresenter createPresenter() {
        return new OilTicketManagerPresenter(this);
    }

    //充值完成或转出后，刷新余额和交易列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event){
        // Only events tagged by the recharge-finished or transfer-out page trigger a reload, and
        // both calls are made because either action changes the balance as well as the records.
        if (FastUtil.isItTAG(event, NewOilRechargeFinishActivity.class)
                ||FastUtil.isItTAG(event, NewOilTransferOutActivity.class)){
            mPresenter.getBalance();
            mPresenter.getTradeList();
        }
    }
}
