/*
 * Shows completed waybills as a paged list. It requests them with getWaybillList using the first
 * argument 3 and renders rows from the base class's mList with a shared row layout. Tapping a row
 * opens the waybill detail screen with its status and order id. Unlike the other two lists, it
 * does not listen on RxBus, so it reloads only through the base class's own refresh.
 */
package com.galtenia.tapp.ui.driver.mine.waybill.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseListFragment;
import com.galtenia.tapp.bean.WaybillListBean;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.DateUtil;
import com.galtenia.tapp.ui.driver.mine.waybill.activity.WaybillDetailActivity;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;
import com.cyvevo.refreshlayout.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

import util.xgway.utillibrary.ListUtil;
import util.xgway.utillibrary.TimeUtil;

/**
 * @描述 已完成
 */
public class CompletedFragment extends BaseListFragment {
    public static CompletedFragment newInstance() {
        return new CompletedFragment();
    }

    @Override
    protected void initData() {
        // initAdapter runs before the base initData so mAdapter and the recycler view are ready
        // when the base code executes.
        initAdapter();
        super.initData();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mList is both the adapter's data and the list loadData fills, so rows change by editing
        // it in place.
        mAdapter = new CommonRecyclerAdapter<WaybillListBean.ListBean>(mContext, mList, R.layout.fragment_all_waybill_layout) {
            @Override
            public void convert(ViewHolder holder, WaybillListBean.ListBean listBean, int position) {

                // Dates from this year drop the year and show month-day hour:minute; earlier ones
                // use TimeUtil.DATE_FORMAT_DATE. The price gets a leading ¥.
                holder.setText(R.id.tv_time, DateUtil.isThisYear(listBean.getCreatetime()) ?
                                TimeUtil.getTime(listBean.getCreatetime(), new SimpleDateFormat("MM-dd HH:mm"))
                                : TimeUtil.getTime(listBean.getCreatetime(), TimeUtil.DATE_FORMAT_DATE)).setText(R.id.tv_title, listBean.getAddress())
                        .setText(R.id.tv_information, listBean.getCartinfo()).setText(R.id.tv_money, "¥" + listBean.getPrice())
                        .setImageResource(R.id.iv_status, getStatusIcon(listBean.getStatus()))
                        .setOnItemClickListener(view -> {
                            // The status and order id are sent as the "waybill_status" and
                            // "waybill_id" extras.
                            Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                            intent.putExtra("waybill_status", listBean.getStatus());
                            intent.putExtra("waybill_id", listBean.getOrderid());
                            startActivity(intent);
                        });


            }


        };

        // Load-more events come back to this fragment, with loadMoreView as the footer row.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addFooterView(loadMoreView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(int currentPage) {

        // The first argument 3 is what separates this request from the all and pending lists,
        // which pass 1 and 2.
        NyManage.getInstance(mContext).getWaybillList(3, currentPage, 10, new JsonCallback<WaybillListBean>() {
            @Override
            public void onSuccess(WaybillListBean waybillListBean) {
                // 11: content shown, 12: no data
                mLayout.setStatus(11);
                List<WaybillListBean.ListBean> list = waybillListBean.getList();
                // On page 1 the old rows are cleared first. If that page is empty, the adapter is
                // notified, loading is stopped, the no-data status is shown and the method returns
                // before adding anything.
                if (currentPage == 1) {
                    mList.clear();
                    if (ListUtil.isEmpty(list)) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.stopLoadingRefreshing(0);
                        mLayout.setStatus(12);
                        return;
                    }
                }
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                mAdapter.stopLoadingRefreshing(list.size());
            }

            @Override
            public void onFailure(String message) {
                // A failed request only calls dataErrorTip and leaves the shown rows unchanged.
                dataErrorTip();
            }

            @Override
            public void OnNullData(int code, String message) {
                // Code 1 is ignored silently; other codes show the message as a toast and switch
                // to status 12.
                if (1 == code) return;
                showToast(message);
                mLayout.setStatus(12);
            }
        });
    }

    /**
     * Any status other than 0, 1 or -1 uses bg_ywc; for example, -2 and 5 both map to it.
     */
    private int getStatusIcon(int status) {
        if (status == 0) return R.drawable.bg_dzf;
        else if (status == 1) return R.drawable.bg_ysz;
        else if (status == -1) return R.drawable.bg_yqx;
        else return R.drawable.bg_ywc;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.waybill_refresh_list_layout;
    }
}
