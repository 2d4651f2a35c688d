/*
 * Shows the same query as a paged list on top of BaseListFragmentForLimt, which provides
 * mRecyclerView, mList, mAdapter, mLayout, loadMoreView and the load-more listener passed as this.
 * initData installs a CommonRecyclerAdapter over mList and then hands over to the base class.
 * loadData(currentPage) fetches pages of 10 rows, replacing mList on page 0 and appending on later
 * pages. Each row's contact area opens a dialog that asks for the CALL_PHONE permission before
 * dialing.
 */
package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.Manifest;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseListFragmentForLimt;
import com.galtenia.tapp.bean.DirectregBean;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.GeneralUtil;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;
import com.cyvevo.refreshlayout.base.ViewHolder;

import java.util.List;

import util.xgway.utillibrary.ListUtil;

public class NotActiveFragment1 extends BaseListFragmentForLimt {

    @Override
    protected void initData() {
        // Builds the adapter first, so mAdapter and the recycler setup exist before the base class
        // runs its own setup.
        initAdapter();
        super.initData();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this.mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new CommonRecyclerAdapter<DirectregBean.RowsBean>(mContext, mList, R.layout.item_direct) {
            @Override
            public void convert(ViewHolder holder, DirectregBean.RowsBean bean, int position) {
                // A blank name falls back to a fixed placeholder label. A blank registration time
                // leaves the field empty instead of showing a bare prefix. The last-time and
                // login-count views are hidden in this list.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getName()) ? "司机姓名" : bean.getName())
                        .setText(R.id.tv_id, "(" + bean.getTjid() + ")")
                        .setText(R.id.tv_login_time, TextUtils.isEmpty(bean.getRegtime()) ? "" : "注册时间: " + bean.getRegtime())
                        .setViewVisibility(R.id.tv_last_time, View.GONE)
                        .setViewVisibility(R.id.tv_login_count, View.GONE)
                        .setOnClickListener(R.id.rl_contact_man, view -> call(mContext, bean.getPhone()));

            }
        };
        // Load-more events go to this fragment, and loadMoreView is attached as the adapter's
        // footer.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addFooterView(loadMoreView);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows the number as the only dialog item. Tapping it requests CALL_PHONE each time and dials
     * only if the permission is granted; otherwise a refusal toast is shown.
     */
    private void call(Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setItems(new String[]{phone}, (dialog, which) -> {
                    RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE)
                            .subscribe(granted -> {
                                if (granted) {
                                    GeneralUtil.callPhone(context, phone);
                                } else {
                                    ToastUtils.showShortToast(context, "用户拒绝使用权限");
                                }
                            });
                })
                .create()
                .show();
    }

    @Override
    protected void loadData(int currentPage) {
        // currentPage is sent as the third argument, the slot that NotActiveFragment fills with
        // its row offset, and 10 is the row count requested.
        NyManage.getInstance(getActivity()).querydirectreg("1", "10", currentPage + "", new JsonCallback<DirectregBean>() {
            @Override
            public void onSuccess(DirectregBean directregBean) {
                mLayout.setStatus(11);
                List<DirectregBean.RowsBean> data = directregBean.getRows();
                // Page 0 replaces the list, so a refresh drops old rows. An empty first page
                // clears the adapter, reports 0 loaded rows, switches mLayout to status 12 and
                // returns before addAll.
                if (currentPage == 0) {
                    mList.clear();
                    if (ListUtil.isEmpty(data)) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.stopLoadingRefreshing(0);
                        mLayout.setStatus(12);
                        return;
                    }
                }
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
                // Reports how many rows this page added, for example 10 for a full page or 4 for a
                // short one.
                mAdapter.stopLoadingRefreshing(data.size());
            }

            @Override
            public void onFailure(String msg) {
                dataErrorTip();
            }

            @Override
            public void OnNullData(int code, String msg) {
                // A no-data response shows the server message and sets status 12, the same status
                // used for an empty first page, without clearing mList.
                showToast(msg);
                mLayout.setStatus(12);
            }
        });
    }
}
