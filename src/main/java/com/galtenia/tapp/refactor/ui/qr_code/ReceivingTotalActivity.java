/*
 * Lists incoming payments in a RecyclerView, grouped under per-day headers, and opens a trade
 * detail page when a row is tapped. The presenter delivers pages: setRefreshData fills or replaces
 * the list and setLoadmoreData appends to it. Each row decides whether to show its day header by
 * comparing its day with the row above, so entries of one day must arrive next to each other.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ReceivingBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TradingRecordBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IReceivingTotal;
import com.galtenia.tapp.refactor.network.mvp.presenter.ReceivingTotalPresenter;
import com.galtenia.tapp.refactor.ui.account_funds.TradingRecordDetailActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.DoubleUtil;
import com.galtenia.tapp.toolutils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 收款总计
 */
public class ReceivingTotalActivity extends BaseRefreshActivity<IReceivingTotal.IPresenter> implements IReceivingTotal.IView {

    @Override
    protected IReceivingTotal.IPresenter createPresenter() {
        return new ReceivingTotalPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_receiving_total;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("收款记录");
        // mRecyclerView comes from BaseRefreshActivity; the null checks here and below skip all
        // list work when it is absent.
        if (null != mRecyclerView) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // Starts the first load; the result comes back through setRefreshData.
        mPresenter.refresh(true);
    }

    @Override
    public void setRefreshData(List<ReceivingBean> dataList) {
        if (null != mRecyclerView) {
            // The adapter is created on the first refresh only; later refreshes swap its data in
            // place.
            if (null == mRecyclerView.getAdapter()) {
                mRecyclerView.setAdapter(initAdapter(dataList));
            } else {
                ((CommonRVAdapter) mRecyclerView.getAdapter()).setDataList(dataList);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<ReceivingBean> dataList) {
        // Pages loaded before any refresh has created the adapter are dropped.
        if (null != mRecyclerView && null != mRecyclerView.getAdapter()) {
            ((CommonRVAdapter) mRecyclerView.getAdapter()).addAll(dataList);
        }
    }

    private CommonRVAdapter<ReceivingBean> initAdapter(List<ReceivingBean> dataList) {
        return new CommonRVAdapter<ReceivingBean>(this, dataList) {
            @Override
            protected void bindBodyData(ViewHolder holder, ReceivingBean receivingBean, int position) {
                View dayTotal = holder.getView(R.id.cl_day_total);
                TextView day = (TextView) holder.getView(R.id.tv_day);
                TextView totalMoney = (TextView) holder.getView(R.id.tv_total_money);
                CircleImageView headPortrait = (CircleImageView) holder.getView(R.id.iv_head_portrait);
                TextView familyName = (TextView) holder.getView(R.id.tv_head_portrait);
                TextView name = (TextView) holder.getView(R.id.tv_name);
                TextView time = (TextView) holder.getView(R.id.tv_time);
                TextView money = (TextView) holder.getView(R.id.tv_money);

                // A header shows at position 0 and wherever the day differs from the previous row:
                // days A, A, B give headers at rows 0 and 2 only. The total shown is getDayInTotal
                // of the first row of each day.
                if (position == 0 || !TextUtils.equals(receivingBean.getDay(), mDataList.get(position - 1).getDay())) {
                    dayTotal.setVisibility(View.VISIBLE);
                    day.setText(receivingBean.getDay());
                    totalMoney.setText("收款总计  ¥" + receivingBean.getDayInTotal());
                } else {
                    dayTotal.setVisibility(View.GONE);
                }

                // A non-empty avatar URL is loaded with Glide; otherwise a text placeholder built
                // by DataUtil.getFamilyName from the payer name is shown.
                if (!TextUtils.isEmpty(receivingBean.getFromhead())) {
                    headPortrait.setVisibility(View.VISIBLE);
                    familyName.setVisibility(View.GONE);
                    GlideApp.with(getContext()).load(receivingBean.getFromhead()).into(headPortrait);
                } else {
                    headPortrait.setVisibility(View.GONE);
                    familyName.setVisibility(View.VISIBLE);
                    familyName.setText(DataUtil.getFamilyName(receivingBean.getFromname()));
                }

                name.setText(receivingBean.getFromname());
                time.setText(receivingBean.getPreciseTime());
                // The "+" prefix marks the amount as income.
                money.setText("+" + receivingBean.getAmount());

                View cl_item = holder.getView(R.id.cl_item);
                // The detail screen takes a TradingRecordBean.DataBean, so the receipt is mapped
                // onto one: symbol 1, the payer as trade object, creation time as trade time and
                // an empty memo.
                cl_item.setOnClickListener(v -> {
                    TradingRecordBean.DataBean bean = new TradingRecordBean.DataBean();
                    bean.setSymbol(1);
                    bean.setAmount(String.valueOf(receivingBean.getAmount()));
                    bean.setTradename(receivingBean.getTradename());
                    bean.setTradeobject(receivingBean.getFromname());
                    bean.setTradetime(receivingBean.getCreatetime());
                    bean.setTransid(receivingBean.getTransid());
                    bean.setMemo("");
                    TradingRecordDetailActivity.start(ReceivingTotalActivity.this, bean);
                });
            }

            final String getDayTotalMoney(int position) {
                double dayTotalMoney = mDataList.get(position).getAmount();
                int size = mDataList.size();
                for (int i = position; i < size; i++) {
                    int next = i + 1;
                    if (next < size && TextUtils.equals(mDataList.get(i).getDay(), mDataList.get(next).getDay())) {
                        dayTotalMoney = DoubleUtil.add(dayTotalMoney, mDataList.get(next).getAmount());
                    } else {
                        break;
                    }
                }
                return String.valueOf(dayTotalMoney);
            }

            @Override
            protected int getBodyLayoutResource(ReceivingBean data, int viewType) {
                return R.layout.adapter_receiving_total;
            }
        };
    }
}
