/*
 * Shows every waybill as a paged list. Rows come from getWaybillList with the first argument 1 and
 * are rendered by an adapter over the base class's mList. Tapping a row opens the detail screen
 * with that waybill's status and order id. A "cancel_order" string posted on RxBus reloads the
 * list from the start. The bus subscription is held from initData until onDestroy.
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
import com.galtenia.tapp.ui.driver.utils.RxBus;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;
import com.cyvevo.refreshlayout.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Subscription;

import util.xgway.utillibrary.ListUtil;
import util.xgway.utillibrary.TimeUtil;

/**
 * @描述 全部运单
 */
public class AllWaybillFragment extends BaseListFragment {

    /**
     * Held so onDestroy can release the bus subscription made in initData.
     */
    private Subscription subscribe;

    public static AllWaybillFragment newInstance() {
        return new AllWaybillFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.waybill_refresh_list_layout;
    }

    @Override
    protected void initData() {
        // The adapter and layout manager are created before the base class's initData runs, so
        // mAdapter is already set when that code executes.
        initAdapter();
        super.initData();
        // Every String on the bus reaches this lambda, but only the exact value "cancel_order"
        // triggers a refresh; any other string is ignored.
        subscribe = RxBus.getDefault().toObservable(String.class)
                .subscribe(s -> {
                    if (s.equals("cancel_order")) {
                        onRefresh();
                    }
                });

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reads mList directly, so loadData changes that list in place and then calls
        // notifyDataSetChanged rather than building a new adapter.
        mAdapter = new CommonRecyclerAdapter<WaybillListBean.ListBean>(mContext, mList, R.layout.fragment_all_waybill_layout) {
            @Override
            public void convert(ViewHolder holder, WaybillListBean.ListBean listBean, int position) {

                // A creation time in the current year is shown as month-day hour:minute; an older
                // one uses TimeUtil.DATE_FORMAT_DATE. The price is prefixed with the yuan sign, so
                // a price of 120 shows as ¥120.
                holder.setText(R.id.tv_time, DateUtil.isThisYear(listBean.getCreatetime()) ?
                                TimeUtil.getTime(listBean.getCreatetime(), new SimpleDateFormat("MM-dd HH:mm"))
                                : TimeUtil.getTime(listBean.getCreatetime(), TimeUtil.DATE_FORMAT_DATE)).setText(R.id.tv_title, listBean.getAddress())
                        .setText(R.id.tv_information, listBean.getCartinfo()).setText(R.id.tv_money, "¥" + listBean.getPrice())
                        .setImageResource(R.id.iv_status, getStatusIcon(listBean.getStatus()))
                        .setOnItemClickListener(view -> {
                            // The row's status and order id travel to the detail screen as the
                            // "waybill_status" and "waybill_id" extras.
                            Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                            intent.putExtra("waybill_status", listBean.getStatus());
                            intent.putExtra("waybill_id", listBean.getOrderid());
                            startActivity(intent);
                        });


            }


        };

        // This fragment is the load-more listener, and loadMoreView is added as the adapter's
        // footer before the adapter is attached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addFooterView(loadMoreView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(int currentPage) {

        // currentPage comes from the base class. The first argument here is 1, while the pending
        // and completed lists pass 2 and 3 with otherwise the same call.
        NyManage.getInstance(mContext).getWaybillList(1, currentPage, 10, new JsonCallback<WaybillListBean>() {
            @Override
            public void onSuccess(WaybillListBean waybillListBean) {
                // 11: content shown, 12: no data
                mLayout.setStatus(11);
                List<WaybillListBean.ListBean> list = waybillListBean.getList();
                // Page 1 replaces the list and later pages append to it. An empty first page
                // notifies the adapter, stops the loading with 0 rows and shows status 12. An
                // empty later page passes 0 too.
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
                // On failure, only dataErrorTip runs; mList and the adapter keep their current
                // rows.
                dataErrorTip();
            }

            @Override
            public void OnNullData(int code, String message) {
                // A code of 1 returns with no toast and no status change; any other code shows the
                // message and sets status 12.
                if (1 == code) return;
                showToast(message);
                mLayout.setStatus(12);
            }
        });
    }


    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initData made the subscription.
        if (subscribe != null) subscribe.unsubscribe();
        super.onDestroy();
    }

    /**
     * Only 0, 1 and -1 have their own icons; any other value, such as 2, falls through to bg_ywc.
     */
    private int getStatusIcon(int status) {
        if (status == 0) return R.drawable.bg_dzf;
        else if (status == 1) return R.drawable.bg_ysz;
        else if (status == -1) return R.drawable.bg_yqx;
        else return R.drawable.bg_ywc;
    }

}
