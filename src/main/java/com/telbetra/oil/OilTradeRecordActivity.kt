/*
 * Shows a paged list of oil trade records with swipe-to-refresh and load-more, fetching the first
 * page at the end of onCreate. Refresh and load-more both set the start offset and isRefresh
 * before queryOilTradeList enqueues a call with this activity as callback. onResponse then
 * replaces or appends adapter items and stores the total count that stops paging. Tapping a row
 * opens the detail screen with that item.
 */
package com.telbetra.oil

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.telbetra.oil.app.AccountManager
import com.telbetra.oil.app.AppToast
import com.telbetra.oil.app.widget.FinalRecyclerView
import com.telbetra.oil.data.model.OilTradeRecord
import com.telbetra.oil.net.NetCallback
import com.telbetra.oil.net.OilRetrofitClient
import com.telbetra.oil.net.ResponseBody
import com.galtenia.tapp.R
import com.tj.app.AppToolbarActivity
import com.tj.niuyun.widget.ArrayRecyclerAdapter
import com.tj.niuyun.widget.DividerItemDecoration
import retrofit2.Call
/**
 * Views are looked up by id on each access, so these work only after setContentView.
 */
private val OilTradeRecordActivity.recycler_view get() = findViewById<FinalRecyclerView>(R.id.recycler_view)
private val OilTradeRecordActivity.swipe_refresh_layout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

/**
 * 石油交易记录
 */
class OilTradeRecordActivity : AppToolbarActivity(), NetCallback<OilTradeRecord>, SwipeRefreshLayout.OnRefreshListener, FinalRecyclerView.OnLoadingListener{

    // Holds the single pending request, which is cancelled before each new query and on back press
    // or destroy.
    private var mCall: Call<ResponseBody<OilTradeRecord>>? = null

    // Written by onRefresh and onLoading and read in onResponse to choose between replacing and
    // appending.
    private var isRefresh = false

    private var mAdapter: ArrayRecyclerAdapter<OilTradeRecord.Item>? = null

    // mTotalCount is the total reported by the last response; start is the offset sent to the
    // server and limit the page size.
    private var mTotalCount = 0
    private var start = 0
    private var limit = 10
    override fun onBackPressed() {

        if (mCall != null && !mCall!!.isCanceled)
            mCall?.cancel()

        super.onBackPressed()
    }

    override fun onDestroy() {
        mCall?.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oil_trade_record)
        showContentLoadingProgressBar()
        // Context.getColor(int) needs API 23, so older versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swipe_refresh_layout.setColorSchemeColors(getColor(R.color.appTheme))
        } else {
            swipe_refresh_layout.setColorSchemeColors(resources.getColor(R.color.appTheme))
        }

        swipe_refresh_layout.setOnRefreshListener(this)

        recycler_view.setHasFixedSize(true)

        recycler_view.setLayoutManager(LinearLayoutManager(this))

        recycler_view.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))

        recycler_view.setEmptyView(findViewById<TextView>(android.R.id.empty))

        initAdapter()

        recycler_view.setLoadingView(R.layout.app_loading_view)

        recycler_view.setOnLoadingListener(this)

        recycler_view.setOnItemClickListener(object : FinalRecyclerView.OnItemClickListener{
            override fun onItemClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, position: Int) {
                val intent = Intent(this@OilTradeRecordActivity, OilTradeRecordDetailActivity::class.java)
                // The item travels as a Parcelable under the key "obj", which the detail screen
                // reads back.
                intent.putExtra("obj", mAdapter?.getItem(position) as Parcelable?)
                startActivity(intent)
            }

        })
        onRefresh()
    }

    private fun initAdapter() {
        mAdapter = object : ArrayRecyclerAdapter<OilTradeRecord.Item>(this, R.layout.activity_oil_trade_record_list_item) {
            override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
                // A record is incoming when its receiver id equals the signed-in id; for example,
                // litreNum 5 shows "+5升" if received, else "-5升".
                val myTJid = AccountManager.getInstance().id
                val item = getItem(position)

                if (TextUtils.equals(myTJid, item.totjid)){
                    holder?.setText(R.id.text_name, item.tradeName)?.setText(R.id.text_litre_num, "+" + item.litreNum + "升")?.setText(R.id.text_time,item.tradetime)
                } else {
                    holder?.setText(R.id.text_name, item.tradeName)?.setText(R.id.text_litre_num, "-" + item.litreNum + "升")?.setText(R.id.text_time,item.tradetime)
                }

            }
        }
        recycler_view.adapter = mAdapter
    }

    private fun queryOilTradeList() {
        // Cancelling first means only the latest request's callback reaches this activity.
        mCall?.cancel()
        mCall = OilRetrofitClient.getInstance().apiService.queryOilTradeList(2, start, limit)
        mCall?.enqueue(this)
    }

    override fun onRefresh() {
        isRefresh = true
        start = 0
        queryOilTradeList()
    }

    override fun onLoading() {
        // With 10 items and totalcount 10, no request is sent and the loading view is cleared;
        // with totalcount 25, the next offset is 10.
        if (mAdapter?.itemCount!! >= mTotalCount){
            AppToast.show(this, "没有更多数据了")
            recycler_view.setLoading(false)
        } else {
            isRefresh = false
            // The offset is the number of items already shown, so pages follow each other as long
            // as the server list does not shift.
            start = mAdapter?.itemCount!!
            queryOilTradeList()
        }
    }

    override fun onResponse(code: Int, message: String?, data: OilTradeRecord?) {
        // data and its tradelist are taken as non-null, and the total is refreshed on every page.
        mTotalCount = data!!.totalcount
        hideContentLoadingProgressBar()
        swipe_refresh_layout.isRefreshing = false
        recycler_view.setLoading(false)
        if (isRefresh) {
            // A refresh replaces all items and notifies explicitly, while load-more only appends.
            mAdapter?.setAll(data.tradelist!!)
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.addAll(data.tradelist!!)
        }
    }

    // Clears the same indicators as onResponse but leaves the list and offsets as they were.
    override fun onFailure(code: Int, message: String?) {
        hideContentLoadingProgressBar()
        swipe_refresh_layout.isRefreshing = false
        recycler_view.setLoading(false)
        AppToast.show(this, message)
    }
}
