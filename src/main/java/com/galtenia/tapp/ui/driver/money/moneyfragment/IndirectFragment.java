/*
 * Shows a pull-to-refresh, load-more list of indirect registrations fetched page by page through
 * NyManage. curlimit is the offset and limit the page size. Each successful response is appended
 * to regLists, the list the IndirectAdapter was built on, and mTotalCount records only that
 * response's row count. onLoading uses that count to decide whether another page can exist and
 * advances curlimit before querying. onRefresh resets the offset and clears the list first, so the
 * next response starts it fresh.
 */
package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.IndirectregBean;
import com.galtenia.tapp.core.widget.FinalRecyclerView;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.money.moneyadapter.IndirectAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndirectFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		FinalRecyclerView.OnLoadingListener {
	private View mRootView;
	/**
	 * Page size, sent as the first query argument; curlimit is the offset and moves in steps of
	 * limit.
	 */
	private int limit= 10;
	private int curlimit = 0;
	private List<IndirectregBean.RowsBean> regList;
	private LinearLayout lin_empty;
	FinalRecyclerView rvMain;
	/**
	 * Row count of the most recent response only, not the number of rows shown.
	 */
	private int mTotalCount = 0;
	private IndirectAdapter indirectAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView tv_empty;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_indirect, container, false);
			// init runs only with the first inflation, so the adapter, listeners and initial query
			// are set up once per cached root view.
			init();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	private void init() {
		rvMain = mRootView.findViewById(R.id.rv_main);
		// regLists is created by its field initializer when the fragment is constructed, so it is
		// non-null here even though it is declared further down.
		indirectAdapter = new IndirectAdapter(getActivity(), regLists);
		mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		rvMain.setAdapter(indirectAdapter);
		rvMain.setItemAnimator(new DefaultItemAnimator());
		rvMain.addItemDecoration(new DividerItemDecoration(getActivity(),
				DividerItemDecoration.VERTICAL));
		NyLinearLayoutManager linearLayoutManager = new NyLinearLayoutManager(getActivity());
		rvMain.setLayoutManager(linearLayoutManager);
		lin_empty=mRootView.findViewById(R.id.lin_empty);
		tv_empty=mRootView.findViewById(R.id.tv_empty);
		// The first page is requested as soon as the views are wired, before the loading view and
		// load listener are attached.
		queryindirectreg();
		rvMain.setLoadingView(R.layout.app_loading_view);
		rvMain.setOnLoadingListener(this);
	}
	private List<IndirectregBean.RowsBean> regLists =new ArrayList<>();
	public void queryindirectreg() {
		// Both numbers are sent as strings; for example, the third page is requested with "10" and
		// "20".
		NyManage.getInstance(getActivity()).queryindirectreg(limit + "", curlimit + "",
				new JsonCallback<IndirectregBean>() {
					@Override
					public void onSuccess(IndirectregBean indirectregBean) {
						// The spinner is stopped only if a pull-to-refresh started it.
						if (mSwipeRefreshLayout.isRefreshing()) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						rvMain.setLoading(false);
						regList = indirectregBean.getRows();
						mTotalCount = regList != null ? regList.size() : 0;
						// Non-empty pages are appended and shown; a null or empty page leaves
						// earlier rows in place.
						if (regList != null && regList.size() > 0) {
							mSwipeRefreshLayout.setVisibility(View.VISIBLE);
							lin_empty.setVisibility(View.GONE);
							regLists.addAll(regList);
							indirectAdapter.notifyDataSetChanged();
						}
						// This is checked against the accumulated list, so the empty view appears
						// only when nothing has loaded at all, for example after a refresh whose
						// first page is empty.
						if (regLists.size() <= 0) {
							mSwipeRefreshLayout.setVisibility(View.GONE);
							lin_empty.setVisibility(View.VISIBLE);
							tv_empty.setText("暂无正常数据！");
						}
					}
					@Override
					public void onFailure(String msg) {
						// Both spinners are stopped and the message is shown; the offset is left
						// as onLoading set it.
						mSwipeRefreshLayout.setRefreshing(false);
						rvMain.setLoading(false);
						Toast.makeText(mRootView.getContext(), msg, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void OnNullData(int statusCode, String msg) {
						mSwipeRefreshLayout.setRefreshing(false);
						rvMain.setLoading(false);
						Toast.makeText(mRootView.getContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
	private Boolean isRefresh = false;
	@Override
	public void onLoading() {
		// A page shorter than 10, which equals limit, means no more rows. For example, pages of 10
		// then 4 rows leave mTotalCount at 4, so the next scroll shows the toast instead of
		// querying offset 20.
		if (mTotalCount < 10) {
			rvMain.setLoading(false);
			Toast.makeText(getActivity(),"没有数据了",Toast.LENGTH_SHORT).show();
		} else {
			// The offset moves one page before the query, for example from 10 to 20.
			curlimit += limit;
			queryindirectreg();
		}
	}
	/**
	 * 下拉
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		// The offset is reset and the list cleared before querying, so the first page replaces old
		// rows rather than following them; notifying at once stops the adapter showing removed
		// rows while the request runs.
		curlimit = 0;
		regLists.clear();
		indirectAdapter.notifyDataSetChanged();
		queryindirectreg();
	}
}
