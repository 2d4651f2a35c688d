/*
 * Shows a paged list of oil skids. Pull-to-refresh replaces the list, and scrolling to the end
 * appends the next page. onCreate wires up the views and adapter, then requests the first page at
 * offset 0. querySkid sends each request, and its callback uses the shared isRefresh flag, set by
 * onRefresh or onLoading, to decide whether to stop the refresh spinner and replace rows or stop
 * the loading footer and append them. offset, limit and mTotalCount together track paging, and a
 * back press cancels the pending request.
 */
package com.telbetra.oil

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.telbetra.oil.app.AppToast
import com.telbetra.oil.app.widget.FinalRecyclerView
import com.telbetra.oil.data.model.OilSkid
import com.telbetra.oil.net.NetCallback
import com.telbetra.oil.net.OilRetrofitClient
import com.telbetra.oil.net.ResponseBody
import com.galtenia.tapp.R
import com.tj.app.AppToolbarActivity
import com.tj.niuyun.widget.ArrayRecyclerAdapter
import com.tj.niuyun.widget.DividerItemDecoration


import retrofit2.Call
/**
 * Looks up the view by id on every access; nothing is cached.
 */
private val OilSiteActivity.recycler_view get() = findViewById<FinalRecyclerView>(R.id.recycler_view)
private val OilSiteActivity.swipe_refresh_layout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

class OilSiteActivity : AppToolbarActivity(),
  FinalRecyclerView.OnLoadingListener,
  SwipeRefreshLayout.OnRefreshListener {
  
  /**
   * Number to load per time.
   */
  private val limit: Int = 10
  
  /**
   * Offset of the first item to load.
   */
  private var offset: Int = 0
  
  /**
   * Load state. if true, because of refresh that current loading or false.
   */
  private var isRefresh: Boolean = true
  
  /**
   * The retrofit2 call object for cancel.
   */
  private var mCall: Call<ResponseBody<OilSkid>>? = null
  
  /**
   * Lists adapter
   */
  private var mAdapter: ArrayRecyclerAdapter<OilSkid.Item>? = null
  
  /**
   * Total count of data.
   */
  private var mTotalCount: Int = 0
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_oil_site)
    
    recycler_view.setHasFixedSize(true)
    recycler_view.setEmptyView(findViewById(android.R.id.empty) as TextView)
    recycler_view.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    recycler_view.layoutManager = LinearLayoutManager(this)
    
    recycler_view.setLoadingView(R.layout.app_loading_view)
    recycler_view.setOnLoadingListener(this)
    
    swipe_refresh_layout.setOnRefreshListener(this)
    
    // The adapter is attached before the first query so the callback has a list to fill, and
    // isRefresh starts true so that first response replaces the contents.
    setAdapter()
    showContentLoadingProgressBar()
    querySkid(offset, limit)
  }
  
  private fun setAdapter() {
    // Each row shows one OilSkid.Item: its photo loaded by Glide from photourl, plus name, phone
    // and address text.
    mAdapter = object : ArrayRecyclerAdapter<OilSkid.Item>(this, R.layout.activity_oil_site_list_item) {
      override fun onBindViewHolder(holder: ArrayRecyclerAdapter.ViewHolder?, position: Int) {
        val item = getItem(position)
        
        val image = holder?.getView<ImageView>(R.id.image)
        Glide.with(this@OilSiteActivity).load(item.photourl).into(image)
        
        holder?.setText(R.id.text_name, item.skidName)
                ?.setText(R.id.text_call_phone, item.mobile)
                ?.setText(R.id.text_location, item.address)
      }
    }
    recycler_view.adapter = mAdapter
  }
  
  private fun querySkid(offset: Int, limit: Int) {
    // Stored so onBackPressed can cancel it; each new query overwrites the previous call.
    mCall = OilRetrofitClient.getInstance()
            .getApiService()
            .querySkid(offset, limit)
    mCall?.enqueue(object : NetCallback<OilSkid> {
      override fun onResponse(code: Int, message: String?, data: OilSkid?) {
        hideContentLoadingProgressBar()
        // isRefresh is read when the response arrives, so it reflects whichever of onRefresh or
        // onLoading ran last.
        if (isRefresh) swipe_refresh_layout.isRefreshing = false
        else recycler_view.setLoading(false)
        
        if (data != null) {
          // The server total drives the has-more check in onLoading.
          mTotalCount = data.total
          data.rows?.let {
            if (isRefresh) {
              mAdapter?.setAll(it)
              mAdapter?.notifyDataSetChanged()
            } else {
              mAdapter?.addAll(it)
            }
          }
        }
      }
      
      override fun onFailure(code: Int, message: String?) {
        if (isRefresh) swipe_refresh_layout.isRefreshing = false
        else {
          recycler_view.setLoading(false)
          // The captured offset is the failed page's start, so this moves the field one page back.
          // For example, a failure at 20 sets it to 10, and the next onLoading adds 10 to retry
          // 20.
          this@OilSiteActivity.offset = offset - limit
        }
        hideContentLoadingProgressBar()
        
        AppToast.show(this@OilSiteActivity, message)
      }
    })
  }
  
  override fun onRefresh() {
    isRefresh = true
    // A refresh always restarts from the first page.
    offset = 0
    querySkid(offset, limit)
  }
  
  override fun onLoading() {
    isRefresh = false
    // With 20 items shown and a total of 35, offset goes from 10 to 20 and rows 20 to 29 are
    // requested; with 35 shown, the else branch stops the footer.
    if (mAdapter?.itemCount!! < mTotalCount) {
      offset = offset + limit
      querySkid(offset, limit)
    } else {
      AppToast.show(this, "没有更多数据了")
      recycler_view.setLoading(false)
    }
  }
  
  override fun onBackPressed() {
    if (mCall != null && !mCall!!.isCanceled) {
      mCall?.cancel()
      mCall = null
    }
    super.onBackPressed()
  }
}
