/*
 * Shows a paged list of rows fetched by NyManage.querydirectreg with the first argument "1", with
 * swipe-to-refresh and load-on-scroll. curlimit is the row offset and limit the page size. Each
 * successful page is appended to regLists, the list the adapter was built with, and
 * notifyDataSetChanged redraws it. onRefresh resets the offset and clears the list before querying
 * again. onLoading advances the offset only when the last page was full, and onFailure undoes that
 * advance so the same page is asked for again.
 */
package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.galtenia.tapp.ui.driver.money.moneyadapter.DriverAdapters;

import java.util.ArrayList;
import java.util.List;

public class NotActiveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FinalRecyclerView.OnLoadingListener {

    private View mRootView;
    private DriverAdapters driverAdapter;
    /**
     * limit is the page size sent to the server and curlimit the offset of the page being
     * requested; curlimit moves in steps of limit (0, 10, 20, ...).
     */
    private int limit = 10, curlimit = 0;
    private int mTotalCount = 0;
    FinalRecyclerView rvMain;
    private List<DirectregBean.RowsBean> regList;
    private Boolean isRefresh = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout lin_empty;
    private TextView tv_empty;
    /**
     * Holds every page shown so far and is the same instance the adapter receives, so it is only
     * cleared or appended in place, never replaced.
     */
    private List<DirectregBean.RowsBean> regLists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up once and kept, so the adapter and listeners are
        // bound and the first query is sent only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_indirect, container, false);
            init();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void init() {
        rvMain = mRootView.findViewById(R.id.rv_main);
        mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        driverAdapter = new DriverAdapters(getActivity(), regLists, "1");
        rvMain.setAdapter(driverAdapter);
        rvMain.setItemAnimator(new DefaultItemAnimator());
        rvMain.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMain.setLayoutManager(linearLayoutManager);
        lin_empty=mRootView.findViewById(R.id.lin_empty);
        tv_empty=mRootView.findViewById(R.id.tv_empty);
        querydirectreg();
        rvMain.setLoadingView(R.layout.app_loading_view);
        rvMain.setOnLoadingListener(this);
    }

    public void querydirectreg() {
        NyManage.getInstance(getActivity()).querydirectreg("1", limit + "", curlimit + "", new JsonCallback<DirectregBean>() {
            @Override
            public void onSuccess(DirectregBean directregBean) {
                // Success and failure both stop the swipe spinner and the scroll loading
                // indicator, whichever of the two started the request.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                rvMain.setLoading(false);
                regList = directregBean.getRows();
                // mTotalCount holds only the size of the latest page, not the running total;
                // onLoading reads it to decide whether more pages exist.
                mTotalCount = regList != null ? regList.size() : 0;
                // An empty or null page adds nothing. Rows from earlier pages stay visible, and
                // the size 0 stored above makes the next onLoading report that there is no more
                // data.
                if (regList != null && regList.size() > 0) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    lin_empty.setVisibility(View.GONE);
                    regLists.addAll(regList);
                    driverAdapter.notifyDataSetChanged();
                }
                // Checked against the accumulated list, not the latest page, so the empty view
                // appears only when nothing at all is loaded, for example after a refresh returns
                // no rows.
                if(regLists.size()<=0){
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    lin_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("暂无正常数据！");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                rvMain.setLoading(false);
                // Rolls back the offset that onLoading advanced, so the next scroll asks for the
                // same page again. For example, a failed request at offset 20 sets curlimit back
                // to 10, and the next onLoading moves it to 20 again. At offset 0 nothing is
                // subtracted, which keeps the offset non-negative.
                if (curlimit >= limit) {
                    curlimit = curlimit - limit;
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnNullData(int code, String msg) {
                // A no-data response is handled exactly like a failure, including the offset
                // rollback and a toast of msg.
                onFailure(msg);
            }
        });
    }

    @Override
    public void onLoading() {
        // A page shorter than 10 rows means there are no further rows. After a page of 7,
        // mTotalCount is 7 and scrolling only shows a toast. After a full page of 10, the offset
        // moves from 0 to 10 and the next page is requested. The threshold is the literal 10,
        // which equals limit's initial value.
        if (mTotalCount < 10) {
            rvMain.setLoading(false);
            Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            curlimit = curlimit + limit;
            querydirectreg();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to offset 0 and empties the shown list before querying, so the response rebuilds
        // the list from the first page instead of appending to old rows.
        isRefresh = true;
        curlimit = 0;
        regLists.clear();
        driverAdapter.notifyDataSetChanged();
        querydirectreg();
    }
}
