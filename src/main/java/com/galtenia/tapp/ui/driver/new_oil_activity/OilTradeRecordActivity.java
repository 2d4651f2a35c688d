/*
 * Shows a paged list of oil trade records with pull-to-refresh and load-more. onRefresh resets to
 * page 1 and onLoading moves to the next page, and both call queryOilTradeList. Its callbacks read
 * the shared isRefresh flag to choose between replacing the adapter contents and appending to
 * them. mTotalCount comes from each successful response, and onLoading compares against it to know
 * when to stop paging. ButterKnife.bind fills in the view fields, so it must run before any of
 * them is used.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.core.widget.FinalRecyclerView;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.ArrayRecyclerAdapter;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilTradeRecordEntity;

// 交易记录
public class OilTradeRecordActivity extends AppToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        FinalRecyclerView.OnLoadingListener {

    ImageView iv_back;

    SwipeRefreshLayout swipe_refresh_layout;

    FinalRecyclerView recycler_view;

    TextView iv_empty;

    /**
     * Page number sent to the server, starting at 1; each page holds up to pagesize records.
     */
    private int pagenum = 1;
    private int pagesize = 15;


    private ArrayRecyclerAdapter<OilTradeRecordEntity.ListBean> mAdapter;
    private SharedPreferences sharedPreferences;
    private String currentUserId;

    /**
     * Total record count from the last successful response. It stays 0 until a response arrives,
     * so a load-more before then stops at once, because 0 items is already >= 0.
     */
    private int mTotalCount = 0;
    /**
     * onRefresh sets it and onLoading clears it before each request; the callbacks read it to
     * decide whether results replace the list or extend it.
     */
    private boolean isRefresh = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_trade_record);
        // Assigns iv_back, swipe_refresh_layout, recycler_view and iv_empty, which every line
        // below dereferences.
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showContentLoadingProgressBar();
        // Context.getColor(int) exists only from API 23, so older devices use Resources.getColor
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swipe_refresh_layout.setColorSchemeColors(getColor(R.color.colorPrimary));
        } else {
            swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        }

        swipe_refresh_layout.setOnRefreshListener(this);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The list shows iv_empty when it has no items, which covers a refresh that returns no
        // data.
        recycler_view.setEmptyView(iv_empty);


        // adapter
        iniAdapter();
        // loading view层
        recycler_view.setLoadingView(R.layout.app_loading_view);

        recycler_view.setOnLoadingListener(this);
        recycler_view.setOnItemClickListener(new FinalRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {

            }
        });

        // Starts the first load as a refresh, so the first page replaces the empty adapter
        // contents.
        onRefresh();
    }

    private void iniAdapter() {
        mAdapter = new ArrayRecyclerAdapter<OilTradeRecordEntity.ListBean>(this, R.layout.activity_oil_trade_record_list_item) {
            @Override
            public void onBindViewHolder(ArrayRecyclerAdapter.ViewHolder holder, int position) {
                // The stored "TjId" is read again on every bind and compared with the record's
                // totjid as a string. On a match the amount gets a "+" prefix, otherwise a "-"
                // prefix; for example, TjId "12" with totjid 12 and amount 50 shows "+50". A
                // tradetime of 0 leaves the time blank.
                currentUserId = SPUtils.get("TjId", "");
                OilTradeRecordEntity.ListBean item = getItem(position);
                if (TextUtils.equals(currentUserId, item.getTotjid() +"")){
                    holder.setText(R.id.text_trade_name, item.getTradename())
                            .setText(R.id.text_litre_num, "+" +item.getAmount())
                            .setText(R.id.text_time, item.getTradetime() != 0 ? DateUtils.longToDateYMds(item.getTradetime()) : "");
                }else {
                    holder.setText(R.id.text_trade_name, item.getTradename())
                            .setText(R.id.text_litre_num, "-" +item.getAmount())
                            .setText(R.id.text_time, item.getTradetime() != 0 ? DateUtils.longToDateYMds(item.getTradetime()) : "");
                }

                // Status is set after either branch because it does not depend on the sign.
                holder.setText(R.id.text_status, StringUtils.isEmetyString(item.getStatus()));
            }
        };
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts at page 1 and drops how far load-more had got.
        pagenum = 1;
        queryOilTradeList();
    }

    private void queryOilTradeList() {
        NyManage.getInstance(this).findOilTradeList(pagenum, pagesize, new JsonCallback<OilTradeRecordEntity>() {
            @Override
            public void onSuccess(OilTradeRecordEntity data) {
                // Every callback turns off the initial progress bar, the swipe spinner and the
                // list's loading footer, since the trigger for the request decides which of the
                // three is showing.
                hideContentLoadingProgressBar();
                mTotalCount = data.getTotal();
                swipe_refresh_layout.setRefreshing(false);
                recycler_view.setLoading(false);
                if (isRefresh) {
                    mAdapter.setAll(data.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addAll(data.getList());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideContentLoadingProgressBar();
                swipe_refresh_layout.setRefreshing(false);
                recycler_view.setLoading(false);
                // Only a failed load-more steps pagenum back, so the next load-more asks for the
                // same page again. A failed refresh keeps page 1 and the old rows.
                if (!isRefresh) {
                    pagenum--;
                }
                ToastUtils.showLongToastCenter(OilTradeRecordActivity.this, msg);
            }

            @Override
            public void OnNullData(int i, String msg) {
                hideContentLoadingProgressBar();
                swipe_refresh_layout.setRefreshing(false);
                recycler_view.setLoading(false);
                // An empty result on refresh clears the list; on load-more the current rows are
                // kept.
                if (isRefresh) {
                    mAdapter.setAll(new ArrayList<OilTradeRecordEntity.ListBean>());
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtils.showLongToastCenter(OilTradeRecordActivity.this, msg);
            }
        });
    }

    @Override
    public void onLoading() {
        // 需要获取当前 适配器中item的总数量和后台已有的总数量对比， 如果适配器中> 则不执行请求
        if (mAdapter.getItemCount() >= mTotalCount) {
            // Paging stops once the adapter holds as many rows as the server's total. With a total
            // of 40 and pagesize 15, pages 1 to 3 bring 15, 30 and 40 rows, and the next attempt
            // stops here.
            ToastUtils.showLongToastCenter(this, "没有更多数据了");
            recycler_view.setLoading(false);
            return;
        }
        // isRefresh must be cleared before the request so that the callback appends instead of
        // replacing.
        isRefresh = false;
        pagenum++;
        queryOilTradeList();
    }
}
