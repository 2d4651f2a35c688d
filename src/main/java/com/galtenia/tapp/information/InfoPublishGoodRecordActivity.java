/*
 * Shows this account's cached record of published goods, where each row can be marked as loaded,
 * deleted, or picked for a batch resend. The list lives in car_list. It is loaded from and saved
 * to CacheService under a CRC64 key built from a fixed prefix plus the login account. Each change
 * saves the list and then calls updateView, which rebinds the adapter and ends the pull-refresh
 * after 300 ms. A resend sends one request at a time. submitAllResend starts at index 0, and each
 * finished request calls callback to send the next entry of resendlist, until the end of the list
 * hides the dialog, clears the selection and redraws. isRepeating blocks a second batch while one
 * runs.
 */
package com.galtenia.tapp.information;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Serves as item-click, pull-refresh and button-click listener for its own list and for the two
 * bottom buttons wired in loadView.
 */
public class InfoPublishGoodRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListViewListener,View.OnClickListener {
	private XListView car_list_view;
	/**
	 * Replaced in initData by the cached list; every element is cast to GoodSourceInfo wherever it
	 * is read.
	 */
	private ArrayList<Parcelable> car_list = new ArrayList<Parcelable>();
	private PublishGoodItemAdapter adapter;
	/**
	 * Shared by every single-row delete dialog; each click sets the title, message and both
	 * buttons again before create().
	 */
	private AlertDialog.Builder builder;
	private Button btnOper;
	private Button btnResend;
	
	/**重发列表 S*/
	private ArrayList<Parcelable> resendlist =new ArrayList<Parcelable>();
	/**
	 * Runs once per item of a batch, whether the item was sent, failed or skipped; the flag is not
	 * read, so the batch always moves on.
	 */
	private RepeatCallBack callback = new RepeatCallBack() {
		@Override
		public void callBack(boolean flag) {
			// Incremented before the bound check, e.g. with 3 selected the callbacks give index 1
			// and 2, which send the next item, and then 3, which ends the batch.
			index++;
			if(index<resendlist.size()){
				GoodSourceInfo itemInfo =(GoodSourceInfo) resendlist.get(index);
					repeatSingleGoodsInfo(itemInfo,callback);
			}else{
				// Clearing this lets the resend button start a new batch.
				isRepeating = false;
				if(repeatDialog!=null){
					repeatDialog.hide();
				}
				resendlist.clear();
				//重新加载
				Toast.makeText(InfoPublishGoodRecordActivity.this, "重发成功", Toast.LENGTH_SHORT).show();
				updateView();
			}
		}
	};
	/**
	 * Position in resendlist of the item now being sent; reset to 0 by submitAllResend.
	 */
	int index=0;
	/**
	 * True from submitAllResend until the callback passes the last item or repeatSingleGoodsInfo
	 * finds no login info.
	 */
	private boolean isRepeating = false;
	/**
	 * 重发列表 end
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_publish_good_records_list);
		// initData must run before loadView, because the adapter is built on the car_list
		// reference held at that moment.
		this.initHeaderView();
		this.builder = new AlertDialog.Builder(this);
		initData();
		loadView();
	}
	
	/**配载成功*/
	private void publishGoodPeiZai(final int position){
		  // The item is read by the position bound when the row was drawn; the success handler
		  // later removes it by object rather than by index.
		  final GoodSourceInfo item = (GoodSourceInfo) car_list.get(position);
		  // tagids is only sent when it is non-empty; the other fields are sent as stored, even
		  // when null.
		  ParamMap params = new ParamMap();
	      //标签
	      if(item.tagids != null && item.tagids.length() != 0)
	      params.put("tagids", item.tagids);     
	      params.put("scity", item.scity);
	      params.put("ecity", item.ecity);
	      
	      params.put("gname", item.gname);
	      params.put("pername", item.pername);
	      params.put("pername2", item.pername2);
	      params.put("price", item.singlePrice);
	      params.put("cnumber", item.carnum);
	      params.put("clength", item.scarLenght);
	      params.put("ctype", item.cartype);
	      params.put("cweight", item.gweight);
	      
	      // The literal string "null" is treated like a missing id, so no infoid is sent.
	      if (item.iid != null && item.iid.length()!=0 && !item.iid.equals("null")) {
	            params.put("infoid", item.iid);
	      }
	      
	      UserInformationInfo info = ShareDataLocal.getInstance().getUserInformationInfo();
	      
	      // Without user information the request is not made at all.
	      if(info == null){
				Toast.makeText(InfoPublishGoodRecordActivity.this, "登录信息丢失，请重新登录", Toast.LENGTH_LONG).show();
				return;
	      }
			
		  params.put("phone", item.phone);
		  params.put("uname", info.name);
		  
		  params.put("memo", item.memo);
	      // State 2 marks the record as loaded; the resend path sends state "1" as a string
	      // instead.
	      params.put("state", 2);
		  new CommAsyncTask(InfoPublishGoodRecordActivity.this,"hyinfo.index.goodssend", new CommAsyncTask.TaskFinishedListener(){
			@Override
			public void onFinished(ParamMap params) {
				Toast.makeText(InfoPublishGoodRecordActivity.this, "配载成功", Toast.LENGTH_LONG).show();
				item.state = 2;
				// Removes the first element equal to item, so the row leaves the list and the next
				// cache save.
				InfoPublishGoodRecordActivity.this.car_list.remove(item);
				saveSearchKey2Cache();
				updateView();
			}
			
		@Override
		public void onError(String err) {
			Toast.makeText(InfoPublishGoodRecordActivity.this, err, Toast.LENGTH_LONG).show();
		}}).setDialogMessage("正在标记为配载成功...").execute(params);
	}
	
	/**
	 * Removes by index and does not touch resendlist, then saves and redraws.
	 */
	private void removeItemData(final int position) {
		
		this.car_list.remove(position);
		
		saveSearchKey2Cache();
		updateView();
	}
	
	/**
	 * If nobody is logged in, go2Login is called and car_list keeps its initial empty list, so the
	 * adapter still has something to count.
	 */
	private void initData() {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			this.go2Login();
			return;
		}
		long dataCacheKey = ToolsUtil
				.Crc64Long("KEY_INFO_PUBLISH_GOODS_TYPE"+ logininfo.getUseraccount());
		// The key must be built the same way as in saveSearchKey2Cache, or the saved list would
		// not be found again.
		car_list = CacheService.loadCachedDataList(dataCacheKey);
		// An empty cache is turned into an empty list so that getCount and the loops over car_list
		// need no null checks.
		if (car_list == null) {
			car_list = new ArrayList<Parcelable>();
		}
	}

	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("货源发布记录");
		findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btn_next)).setText("删除");
		
		car_list_view = (XListView) findViewById(R.id.driver_publish_car_history_list);
		btnOper = (Button) findViewById(R.id.btn_driver_publish_car_resend_oper);
		btnResend = (Button) findViewById(R.id.btn_driver_publish_car_resend_submit);
		btnOper.setOnClickListener(this);
		btnResend.setOnClickListener(this);
		// Only pull-to-refresh is used; loading more is turned off here and again in every
		// updateView.
		car_list_view.setPullLoadEnable(false);
		adapter = new PublishGoodItemAdapter(InfoPublishGoodRecordActivity.this,
				car_list);
		car_list_view.setAdapter(adapter);
		car_list_view.setXListViewListener(this);
		car_list_view.setOnItemClickListener(this);
		
	}
	/**
	 * Writes the whole car_list over the earlier cache entry for this account; without a login it
	 * goes to login instead and nothing is saved.
	 */
	private void saveSearchKey2Cache() {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			this.go2Login();
			return;
		}
		long dataCacheKey = ToolsUtil
				.Crc64Long("KEY_INFO_PUBLISH_GOODS_TYPE"
						+ logininfo.getUseraccount());

		if (car_list == null) {
			car_list = new ArrayList<Parcelable>();
		}

		CacheService.saveDataList2Cache(dataCacheKey, car_list);
	}
	
	private void updateView() {
		// Rebinding is needed because car_list can be a different object from the one the adapter
		// was built with.
		adapter.list=car_list;
		adapter.notifyDataSetChanged();
		car_list_view.setPullLoadEnable(false);
		// 刷新
		Handler handler = new Handler();
		// The delay lets the list redraw before the refresh header is closed.
		handler.postDelayed(new Runnable() {
			public void run() {
				refreshFinished();
			}
		}, 300);
	}
	
	class PublishGoodItemAdapter extends BaseAdapter{
		private Context context;
		public ArrayList<Parcelable> list;
		
		public PublishGoodItemAdapter(Context context, ArrayList<Parcelable> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final GoodSourceInfo info = (GoodSourceInfo) list.get(position);
			// Rows are recycled, so every view, background and listener below is set again on each
			// call.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.info_publish_good_history_list_item, parent,false);
			}
			final Button isChooseRepeat = (Button) view.findViewById(R.id.btn_item_is_resend);
			// Selection is looked up in resendlist by iid, so the highlight survives redraws.
			if(isChooseResend(info)){
				isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_touch);
			}else{
				isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_normal);
			}
			// The tag lets the click handler read the item bound at click time.
			isChooseRepeat.setTag(info);
			isChooseRepeat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoodSourceInfo item = (GoodSourceInfo) v.getTag();
					if(isChooseResend(item)){//已添加,从集合中去除
						removeResendListByInfo(item);
						isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_normal);
					}else{//未添加,添加到列表中
						resendlist.add(item);
						isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_touch);
					}
					// Redraws every row so the select-all state and the highlights stay in step.
					updateView();
				}
			});
			TextView infoTv = (TextView) view
					.findViewById(R.id.driver_publish_car_info);
			TextView timeTv = (TextView) view
					.findViewById(R.id.driver_publish_car_create_time);
			Button deleteBtn = (Button)view.findViewById(R.id.btn_item_delete);
			
			final Button hasgoBtn = (Button)view.findViewById(R.id.btn_driver_publish_car_hasgo);
			hasgoBtn.setTag(info);
			hasgoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the position captured when this row was bound.
					publishGoodPeiZai(position);
				}
				
			});
			// States 0 and 1 mean waiting; the resend count comes from the int stored under
			// "repeat_" plus iid, which each successful resend raises by one.
			if(info.state == 0||info.state == 1){
				isChooseRepeat.setVisibility(View.VISIBLE);
				//加入重发次数判断
				ShareDataLocal sdl = ShareDataLocal.getInstance();
				int prepeat = sdl.getIntValue("repeat_"+info.iid, 0);
				if(prepeat==0){
					infoTv.setText("{等待配载}");
				}else{
					infoTv.setText("{等待配载}"+"{重发"+prepeat+"次}");
				}
				 hasgoBtn.setVisibility(View.VISIBLE);
			}else if(info.state==2){//已经配载完成
				isChooseRepeat.setVisibility(View.INVISIBLE);
				infoTv.setText("{配载成功}");
				hasgoBtn.setVisibility(View.GONE);
			}
			
			// The truck-length suffix is only built when info.info is empty, e.g. scarLenght "9.6"
			// gives ",求9.6米车".
			String alength = "";
			if (info.info != null && info.info.length() != 0) {
				infoTv.append(info.info);
			} else if (info.scarLenght.equals("")) {
				alength = "";
			} else {
				alength = ",求" + info.scarLenght + "米车";
			}

			String price;
			// For example, singlePrice "200" with pername2 "吨" gives ",价格200元/吨"; an empty price
			// adds nothing.
			if (info.singlePrice.equals("")) {
				price = "";
			} else {
				price = ",价格" + info.singlePrice + "元/" + info.pername2;
			}
			
			// Null becomes "" so split gets a string; StringUtils.split then returns an empty
			// array and drops empty tokens.
			String gweight = info.gweight == null ? "" : info.gweight;
			String pername = info.pername == null ? "" : info.pername;

			String weight[] = StringUtils.split(gweight,
					",");

			String nweight[] = StringUtils.split(pername,
					",");

			// Pairs at most the first two weights with their units, e.g. gweight "10,20,30" and
			// pername "吨,方" give "10吨,20方".
			String gw = "";
			for (int i = 0; i < weight.length && i < 2; i++) {
				gw += (i == 0 ? "" : ",") + weight[i]
						+ (i < nweight.length ? nweight[i] : "");
			}

			// The memo sits between the goods name and the length suffix only when it is
			// non-empty.
			if (info.memo != null && info.memo.length() != 0) {
				infoTv.append((info.scity + "→" + info.ecity + ",有" + gw
						+ info.gname + "," + info.memo + alength + price));
			} else {
				infoTv.append(info.scity + "→" + info.ecity + ",有" + gw
						+ info.gname + alength + price);
			}
			
			//删除当前项
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reuses the shared builder; the buttons set here replace those of any earlier
					// dialog.
					builder.setTitle("提示");
					builder.setMessage("是否清除？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Removes the row by the position bound when it was drawn.
							removeItemData(position);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
			
			timeTv.setText(info.pubtime);
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping a row only logs its position.
		System.out.println("选择第" + position + "项");
	}

	// 刷新成功
	private void refreshFinished() {
		car_list_view.stopRefresh();
		car_list_view.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A pull only redraws the list; no data is reloaded.
		updateView();
	}

	/**
	 * Left empty because pull-load is turned off.
	 */
	@Override
	public void onLoadMore() {
	}
	
	/** 返回上一页 */
	public void doBack(View view) {
		finish();
	}
	
	/** 删除所有车源 */
	public void doNext(View view) {
		// With nothing to delete, only a notice is shown and no dialog opens.
		if(car_list == null || car_list.size() == 0){
			Toast.makeText(this, "暂无数据可删除", Toast.LENGTH_LONG).show();
			return ;
		}
		this.showDeleteDialog();
	}

	/**删除所有记录提示框*/
	public void showDeleteDialog() {
		// This local builder shadows the field, so the shared row-delete dialog is left unchanged.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要删除所有车源查询记录吗？");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						deletAllRecord();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	private void deletAllRecord(){
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		// Without a login nothing is cleared.
		if (logininfo == null) {
			this.go2Login();
			return;
		}
		long dataCacheKey = ToolsUtil
				.Crc64Long("KEY_INFO_PUBLISH_GOODS_TYPE"
						+ logininfo.getUseraccount());

		// Clearing first means the cache is saved as an empty list before the redraw.
		car_list.clear();
		saveSearchKey2Cache();
		/**
		 * 更新要注意，要新清除，在更新
		 */
		updateView();
	}
	
	/**
	 * 移除重发列表中的数据
	 * */
	private void removeResendListByInfo(GoodSourceInfo info){
		// Matches on iid and removes only the first match; info.iid must not be null, since equals
		// is called on it.
		for(int i=0;i<resendlist.size();i++){
			GoodSourceInfo item = (GoodSourceInfo) resendlist.get(i);
			if(info.iid.equals(item.iid)){
				resendlist.remove(i);
				break;
			}
		}
	}
	/**
	 * 是否已添加到列表
	 * */
	private boolean isChooseResend(GoodSourceInfo info){
		// Compares by iid rather than by object, because rows and resendlist can hold separate
		// objects for the same record.
		for(int i=0;i<resendlist.size();i++){
			GoodSourceInfo item = (GoodSourceInfo) resendlist.get(i);
			if(info.iid.equals(item.iid)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops the progress dialog from outliving the activity.
		if(repeatDialog!=null){
			repeatDialog.dismiss();
			repeatDialog=null;
		}
	}
	
	/**
	 * 提交重发列表，一条条提交进行重发
	 * */
	private void submitAllResend(){
		// Created once and reused for later batches.
		if(repeatDialog==null){
			repeatDialog = new ProgressDialog(InfoPublishGoodRecordActivity.this);
		}
		repeatDialog.setMessage("正在提交数据...");
		repeatDialog.show();
		isRepeating=true;
		// resendlist must be non-empty here; the submit button case in onClick checks this before
		// calling.
		index=0;
		GoodSourceInfo firstItem =(GoodSourceInfo) resendlist.get(index);
		repeatSingleGoodsInfo(firstItem,callback);
	}
	
	/**确认当前的数据位置，(可能在上传过程中已经删除)*/
	private int getPositionByInfo(GoodSourceInfo info){
		// Returns -1 when the record was deleted from the list while a batch was running.
		for(int i=0;i<car_list.size();i++){
			GoodSourceInfo item = (GoodSourceInfo) car_list.get(i);
			if(item.iid.equals(info.iid)){
				return i;
			}
		}
		return -1;
	}
	/**
	 * 重发一条货源信息
	 * @param itemInfo 要重发的货源信息
	 * @param callback 重发以后的回调
	 * */
	private void repeatSingleGoodsInfo(final GoodSourceInfo itemInfo,final RepeatCallBack callback){
		// Without user information the batch stops: the dialog is hidden, no callback is made, and
		// the remaining selection is kept.
		final UserInformationInfo loginInfo = ShareDataLocal.getInstance().getUserInformationInfo();
		if(loginInfo == null){
			isRepeating = false;
			if(repeatDialog!=null){
				repeatDialog.hide();
			}
			Toast.makeText(InfoPublishGoodRecordActivity.this, "登录信息丢失，请重新登录", Toast.LENGTH_LONG).show();
			return;
		}
		final int position = getPositionByInfo(itemInfo);
		// A record that is no longer in the list is skipped by calling the callback at once, which
		// moves on to the next one.
		if(position==-1){
			callback.callBack(false);
			return ;
		}
			String sCity = itemInfo.scity;
			String eCity = itemInfo.ecity;
			// The item is skipped only when both cities are empty; if just one is empty, it is
			// sent as "全国".
			if((sCity==null||sCity.length()==0) && (eCity==null||eCity.length()==0)){
				callback.callBack(false);
				return ;
			}
			sCity = sCity==null||sCity.length()==0?"全国":sCity;
			eCity = eCity==null||eCity.length()==0?"全国":eCity;
			
			// Unlike the mark-as-loaded request, an empty price is left out here.
			String price = itemInfo.singlePrice;
			
			ParamMap params = new ParamMap();
			
			if(itemInfo.tagids != null && itemInfo.tagids.length()!=0)
			params.put("tagids", itemInfo.tagids);
			
			params.put("scity", sCity);
			params.put("ecity", eCity);
			params.put("pername", itemInfo.pername);
			params.put("pername2", itemInfo.pername2);
			params.put("gname", itemInfo.gname);
			if (price != null && price.length() != 0)
			params.put("price", price);
			params.put("cnumber", itemInfo.carnum);
			params.put("clength", itemInfo.scarLenght);
			params.put("ctype", itemInfo.cartype);
			params.put("cweight", itemInfo.gweight);
		
			params.put("phone", itemInfo.phone);
			params.put("uname", loginInfo.name);
			String info = itemInfo.memo;
			if(info==null||info.length()==0){
				info="";
			}
			params.put("memo", info);
			params.put("state", "1");
			if (itemInfo.iid != null && itemInfo.iid.length() != 0 && !itemInfo.iid.equals("null"))
			params.put("infoid", itemInfo.iid);

			new CommAsyncTask(InfoPublishGoodRecordActivity.this, "hyinfo.index.goodssend",
					new CommAsyncTask.TaskFinishedListener() {

						@Override
						public void onFinished(ParamMap params) {
							// The next request starts before this item's count and state are
							// stored; the lines below then save and redraw again.
							callback.callBack(true);
							//更新重发次数
							ShareDataLocal sdl = ShareDataLocal.getInstance();
							// The count is kept per iid, so each record shows its own number of
							// resends.
							int repeat = sdl.getIntValue("repeat_"+itemInfo.iid, 0);
							
							sdl.setIntValue("repeat_"+itemInfo.iid, repeat+1);
							
							itemInfo.state=1;
							// The position is looked up again now, and the updated item is
							// written back at that index if it is still in the list.
							int current = getPositionByInfo(itemInfo);
							if(current != -1){
								car_list.set(current, itemInfo);
							}
							saveSearchKey2Cache();
							updateView();
						}
						@Override
						public void onError(String err) {
							// A failed item still moves the batch on, after the error is shown.
							callback.callBack(false);
							Toast.makeText(InfoPublishGoodRecordActivity.this, err,
									Toast.LENGTH_LONG).show();
						}
					}).execute(params);			
	}
	
	/**
	 * Called with true after a successful send and false after a skip or failure.
	 */
	public interface RepeatCallBack{
		void callBack(boolean flag);
	}

	/**
	 * Kept across batches and dismissed in onDestroy.
	 */
	private ProgressDialog repeatDialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_driver_publish_car_resend_oper://全选
			// The button text holds the toggle state; select-all picks only rows in state 0 or 1,
			// the rows that show a resend selector.
			if(btnOper.getText().toString().equals("全选")){
				btnOper.setText("取消");
				resendlist.clear();
				for(int i=0;i<car_list.size();i++){
					GoodSourceInfo info = (GoodSourceInfo) car_list.get(i);
					if(info.state==0 || info.state ==1){
						resendlist.add(info);
					}
				}
			}else{
				btnOper.setText("全选");
				resendlist.clear();
			}
			updateView();
			break;
		case R.id.btn_driver_publish_car_resend_submit:
			if(resendlist==null || resendlist.size()==0){
				Toast.makeText(InfoPublishGoodRecordActivity.this,"请选择要重发的货物", Toast.LENGTH_SHORT).show();
			}else{
				// A second submit during a running batch is refused, so index and resendlist are
				// not reset midway.
				if(isRepeating){
					Toast.makeText(InfoPublishGoodRecordActivity.this,"正在重发，请稍后操作", Toast.LENGTH_SHORT).show();
					return;
				}
				submitAllResend();
			}
			break;
		}
	}
}
