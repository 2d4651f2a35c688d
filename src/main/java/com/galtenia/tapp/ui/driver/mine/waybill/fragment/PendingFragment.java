/*
 * Shows pending waybills in a paged list fetched by getWaybillList with the first argument 2. Rows
 * are drawn from the base class's mList. A tap opens the detail screen with the row's status and
 * order id. The fragment also subscribes to RxBus in initData and reloads from the first page when
 * the string "cancel_order" arrives. It releases that subscription in onDestroy.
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

public class PendingFragment extends BaseListFragment {
    private int currentPosition;
    /**
     * The bus subscription made in initData; onDestroy unsubscribes it.
     */
    private Subscription subscribe;

    public static PendingFragment newInstance() {
        return new PendingFragment();
    }

    @Override
    protected void initData() {
        // Adapter setup comes first so that mAdapter exists before the base class's initData runs.
        initAdapter();
        super.initData();
        // Only the exact string "cancel_order" calls onRefresh; other strings posted on the bus
        // are ignored here.
        subscribe = RxBus.getDefault().toObservable(String.class)
                .subscribe(s -> {
                    if (s.equals("cancel_order")) {
                        onRefresh();
                    }
                });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is bound to mList itself, which loadData clears and appends to before
        // notifying.
        mAdapter = new CommonRecyclerAdapter<WaybillListBean.ListBean>(mContext, mList, R.layout.fragment_all_waybill_layout) {
            @Override
            public void convert(ViewHolder holder, WaybillListBean.ListBean listBean, int position) {

                // The time shows as month-day hour:minute when it falls in the current year, and
                // otherwise in TimeUtil.DATE_FORMAT_DATE. The price is shown after a ¥ sign.
                holder.setText(R.id.tv_time, DateUtil.isThisYear(listBean.getCreatetime()) ?
                                TimeUtil.getTime(listBean.getCreatetime(), new SimpleDateFormat("MM-dd HH:mm"))
                                : TimeUtil.getTime(listBean.getCreatetime(), TimeUtil.DATE_FORMAT_DATE)).setText(R.id.tv_title, listBean.getAddress())
                        .setText(R.id.tv_information, listBean.getCartinfo()).setText(R.id.tv_money, "¥" + listBean.getPrice())
                        .setImageResource(R.id.iv_status, getStatusIcon(listBean.getStatus()))
                        .setOnItemClickListener(view -> {
                            currentPosition = position;
                            // The detail screen receives the row's status and order id under
                            // "waybill_status" and "waybill_id".
                            Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                            intent.putExtra("waybill_status", listBean.getStatus());
                            intent.putExtra("waybill_id", listBean.getOrderid());
                            startActivity(intent);
                        });


            }


        };

        // The fragment receives load-more callbacks, and loadMoreView is attached as the footer
        // before the adapter is set.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addFooterView(loadMoreView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(int currentPage) {
        // The first argument 2 distinguishes this list from the all and completed lists, which
        // pass 1 and 3.
        NyManage.getInstance(mContext).getWaybillList(2, currentPage, 10, new JsonCallback<WaybillListBean>() {
            @Override
            public void onSuccess(WaybillListBean waybillListBean) {
                // 11: content shown, 12: no data
                mLayout.setStatus(11);
                List<WaybillListBean.ListBean> list = waybillListBean.getList();
                // Only page 1 clears mList. An empty first page notifies the adapter, stops the
                // loading with 0 rows, sets status 12 and skips the append.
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
                // On failure, dataErrorTip is called and the rows already shown stay as they are.
                dataErrorTip();
            }

            @Override
            public void OnNullData(int code, String message) {
                // When the code is 1, nothing is shown or changed. Any other code shows the
                // message as a toast and sets status 12.
                if (1 == code) return;
                showToast(message);
                mLayout.setStatus(12);
            }
        });
    }

    @Override
    public void onDestroy() {

        // The subscription is null if initData never ran, which is why it is checked before
        // unsubscribing.
        if (subscribe != null) subscribe.unsubscribe();
        super.onDestroy();
    }

    /**
     * Status 0, 1 and -1 each have their own icon. Every other value, for example 3, shows bg_ywc.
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
