/*
 * Shows a month's trade records in a paged list with the month's expense and income totals in the
 * header, and opens a detail screen for a tapped row. A refresh and each load-more both go through
 * TradListPresenter.getTradList, which answers with onBindDataView or onServiceError. The
 * isRefresh flag records which kind of request is pending, so the reply either replaces or appends
 * the rows and stops the matching spinner. The start offset moves before a load-more and moves
 * back if that request fails. Picking a date resets paging and reloads the chosen month.
 */
package com.tj.niuyun.account.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.R;
import com.tj.app.AppToolbarActivity;
import com.tj.niuyun.entity.TradItem;
import com.tj.niuyun.widget.CompatRecyclerView;
import com.tj.niuyun.widget.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class AccountTradingRecordActivity extends AppToolbarActivity implements TradListView, SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, CompatRecyclerView.OnItemClickListener {

    /**
     * Built with this activity as its view, so each request ends in a call back to onBindDataView
     * or onServiceError.
     */
    private TradListPresenter mPresenter;

    private TextView mTextHeadDate;
    private TextView mTextHeadOutlay;
    private TextView mTextHeadIncome;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mEmptyView;
    private RecordAdapter mRecordAdapter;
    private CompatRecyclerView mRecyclerView;

    private DatePickerDialog mDatePickerDialog;

    /**
     * Year and 1-based month (1 to 12) sent with every request; both change only at startup and
     * when a date is picked.
     */
    private int mYear;
    private int mMonth;

    /**
     * True while the pending request is a first-page reload, false for a load-more; the two reply
     * callbacks read it to choose between replace and append.
     */
    private boolean isRefresh = true;

    /**
     * Offset of the last requested page: reset to 0 on refresh, raised by limit before each
     * load-more, lowered again on failure; after two successful load-mores it is 20.
     */
    private int start;
    private int limit = 10;
    /**
     * Set from the server's "totalcount" on every reply; load-more stops once the adapter holds
     * this many rows.
     */
    private int mTotalCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TradListPresenter(this);

        setContentView(R.layout.activity_trad_record);
        mTextHeadDate = (TextView) findViewById(R.id.text_date);
        mTextHeadOutlay = (TextView) findViewById(R.id.text_outlay);
        mTextHeadIncome = (TextView) findViewById(R.id.text_income);
        findViewById(R.id.btn_date).setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEmptyView = (TextView) findViewById(R.id.empty_view);

        mRecyclerView = (CompatRecyclerView) findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setEmptyView(mEmptyView);
        mRecordAdapter = new RecordAdapter();
        mRecyclerView.setAdapter(mRecordAdapter);
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setOnLoadListener(new CompatRecyclerView.OnLoadingListener() {
            @Override
            public void onLoad() {
                // With totalcount 25, pages at offsets 0, 10 and 20 fill the adapter to 25, so the
                // next scroll only shows the toast and clears the loading state.
                if (mRecordAdapter.getItemCount() >= mTotalCount) {
                    toast("没有更多数据了");
                    mRecyclerView.setLoading(false);
                } else {
                    isRefresh = false;
                    // The offset moves before the request; onServiceError subtracts limit again so
                    // a retry asks for the same page.
                    start += limit;
                    mPresenter.getTradList(start, limit, mYear, mMonth);
                }
            }
        });

        // onRefresh is called directly below rather than by a swipe, so the spinner must be shown
        // here.
        mSwipeRefreshLayout.setRefreshing(true);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        mMonth += 1;
        // Must run after mYear and mMonth are set, because the request reads them.
        onRefresh();
    }

    @Override
    public void onServiceError(int errorCode, String errorMsg) {
        // A failed reload shows the error text in the empty view and hides the list, whatever rows
        // it held.
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
            mEmptyView.setText(errorMsg);
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setLoading(false);
            // A failed load-more keeps the rows already shown and rolls back the offset raised in
            // onLoad.
            start -= limit;
            toast(errorMsg);
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindDataView(JSONObject dataJson) {
        // Every reply, first page or not, refreshes the total count and the header figures for the
        // whole month.
        mTotalCount = dataJson.optInt("totalcount");

        // The header shows the year and month echoed by the server, not mYear and mMonth.
        mTextHeadDate.setText(getString(R.string.date_format,dataJson.optInt("year"),dataJson.optInt("month")));
        mTextHeadOutlay.setText("支出:￥"+dataJson.optString("totalout"));
        mTextHeadIncome.setText("收入:￥"+dataJson.optString("totalin"));

        String tradelist = dataJson.optString("tradelist");
        // "tradelist" holds a JSON array as text, which Gson turns into TradItem objects.
        List<TradItem> data = new Gson().fromJson(tradelist, new TypeToken<List<TradItem>>() {
        }.getType());

        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
            mRecordAdapter.setData(data);
        } else {
            mRecyclerView.setLoading(false);
            mRecordAdapter.addData(data);
        }
        // setData and addData only change the backing list, so the RecyclerView must be told to
        // redraw.
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Only the offset resets here; the adapter rows are replaced later, when the reply arrives
        // with isRefresh still true.
        start = 0;
        mPresenter.getTradList(start, limit, mYear, mMonth);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_date) {
            // The dialog and its listener are created on the first click and reused after that.
            if (mDatePickerDialog == null) {
                mDatePickerDialog = new DatePickerDialog(this);
                mDatePickerDialog.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        // The picker's month is 0-based; adding 1 gives the stored 1-based form
                        // before the list reloads from offset 0.
                        mMonth = month + 1;
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
            }
            mDatePickerDialog.show();
        }
    }

    @Override
    public void onItemClick(CompatRecyclerView parent, View itemView, int position, long id) {
        Intent intent = new Intent(this, TradDetailsActivity.class);
        // TradDetailsActivity reads the item back with getParcelableExtra under this same key.
        intent.putExtra("trad_item_obj", mRecordAdapter.getItem(position));
        startActivity(intent);
    }
}
