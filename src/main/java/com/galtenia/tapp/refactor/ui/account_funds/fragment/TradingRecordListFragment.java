/*
 * Shows one tab of trading records in a refreshable list, and opens a detail screen when a row is
 * tapped. newInstance stores the tab title in the arguments, and getSymbol turns that title into a
 * code string for the view contract the presenter is built with. lazyLoad starts a refresh. The
 * presenter then calls setRefreshData, which creates and attaches the adapter on the first result
 * and replaces its list after that. setLoadmoreData appends to the same adapter, and onDestroy
 * releases it.
 */
package com.galtenia.tapp.refactor.ui.account_funds.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseRefreshFragment;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TradingRecordBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ITradingRecordList;
import com.galtenia.tapp.refactor.network.mvp.presenter.TradingRecordListPresenter;
import com.galtenia.tapp.refactor.ui.account_funds.TradingRecordDetailActivity;
import com.galtenia.tapp.refactor.ui.account_funds.TradingRecordListActivity;

import java.util.List;

/**
 * 交易记录列表 Fragment
 */
public class TradingRecordListFragment extends BaseRefreshFragment<ITradingRecordList.IPresenter> implements ITradingRecordList.IView {

    // region 常量

    private static final String KEY_TAB_TITLE = "key_tab_title";

    // endregion 常量

    // region 变量

    private CommonRVAdapter<TradingRecordBean.DataBean> mAdapter = null;

    // endregion 变量

    // region 初始化 View

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    // endregion 初始化 View

    // region MVP

    @Override
    protected ITradingRecordList.IPresenter createPresenter() {
        return new TradingRecordListPresenter(this);
    }

    // endregion MVP

    // region 初始化 Value

    @Override
    public void initValue() {
        super.initValue();
        // super.initValue() runs first so the base setup is done before the divider and background
        // are added. mRecyclerView comes from the base class, so it is null-checked rather than
        // assumed.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_split_line2));
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_main_color));
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    // endregion 初始化 Value

    // region 懒加载

    @Override
    protected void lazyLoad() {
        // Fetching starts here, from the base fragment's lazy-load hook, rather than from
        // initValue, so a tab's request is tied to when the base class invokes this hook.
        mPresenter.refresh(true);
    }

    // endregion 懒加载

    // region 回收

    @Override
    public void onDestroy() {
        // The adapter is released and set to null before super.onDestroy. Any later setRefreshData
        // would then build a new adapter instead of reusing the released one.
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        super.onDestroy();
    }

    // endregion 回收

    // region ITradingRecordList

    @Override
    public String getSymbol() {
        // Maps the stored title by position in TradingRecordListActivity.mTabTitle: index 0 gives
        // "3", index 1 gives "1", index 2 gives "2". Missing arguments or an unmatched title give
        // "". TextUtils.equals also accepts a null title without throwing.
        if (getArguments() != null) {
            String tabTitle = getArguments().getString(KEY_TAB_TITLE);
            if (TextUtils.equals(tabTitle, TradingRecordListActivity.mTabTitle[0])) {
                return "3";
            } else if (TextUtils.equals(tabTitle, TradingRecordListActivity.mTabTitle[1])) {
                return "1";
            } else if (TextUtils.equals(tabTitle, TradingRecordListActivity.mTabTitle[2])) {
                return "2";
            }
        }
        return "";
    }

    @Override
    public void setRefreshData(List<TradingRecordBean.DataBean> dataList) {
        // The first result creates the adapter and attaches it, and later results only swap its
        // list. If mRecyclerView is null, the data is dropped and no adapter is made.
        if (mRecyclerView != null) {
            if (mAdapter == null) {
                mAdapter = initAdapter(dataList);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(dataList);
            }
        }

    }

    @Override
    public void setLoadmoreData(List<TradingRecordBean.DataBean> dataList) {
        // Load-more results are appended only to an existing adapter. If they arrive before the
        // first refresh has created it, they are ignored.
        if (mAdapter != null) {
            mAdapter.addAll(dataList);
        }
    }

    // endregion ITradingRecordList

    // region private

    /**
     * 初始化交易记录列表 Adapter
     */
    private CommonRVAdapter<TradingRecordBean.DataBean> initAdapter(List<TradingRecordBean.DataBean> dataList) {
        return new CommonRVAdapter<TradingRecordBean.DataBean>(getContext(), dataList) {

            @Override
            protected int getBodyLayoutResource(TradingRecordBean.DataBean dataBean, int position) {
                return R.layout.adapter_trading_record_list;
            }

            @Override
            protected void bindBodyData(ViewHolder viewHolder, TradingRecordBean.DataBean dataBean, int position) {
                viewHolder.setText(R.id.tv_record_type, dataBean.getTradename());
                // The sign depends only on the record's symbol: 2 with amount string "12.00" shows
                // "+12.00", and any other value, such as 1, shows "-12.00". The amount string is
                // used exactly as the bean holds it.
                viewHolder.setText(R.id.tv_record_money, (dataBean.getSymbol() == 2 ? "+" : "-") + dataBean.getAmountstr());
                viewHolder.setText(R.id.tv_balance, "余额：" + dataBean.getBalanceendstr());
                viewHolder.setText(R.id.tv_record_time, DateUtils.longToDate2(dataBean.getTradetime()));
                // The listener is set on every bind because holders are reused. The lambda
                // captures this position's bean, so the detail screen gets the tapped record,
                // started from the fragment's host activity.
                viewHolder.itemView.setOnClickListener(v -> TradingRecordDetailActivity.start(TradingRecordListFragment.this.getActivity(), dataBean));
            }
        };
    }

    // endregion private

    // region static

    public static TradingRecordListFragment newInstance(String tabTitle) {
        // The title goes into the arguments Bundle rather than a field, because Android restores
        // fragment arguments when it recreates the fragment.
        TradingRecordListFragment fragment = new TradingRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAB_TITLE, tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    // endregion static

}
