/*
 * Shows indirect registrations in a list driven by BaseListFragmentForLimt, whose RecyclerView,
 * list, adapter field, status layout and footer view are used here. initData builds a
 * CommonRecyclerAdapter over mList before handing control to the base. loadData fetches one page
 * at a time, clearing the list for page 0 and appending later pages. Tapping a row's contact area
 * opens a dialog that asks for the call permission and dials that row's phone number.
 */
package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseListFragmentForLimt;
import com.galtenia.tapp.bean.IndirectregBean;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.GeneralUtil;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;
import com.cyvevo.refreshlayout.base.ViewHolder;

import java.util.List;

import util.xgway.utillibrary.ListUtil;

public class IndirectFragment1 extends BaseListFragmentForLimt {
	@Override
	protected void initData() {
		// The adapter is created first, so mAdapter and its load-more listener are set before the
		// base class's initData runs.
		initAdapter();
		super.initData();
	}
	private void initAdapter() {
		mRecyclerView.setLayoutManager(new NyLinearLayoutManager(mContext));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
				DividerItemDecoration.VERTICAL));
		mAdapter = new CommonRecyclerAdapter<IndirectregBean.RowsBean>(mContext, mList, R.layout.itme_indirect) {
			@Override
			public void convert(ViewHolder holder, IndirectregBean.RowsBean item, int position) {
				// A null registration time becomes "" so the length check below cannot fail;
				// values of 10 or more characters lose their last 10, so 25 characters keep the
				// first 15.
				String regtime = item.getRegtime() == null ? "" : item.getRegtime();
				// An empty name falls back to a fixed placeholder label, and the tjid is shown in
				// parentheses.
				holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getName())?"司机姓名":item.getName())
						.setText(R.id.tv_id, "("+item.getTjid()+")")
						.setText(R.id.tv_time, "最近登录时间:"+(regtime.length() >= 10 ? regtime.substring(0,regtime.length()-10) : regtime))
						.setText(R.id.tv_dayreg, "日注册:"+item.getIncurrdayregcount())
						.setText(R.id.tv_dayreg1,  "总注册:"+item.getInregcount())
						.setOnClickListener(R.id.rl_contact_man, v -> {
							call(mContext,item.getPhone());
						});
			}
		};
		// This fragment itself receives load-more callbacks, and loadMoreView is added as the list
		// footer.
		mAdapter.setOnLoadMoreListener(this,mRecyclerView);
		mAdapter.addFooterView(loadMoreView);
		mRecyclerView.setAdapter(mAdapter);
	}
	private void call(Context context, String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog lists the single number; choosing it requests CALL_PHONE, and the call is
		// placed only if granted, otherwise a toast is shown.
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
		// A fixed "10" and the page number are sent as strings, in the argument positions where
		// IndirectFragment sends limit and its offset.
		NyManage.getInstance(mContext).queryindirectreg("10", page + "", new JsonCallback<IndirectregBean>() {
			@Override
			public void onSuccess(IndirectregBean indirectregBean) {
				// Status 11 is set on every successful response, before the rows are examined.
				mLayout.setStatus(11);
				List<IndirectregBean.RowsBean> data = indirectregBean.getRows();
				// Page 0 replaces the list; an empty first page notifies the adapter with zero new
				// rows, sets status 12 and returns before appending.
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
				// The count of rows just received is passed on, so an empty later page reports 0.
				mAdapter.stopLoadingRefreshing(data.size());
			}
			@Override
			public void onFailure(String msg) {
				dataErrorTip();
			}
			@Override
			public void OnNullData(int statusCode, String msg) {
				// A null-data response shows its message and sets status 12 without touching the
				// list.
				showToast(msg);
				mLayout.setStatus(12);
			}
		});
	}
}
