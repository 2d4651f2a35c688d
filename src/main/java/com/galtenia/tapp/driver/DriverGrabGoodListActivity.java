/*
 * Shows a list of goods for grabbing in an XListView. Each refresh first refetches the grab
 * settings through GetGrabSetting and only then loads the first page into GCItemArray, using the
 * filter held in the DriverGrabGoodsSetData singleton; a load-more fetches further pages the same
 * way. Auto or manual mode is stored as 1 or 0 under "freshIndexgrab" in ShareDataLocal. In auto
 * mode, a Runnable on mHandler2 calls onRefresh every 60 seconds and toasts the row count after
 * each load; onPause cancels it and onResume schedules it again. A full reload runs on the first
 * resume and after the settings screen returns RESULT_OK.
 */
package com.galtenia.tapp.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.GrabGoodsItemAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GCItemArray;
import com.galtenia.tapp.base.GetGrabSetting;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.DriverUtil;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.wall.local.ShareDataLocal;

public class DriverGrabGoodListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListViewListener{

	private XListView good_list_view;
	private GrabGoodsItemAdapter adapter;
	private TextView titleTv;
	private Button mButton;
	
	/**
	 * True so the first onResume loads data; doNext sets it to false and a RESULT_OK from the
	 * settings screen sets it back to true.
	 */
	private boolean isNeedRefresh = true;

	private ShareDataLocal sdl;
	private int index;
	/**
	 * 1 marks the next successful first-page load as an auto refresh, which then shows a count
	 * toast and resets this to 0; onCreate starts at 1 if auto mode was saved.
	 */
	private int freshen = 0;

	private static final int REQUEST_GRAB_SET = 1;
	/**
	 * Filter conditions passed to every fetch; GetGrabSetting.refetch runs before each first-page
	 * load.
	 */
	DriverGrabGoodsSetData dataInstanse = DriverGrabGoodsSetData.getInstance();

	//用于加载数据
	private GCItemArray gcItemArray = new GCItemArray();

	private Handler mHandler; 		//正常的Handler

	private Handler mHandler2; 		//自动刷新的Handler
	private int count;
	private ProgressBar progressBar1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_grab_goods_list);
		sdl = ShareDataLocal.getInstance();

		int indexfreshen=sdl.getIntValue("freshIndexgrab", 0);
		
		if(indexfreshen ==0 ){
			freshen = 0 ;
		}else{
			//判断自动刷新还是手动刷新
			freshen = 1 ;
		}
		mHandler2 = new Handler();
		initHeaderView();
		loadView();

		AutoRefresh();

	}



	//销毁自动刷新任务。
	@Override
	protected void onPause() {
		// Cancels the pending auto refresh so it does not run while paused; onResume posts it
		// again.
		mHandler2.removeCallbacks(runnable);
		super.onPause();
	}

	private void loadView(){
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		titleTv = (TextView) findViewById(R.id.top_title);
		mButton = (Button) findViewById(R.id.btn_shua);
		mButton.setVisibility(View.VISIBLE);

		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the stored mode. After switching to manual, AutoRefresh posts nothing
				// because it only schedules when the stored value is 1.
				int indexs=	sdl.getIntValue("freshIndexgrab", 0);
				switch (indexs) {
				case 0:
					sdl.setIntValue("freshIndexgrab", 1);
					mButton.setText("自动");
					Toast.makeText(getApplicationContext(), "将查货设置为了自动刷新", Toast.LENGTH_LONG).show();
					AutoRefresh();
					break;
				case 1:
					sdl.setIntValue("freshIndexgrab", 0);
					mButton.setText("手动");
					mHandler2.removeCallbacks(runnable);
					Toast.makeText(getApplicationContext(), "关闭了自动刷新", Toast.LENGTH_LONG).show();
					AutoRefresh();
					break;
				default:
					break;
				}
			}

		});


		index=sdl.getIntValue("freshIndexgrab", 0);

		if(index==0){
			mButton.setText("手动");
		}else if (index==1) {
			mButton.setText("自动");
		}
		titleTv.setText("抢货列表");
		findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btn_next)).setText("设置");

		good_list_view = (XListView) findViewById(R.id.driver_good_list_view);
		// Load-more stays off until updateView sees that GCItemArray reports more data.
		good_list_view.setPullLoadEnable(false);
		adapter = new GrabGoodsItemAdapter( this, gcItemArray.good_list);
		good_list_view.setAdapter(adapter);
		good_list_view.setXListViewListener(this);
		good_list_view.setOnItemClickListener(this);

		mHandler = new Handler();
	}

	@Override
	protected void onResume() {
		// AutoRefresh removes any pending run before posting, so resuming restarts the 60-second
		// wait instead of stacking a second timer.
		AutoRefresh();
		super.onResume();
		if(isNeedRefresh){
			// Clears and redraws before the refresh so rows from the last visit are not shown
			// while the new ones load.
			gcItemArray.clearData();
			updateView();
			good_list_view.setShowHeaderView();
			onRefresh();
			isNeedRefresh = false;
		}
	}

	private void updateView(){
		adapter.list = gcItemArray.good_list;
		adapter.notifyDataSetChanged();
		if(gcItemArray.hasMoreData()){
			good_list_view.setPullLoadEnable(true);
		}else{
			good_list_view.setPullLoadEnable(false);
		}
		// Shows loaded rows against the server total, e.g. 20 rows loaded out of 57 gives
		// "抢货列表(20/57)".
		titleTv.setText("抢货列表(" + gcItemArray.good_list.size() + "/" + gcItemArray.total + ")");
	}

	//拉取设置(每次进入都先拉取一遍)
	private void getGrabGoodsInfo(){
		// 获取货运设置条件信息
		GetGrabSetting.refetch(this, new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				// 货运设置获取成功后加载源货物
				loadStartData();
			}

			@Override
			public void onErr(String e) {
				refreshFinished();
			}
		});

	}

	//加载首次数据
	private void loadStartData(){
		LogUl.d("loadStartData", dataInstanse.toString());
		// The false flags here, against true in loadMoreData, tell GCItemArray whether this is a
		// first-page load or a load-more.
		gcItemArray.startFetchGood(dataInstanse, false);
		gcItemArray.fetch(this, false, new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				if(freshen==1){
					freshen = 0;
					Toast toast = Toast.makeText(DriverGrabGoodListActivity.this, "本次更新数据"+gcItemArray.count+"条", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				refreshFinished();
				updateView();

			}

			@Override
			public void onErr(String e) {
				refreshFinished();
			}
		});
	}

	//加载更多数据
	private void loadMoreData(){
		// If the grab feature is switched off, the list is emptied and the user is told instead of
		// fetching.
		if (!DriverUtil.isOpenGrabGood(this)){
			refreshFinished();
			gcItemArray.clearData();
			updateView();
			Toast.makeText(this, "你已经关闭了抢货功能，如需查询请开启。", Toast.LENGTH_LONG).show();
			return;
		}
		gcItemArray.startFetchGood(dataInstanse, true);
		gcItemArray.fetch(this, true, new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				loadMoreFinished();
				updateView();
			}

			@Override
			public void onErr(String e) {
				loadMoreFinished();
			}
		});
	}

	//判断是自动还是手动  
	private void AutoRefresh(){
		// Only stored mode 1 (auto) schedules a run, after 60000 ms, i.e. one minute.
		int pos=sdl.getIntValue("freshIndexgrab", 0);
		if(pos==1){
			// keep a single pending refresh task
			mHandler2.removeCallbacks(runnable);
			mHandler2.postDelayed(runnable, 60000);
		}
	}
	Runnable runnable = new Runnable() {
		@Override 
		public void run() {
			//判断自动刷新还是手动刷新
			freshen = 1;
			onRefresh();
			// Re-posts itself, so refreshes repeat every 60 seconds until removeCallbacks is
			// called in onPause or by the manual toggle.
			mHandler2.postDelayed(this, 60000);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,final int position,
			long id) {
		// Position 0 is ignored and the rest are shifted down by one, e.g. tapping position 3
		// opens good_list[2].
		if(position != 0){
			GoodSourceInfo info = gcItemArray.good_list.get(position - 1);
			DriverSearchGoodsDetailActivity.actionStart(this, info, false);
		}
	}

	private void refreshFinished(){
		good_list_view.stopRefresh();
		good_list_view.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if (!DriverUtil.isOpenGrabGood(this)){
			// With the feature off, clearing the list and the toast run after 1000 ms, and the
			// refresh header is stopped only then.
			new Handler().postDelayed(new Runnable(){
				public void run() { 
					refreshFinished();
					gcItemArray.clearData();
					updateView();
					Toast.makeText(DriverGrabGoodListActivity.this, "你已经关闭了抢货功能，如需查询请开启。", Toast.LENGTH_LONG).show();
				} 

			}, 1 * 1000);
			return;
		}
		getGrabGoodsInfo();
	}

	private void loadMoreFinished(){
		good_list_view.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	public void doBack(View view) {
		finish();
	}

	public void doNext(View view) {
		// Blocks the reload on return unless the settings screen answers RESULT_OK, since
		// onActivityResult runs before onResume.
		isNeedRefresh = false;
		Intent intent  = new Intent(this, DriverGrabGoodsSetActivity.class);
		startActivityForResult(intent, REQUEST_GRAB_SET);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case REQUEST_GRAB_SET:
				isNeedRefresh = true;
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// When the activity runs inside a parent activity, Back goes to the parent instead of
		// finishing only this one.
		if(this.getParent() != null){
			this.getParent().onBackPressed();
		}else{
			super.onBackPressed();
		}
	}

}
