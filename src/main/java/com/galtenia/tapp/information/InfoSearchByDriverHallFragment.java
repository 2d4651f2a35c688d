/*
 * Shows the driver hall goods list in an XListView and loads pages from GCItemArray on
 * pull-to-refresh, pull-up, a hint click, a new search key from request code 3, or a 60-second
 * timer. Every load first checks searchKey and only shows a toast when it is null. Otherwise it
 * runs clearParam, loadSearchKey and fetch, and the callback stops the spinner and redraws via
 * updateView. Auto-refresh is the int stored under freshIndex_car and toggled by the host
 * activity's btnShua. The host can stop and restart the timer through onHallPause and
 * onHallResume.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchItemAdapterByDriver;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GCItemArray;
import com.galtenia.tapp.driver.DriverSearchGoodsDetailActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.HashSet;
import java.util.Set;

/**
 * 查货大厅
 */
public class InfoSearchByDriverHallFragment extends Fragment implements AdapterView.OnItemClickListener,XListViewListener {
	private XListView good_list_view;
	private  SearchItemAdapterByDriver adapter;
	private HintSearch hintSearch = new HintSearch();
	private GCItemArray gcItemArray = new GCItemArray();
	private SearchKey searchKey;
	private InfoSearchForDriverActivity thisActivity;
	private ShareDataLocal sdl;
	private int index;
	/**
	 * Set to 1 when auto-refresh is stored as on or when the timer fires; a successful start-page
	 * fetch sets it back to 0.
	 */
	private int freshen = 0;
	private Handler mHandler2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.info_search_car_list, container, false);
		thisActivity=(InfoSearchForDriverActivity)getActivity();
		sdl=ShareDataLocal.getInstance();
		int indexfreshen= sdl.getIntValue("freshIndex_car", 0);
		if(indexfreshen==0)
		{
			freshen=0;

		}
		else
		{
			freshen=1;
		}
		// Created before loadView and AutoRefresh, which both post to or remove from it.
		mHandler2 = new Handler();
		// Set before loadView so the non-driver branch there already finds a key and loads at
		// once.
		searchKey=new SearchKey();
		loadView(view);
		AutoRefresh();
		return view;
	}

	/**
	 * Cancels every pending tick; onHallResume schedules again only if auto-refresh is still
	 * stored as on.
	 */
	public void onHallPause()
	{
		mHandler2.removeCallbacks(runnable);
	}
	public void onHallResume()
	{
		AutoRefresh();
	}
	/**
	 * 开启了自动刷新时，60秒后执行刷新任务
	 */
	private void AutoRefresh() {

		// Posts only when the stored flag is 1, so a flag of 0 leaves nothing scheduled; this
		// method does not itself cancel an earlier posting.
		int pos = sdl.getIntValue("freshIndex_car", 0);
		if (pos == 1) {

			mHandler2.postDelayed(runnable, 60000);
		}

	}

	/**
	 *  每隔60秒自动刷新一次
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick refreshes and then reposts itself 60000 ms (60 s) later, until
			// removeCallbacks stops it.
			freshen=1;
			onRefresh();
			mHandler2.postDelayed(this, 60000);
		}

	};

	private void loadView(View view) {
		// Makes the host's btnShua visible and gives it the toggle between the stored values 0 and
		// 1.
		thisActivity.btnShua.setVisibility(View.VISIBLE);
		thisActivity.btnShua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int indexs = sdl.getIntValue("freshIndex_car", 0);
				switch (indexs) {
					case 0:

						sdl.setIntValue("freshIndex_car", 1);
						thisActivity.btnShua.setText("自动");
						Toast.makeText(
								thisActivity,
								"将查车设置为了自动刷新",Toast.LENGTH_LONG).show();
						AutoRefresh();
						break;
					case 1:
						sdl.setIntValue("freshIndex_car", 0);
						thisActivity.btnShua.setText("手动");
						// Cancels the pending tick; the AutoRefresh call that follows then reads 0
						// and posts nothing.
						mHandler2.removeCallbacks(runnable);
						Toast.makeText(
								thisActivity,
								"关闭了自动刷新",Toast.LENGTH_LONG).show();
						AutoRefresh();
						break;
					default:
						break;

				}
			}
		});
		index = sdl.getIntValue("freshIndex_car", 0);
		if (index == 0) {
			thisActivity.btnShua.setText("手动");
		} else if (index == 1) {
			thisActivity.btnShua.setText("自动");
		}
		hintSearch.init(getActivity(), view, new HintSearch.ClickHintItem() {
			@Override
			public void onClick() {
				loadStartData();
			}
		});
		good_list_view=(XListView)view.findViewById(R.id.driver_good_list_view);
		good_list_view.setPullLoadEnable(false);
		adapter=new SearchItemAdapterByDriver(thisActivity,gcItemArray.good_list,this);
		good_list_view.setAdapter(adapter);
		good_list_view.setXListViewListener(this);
		good_list_view.setOnItemClickListener(this);
		// Drivers load right away; other users load only with a search key, which onCreateView has
		// always set by this point.
		if(UserLoginInfo.isDriverType()){
			good_list_view.setShowHeaderView();
			onRefresh();
		}else{
			if(searchKey!=null){
				good_list_view.setShowHeaderView();
				onRefresh();
			}
		}

	}
	private void updateView(boolean isOnlyRefresh){
		hintSearch.hideHint();
		// Shows the hint instead of the list only for an empty fetched result with both addresses
		// set; with isOnlyRefresh true the check stops at the flag, before reading searchKey.
		if(gcItemArray.good_list.size()==0&&!isOnlyRefresh&&searchKey.startAddress!=null&&searchKey.endAddress!=null){
			hintSearch.showHint(searchKey);
			good_list_view.setVisibility(View.GONE);
		}else{
			good_list_view.setVisibility(View.VISIBLE);
			// Rebinds the adapter to the current good_list, then enables pull-up only while more
			// data remains.
			adapter.list=gcItemArray.good_list;
			adapter.notifyDataSetChanged();
			if (gcItemArray.hasMoreData()) {
				good_list_view.setPullLoadEnable(true);
			} else {
				good_list_view.setPullLoadEnable(false);
			}
		}

	}
	/**
	 * 在标题中显示大厅信息的条数
	 */
	public void updateHallTitle()
	{
		if(gcItemArray.good_list.size()==0){
			thisActivity.updateTitleInfo("大厅信息");
		}else{
			// With 15 items loaded out of a total of 40 the title gets the suffix (15/40).
			thisActivity.updateTitleInfo("大厅信息("+gcItemArray.good_list.size()+"/"+gcItemArray.total+")");
		}
	}
	private void loadStartData(){
		// A null key only shows a toast asking for search conditions; no fetch runs and the list
		// stays as it is.
		if(searchKey==null){
			Toast.makeText(thisActivity,"请选择搜索条件",Toast.LENGTH_LONG).show();
		}else{
			gcItemArray.clearParam();
			gcItemArray.loadSearchKey(searchKey, false);
			gcItemArray.fetch(getActivity(), false, new BaseMethed.MethodFinished() {
				@Override
				public void onOk() {
					if(freshen==1)
					{
						freshen=0;

					}

					refreshFinished();
					updateView(false);
				}

				@Override
				public void onErr(String e) {
					// On error the spinner stops, freshen keeps its value and the list is
					// unchanged.
					refreshFinished();
				}
			});
		}

	}
	private void loadMoreData(){
		if(searchKey==null){
			Toast.makeText(thisActivity,"请选择搜索条件",Toast.LENGTH_LONG).show();
		}else{
			gcItemArray.clearParam();
			gcItemArray.loadSearchKey(searchKey, true);
			gcItemArray.fetch(getActivity(), true, new BaseMethed.MethodFinished() {
				@Override
				public void onOk() {
					loadMoreFinished();
					updateView(false);
				}

				@Override
				public void onErr(String e) {
					loadMoreFinished();
				}
			});
		}

	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 is the header row, so position n opens good_list item n-1; position 1 opens
		// item 0.
		if(position!=0){
			GoodSourceInfo gcItem=gcItemArray.good_list.get(position-1);
			DriverSearchGoodsDetailActivity.actionStart(getActivity(),gcItem,false);
		}
	}

	private void refreshFinished(){
		good_list_view.stopRefresh();
		good_list_view.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		loadStartData();
	}

	private void loadMoreFinished(){
		good_list_view.stopLoadMore();
	}
	@Override
	public void onLoadMore() {
		loadMoreData();
	}
	public void doBack(View v){
		thisActivity.doBack(v);
	}
	public void doNext(View v){
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
				case 3:
					if(data!=null){
						SearchKey searchKeyT = data.getParcelableExtra("data");
						// The key is replaced even when the extra is null; refreshData then shows
						// the empty list, and loadStartData shows the toast instead of fetching.
						searchKey=searchKeyT;
						refreshData();
					}
					break;
			}

		}
	}
	private void refreshData(){
		// Clears results and redraws with isOnlyRefresh true so the emptied list stays visible,
		// then reloads with the current key.
		gcItemArray.clearData();
		updateView(true);
		good_list_view.setShowHeaderView();
		onRefresh();
	}

	public Set<String> getSearchKeywordsSet(){
		// Returns an empty set rather than null when no key is held.
		if(searchKey!=null)
			return searchKey.getKeyWordsList();
		else
			return new HashSet<>();
	}

}
