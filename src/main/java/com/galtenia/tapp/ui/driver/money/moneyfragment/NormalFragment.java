/*
 * Lists direct registrations in the "0" category with pull-to-refresh and load-more, fetched
 * through NyManage.querydirectreg. It pages with curlimit as the offset and limit as the page
 * size. Each non-empty response is appended to regLists, the list the DriverAdapter was built on,
 * and mTotalCount keeps only the latest response size for onLoading's more-or-stop decision.
 * Failures and null-data responses share one handler that steps the offset back. onRefresh
 * restarts from offset 0 with an emptied list.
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
import com.galtenia.tapp.bean.DirectregBean;
import com.galtenia.tapp.core.widget.FinalRecyclerView;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.money.moneyadapter.DriverAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 正常
 */
public class NormalFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FinalRecyclerView.OnLoadingListener {
    /**
     * Rows of the most recent response only; regLists holds everything shown.
     */
    private List<DirectregBean.RowsBean> regList;
    private LinearLayout lin_empty;
    private View mRootView;
    FinalRecyclerView rvMain;
    private DriverAdapter driverAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tv_empty;
    /**
     * Page size and current offset, both sent as strings with each query.
     */
    private int limit= 10;
    private int curlimit = 0;
    private int mTotalCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once from the indirect list layout and reused; init runs only
        // with that first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_indirect, container, false);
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
        mSwipeRefreshLayout=mRootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter is built on regLists, which its field initializer has already created, and
        // gets the same "0" passed as the query's first argument.
        driverAdapter = new DriverAdapter(getActivity(), regLists,"0");
        rvMain.setAdapter(driverAdapter);
        rvMain.setItemAnimator(new DefaultItemAnimator());
        rvMain.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        NyLinearLayoutManager linearLayoutManager = new NyLinearLayoutManager(getActivity());
        rvMain.setLayoutManager(linearLayoutManager);
        lin_empty=mRootView.findViewById(R.id.lin_empty);
        tv_empty=mRootView.findViewById(R.id.tv_empty);
        // The first page is requested as soon as the views are wired, before the loading view and
        // listener are set.
        querydirectreg();
        rvMain.setLoadingView(R.layout.app_loading_view);
        rvMain.setOnLoadingListener(this);
    }
    private List<DirectregBean.RowsBean> regLists =new ArrayList<>();

    public void querydirectreg() {
        NyManage.getInstance(getActivity()).querydirectreg("0",limit + "", curlimit + "",
                new JsonCallback<DirectregBean>() {
                    @Override
                    public void onSuccess(DirectregBean directregBean) {
                        // Only a spinner started by a pull is stopped.
                        if (mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        rvMain.setLoading(false);
                        regList = directregBean.getRows();
                        // Only this page's size is kept, 0 for an empty page. onLoading compares it
                        // with the page size.
                        mTotalCount = regList != null ? regList.size() : 0;
                        // Only non-empty pages are appended; a null or empty page leaves the shown
                        // rows untouched.
                        if (regList != null&&regList.size()>0) {
                            lin_empty.setVisibility(View.GONE);
                            regLists.addAll(regList);
                            driverAdapter.notifyDataSetChanged();
                        }
                        // The empty view appears only when nothing is loaded at all; the swipe
                        // layout stays visible around it.
                        if (regLists.size() <= 0) {
                            lin_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText("暂无正常数据！");
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        rvMain.setLoading(false);
                        // This rolls back the step onLoading made, so the next scroll retries the
                        // same page. For example, a failed request at offset 20 drops curlimit to
                        // 10, and the next onLoading asks for 20 again; the guard keeps a failed
                        // first page at 0.
                        if (curlimit >= limit) {
                            curlimit -= limit;
                        }
                        // The callback can arrive after the fragment has detached, when
                        // getActivity returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void OnNullData(int statusCode, String msg) {
                        // Null data is handled exactly like a failure, including the offset
                        // rollback.
                        onFailure(msg);
                    }
                });
    }
    @Override
    public void onLoading() {
        // A page shorter than 10, which equals limit, ends loading. After pages of 10 and 7 rows,
        // mTotalCount is 7, so the next scroll only shows a toast.
        if (mTotalCount < 10) {
            rvMain.setLoading(false);
            Toast.makeText(getActivity(),"没有数据了",Toast.LENGTH_SHORT).show();
        } else {
            // The offset is advanced before the query, and onFailure reverses it if the request
            // fails.
            curlimit += limit;
            querydirectreg();
        }
    }
    private Boolean isRefresh = false;
    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        // The offset is reset and the list cleared before querying, so the first page starts the
        // list anew; notifying at once stops the adapter showing removed rows.
        curlimit = 0;
        regLists.clear();
        driverAdapter.notifyDataSetChanged();
        querydirectreg();

    }
}
