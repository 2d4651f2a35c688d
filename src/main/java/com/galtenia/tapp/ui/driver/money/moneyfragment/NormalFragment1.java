/*
 * Shows direct registrations in the "0" category through the BaseListFragmentForLimt list
 * machinery, using its mRecyclerView, mList, mAdapter, mLayout and loadMoreView. initData builds
 * the row adapter before calling the base initData. loadData then fetches pages of 10 by page
 * number, replacing the list on page 0 and appending otherwise. Each row's contact area opens a
 * dial dialog guarded by the call-phone permission.
 */
package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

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

/**
 * 正常
 */
public class NormalFragment1 extends BaseListFragmentForLimt {

    @Override
    protected void initData() {
        // The adapter is set up first, so it exists with its load-more listener and footer before
        // the base initData runs.
        initAdapter();
        super.initData();
    }

    private void initAdapter() {
        // This list uses a plain LinearLayoutManager, unlike the NyLinearLayoutManager of the
        // other lists.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new CommonRecyclerAdapter<DirectregBean.RowsBean>(mContext, mList, R.layout.item_direct) {
            @Override
            public void convert(ViewHolder holder, DirectregBean.RowsBean item, int position) {
                // Missing names use a placeholder label. Last login time is blank when empty,
                // otherwise shown without its last 5 characters, so a 19-character value keeps its
                // first 14. Registration time is shown only when non-empty.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "司机姓名" : item.getName())
                        .setText(R.id.tv_id, "(" + item.getTjid() + ")")
                        .setText(R.id.tv_last_time, TextUtils.isEmpty(item.getLastlogintime()) ? "" : "最近登录时间：" + item.getLastlogintime().substring(0, item.getLastlogintime().length() - 5))
                        .setText(R.id.tv_login_time, !TextUtils.isEmpty(item.getRegtime()) ? "注册时间: " + item.getRegtime() : "")
                        .setText(R.id.tv_login_count, "登陆次数:" + item.getLogincount())
                        .setOnClickListener(R.id.rl_contact_man, v -> {
                            call(mContext, item.getPhone());
                        });
            }
        };
        // This fragment receives load-more callbacks, with loadMoreView as the footer.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.addFooterView(loadMoreView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void call(Context context, String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Picking the single listed number requests CALL_PHONE; the call is placed only if
        // granted, otherwise a toast reports the refusal.
        builder.setTitle("拨打电话").setItems(new String[]{phone}, (dialog, position) -> {
            RxPermissions.getInstance(context)
                    .request("android.permission.CALL_PHONE")
                    .subscribe(s -> {
                        if (s) {
                            GeneralUtil.callPhone(context, phone);
                        } else {
                            ToastUtils.showShortToast(context, "用户拒绝使用权限");
                        }
                    });
        }).create().show();
    }

    @Override
    protected void loadData(final int page) {
        // The category "0", a fixed page size "10" and the page number are all sent as strings.
        NyManage.getInstance(getActivity()).querydirectreg("0", "10",page + "",
                new JsonCallback<DirectregBean>() {
                    @Override
                    public void onSuccess(DirectregBean directregBean) {
                        // Status 11 is set on every successful response, before the rows are
                        // checked.
                        mLayout.setStatus(11);
                        List<DirectregBean.RowsBean> data = directregBean.getRows();
                        // Page 0 clears the list; if that page is also empty, the adapter is
                        // refreshed with 0 new rows, the status becomes 12 and nothing is
                        // appended.
                        if (page == 0) {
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
                        // stopLoadingRefreshing gets the number of rows just received.
                        mAdapter.stopLoadingRefreshing(data.size());
                    }
                    @Override
                    public void onFailure(String msg) {
                        // Failures go to the base class's dataErrorTip without changing the list.
                        dataErrorTip();
                    }
                    @Override
                    public void OnNullData(int statusCode, String msg) {
                        showToast(msg);
                        // Null data shows the message and sets status 12, leaving the list
                        // unchanged.
                        mLayout.setStatus(12);
                    }
                });
    }
}
