/*
 * Shows the user's oil-card recharge history as a paged list with pull-to-refresh and load-more,
 * and opens a follow-up screen for the tapped record. The presenter is asked for page 1 when
 * values are initialized; results come back through getData and failures through onFailed. The
 * shared fields pagenum and isRefresh decide whether a response replaces the list or is appended
 * to it. rechargeRecordEntity keeps the latest response so the load-more listener can tell whether
 * the last page was reached. initView dereferences rv and swipe, so those views must be bound
 * before initViews runs.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.RechargeRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IOilCardRechargeRecode;
import com.galtenia.tapp.refactor.network.mvp.presenter.oilcard.OilcardRechargeRecordPresenter;
import com.galtenia.tapp.refactor.ui.oilcard.adapter.RechargeRecordAdapter;
import com.galtenia.tapp.widget.MyToolBar;

/**
 * 充值记录
 */
public class OilCardRechargeRecordActivity extends BaseMvpActivity<IOilCardRechargeRecode.IPresenter>
        implements BaseQuickAdapter.OnItemClickListener, IOilCardRechargeRecode.IView {

    @BindView(R.id.mytoolbar)
    MyToolBar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Created in initView only when still null, so a repeated initViews call keeps the same
     * adapter and its rows.
     */
    RechargeRecordAdapter adapter;
    @BindView(R.id.tv_recharge_record_count)
    TextView tvRechargeRecordCount;

    /**
     * Latest response from the presenter; the load-more listener reads its page flag to decide
     * whether another page exists.
     */
    private RechargeRecordEntity rechargeRecordEntity;

    /**
     * Page number sent to the presenter, starting at 1. Load-more increments it before the
     * request, and onFailed decrements it when that request fails, so a retry asks for the same
     * page: on page 2, a failed load of page 3 sets it back to 2.
     */
    private int pagenum = 1;
    private int pagesize = 15;
    /**
     * True for the first load and for pull-to-refresh, where the response replaces the list and
     * updates the summary; false for load-more, where the response is appended.
     */
    private boolean isRefresh = true;

    @Override
    protected IOilCardRechargeRecode.IPresenter createPresenter() {
        return new OilcardRechargeRecordPresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // First request for page 1; only this call passes true as the last argument, while refresh
        // and load-more pass false.
        mPresenter.getList(pagenum, pagesize, true);
    }

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitleText("充值记录");
        initView();
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            adapter = new RechargeRecordAdapter(this);
        }
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If the previous response was flagged as the last page, load-more is ended
                // instead of requesting another page.
                if (rechargeRecordEntity.getPage().isIsLastPage()) {
                    adapter.loadMoreEnd();
                } else {
                    // isRefresh must be cleared before the request, so that getData appends the
                    // response instead of replacing the list.
                    isRefresh = false;
                    pagenum = pagenum + 1;
                    mPresenter.getList(pagenum, pagesize, false);
                }
            }
        }, rv);
        rv.setAdapter(adapter);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks the next response as a replacement.
                isRefresh = true;
                pagenum = 1;
                mPresenter.getList(pagenum, pagesize, false);
            }
        });

    }

    /**
     * 查看订单详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter only holds record items, so the cast matches its data.
        RechargeRecordEntity.PageBean.ListBean item = (RechargeRecordEntity.PageBean.ListBean) adapter.getItem(position);
        // Status 4 passes the whole record as the "item" extra to the detail screen. Statuses 5
        // and 1 start no screen. Any other status sends the transaction id, amount and trade time
        // to the completion screen.
        if (item.getStatus() == 4) {    //充值成功
            Intent intent = new Intent(this, OilcardRechargeFinishedActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        } else if(item.getStatus() == 5||item.getStatus() == 1) {//失败

        }else{//去完善订单
            Intent intent = new Intent(this, OilCardRechargeFinishActivity.class);
            intent.putExtra("id", item.getTransid());
            intent.putExtra("money", item.getAmount());
            intent.putExtra("time", item.getTradeTime());
            startActivity(intent);
        }
    }


    /**
     * Builds a full-size white empty-state view that shows only the first message line, hides the
     * summary count, and hands the view to the adapter to show when it has no rows.
     */
    private void setEmptyView() {
        tvRechargeRecordCount.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty_record, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmptyOne = view.findViewById(R.id.tv_empty_one);
        TextView tvEmptyTwo = view.findViewById(R.id.tv_empty_two);
        tvEmptyTwo.setVisibility(View.GONE);
        tvEmptyOne.setText("暂无数据");
        adapter.setEmptyView(view);
    }

    @Override
    public void getData(RechargeRecordEntity rechargeRecordEntity) {
        // Load-more is marked complete on every response, refreshes included.
        adapter.loadMoreComplete();
        this.rechargeRecordEntity = rechargeRecordEntity;
        if (isRefresh) {
            // On a refresh, a null or empty list shows the empty view; otherwise the summary shows
            // the total count and the highlighted sum.
            if (rechargeRecordEntity.getPage().getList() == null || rechargeRecordEntity.getPage().getList().size() == 0) {
                setEmptyView();
            } else {
                tvRechargeRecordCount.setText(Html.fromHtml(rechargeRecordEntity.getPage().getTotal() + "条充值，共计<font color='#FE7C77'>" + rechargeRecordEntity.getSum() + "</font>元"));
                tvRechargeRecordCount.setVisibility(View.VISIBLE);
            }
            if (swipe.isRefreshing())
                swipe.setRefreshing(false);


            // The list is replaced only after the spinner is stopped. The empty view set above is
            // then shown by the adapter if the new data is empty.
            adapter.setNewData(rechargeRecordEntity.getPage().getList());
        } else {
            // Load-more responses are appended to the rows already shown.
            adapter.addData(rechargeRecordEntity.getPage().getList());
        }

    }

    @Override
    public void onFailed(String message, String code) {
        // Both refresh and load-more failures end the load-more state and the spinner; only a
        // load-more failure rolls pagenum back.
        adapter.loadMoreFail();
        if (!isRefresh)
            pagenum = pagenum - 1;
        if (swipe.isRefreshing())
            swipe.setRefreshing(false);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilcard_recharge_record;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
