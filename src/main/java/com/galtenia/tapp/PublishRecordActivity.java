/*
 * Shows the user's publish history for goods or vehicles in a pull-to-refresh list, and keeps a
 * separate cache for each account and type. onCreate reads the "type" extra and restores the
 * cached list in initData. loadView then binds the adapter and calls onRefresh, which fetches the
 * first page from "hyinfo.index.history"; loadMoreData appends older pages. Every list change
 * passes through updateView, which re-caches the list, rebinds the adapter and turns load-more on
 * or off against the server total. Row buttons mark a record done, delete it, or select it for
 * bulk resend, which sends one request per selected record in turn through the shared index and
 * callback.
 */
package com.galtenia.tapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.comp.CommAsyncTask.TaskFinishedListener;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.PublishRecordInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list and click listener interfaces itself, so refresh, load-more and the two
 * resend buttons all call back into this activity.
 */
public class PublishRecordActivity extends BaseActivity  implements OnItemClickListener, XListViewListener, OnClickListener{
	

	/**
	 * Page size, sent as "maxcount" on both first-page and load-more requests.
	 */
	private static final int maxCount = 5;
	
	/**
	 * Shared by every row's delete button; each click overwrites its title, message and buttons
	 * before building a new dialog, so it must exist before any row is drawn.
	 */
	private AlertDialog.Builder builder;
	// 总记录条数
	private int total;
	// 每次加载的条数
	private int count;
	/**
	 * Held so the anonymous task listeners can show toasts without qualifying the outer class.
	 */
	private Activity thisActivity;
	
	private XListView list_view;
	/**
	 * initData replaces this list with the cached one, and updateView hands it to the adapter
	 * again each time, so the adapter always reads the current list object.
	 */
	private ArrayList<Parcelable> his_list = new ArrayList<Parcelable>();
	private PublishItemAdapter adapter;
	/**
	 * Records chosen for bulk resend; they are the same objects as in his_list, but membership
	 * checks compare ids, not identity.
	 */
	private ArrayList<Parcelable> resendlist = new ArrayList<Parcelable>();
	private Button btnOper;
	private Button btnResend;
	/**
	 * Also sent as the "type" request parameter and made part of the cache key, and it picks the
	 * title, the dialog text, the row action and the resend endpoint.
	 */
	private int type=1;  //1:发货，2：发车
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.publish_records_list);
		thisActivity=this;
		initHeaderView();
		
		Bundle b= this.getIntent().getExtras();
		// Without the extra, type stays at its default of 1.
		if(b!=null&&b.containsKey("type")){
			this.type=b.getInt("type",1);
		}
		
		builder=new AlertDialog.Builder(this);
		// Must run before loadView, so the cached records are already in his_list when the adapter
		// is created and show while the first request is running.
		initData();
		loadView();
	}
	

	
	
	/**
	 * Fetches the first page and replaces his_list entirely; a response with count 0 therefore
	 * empties both the list and its cache.
	 */
	private void loadStartData(){
		ParamMap params=new ParamMap();
		params.put("type", this.type);
		params.put("maxcount", maxCount);
		
		new CommAsyncTask(thisActivity, "hyinfo.index.history", new TaskFinishedListener(){
			 
			@Override
			public void onFinished(ParamMap params) {
				// Stops the refresh header at once; updateView stops it again 300 ms later.
				refreshFinished();
				count=0;
				count=params.getInt("count",0);
				// The total may come back as an Integer or as a numeric String; a non-numeric
				// string makes Integer.parseInt throw NumberFormatException.
				Object totalObj = params.get("total");
				if(totalObj instanceof Integer){
					total = (Integer)totalObj;
				}else if(totalObj instanceof String){
					String totalStr = (String)totalObj;
					total = Integer.parseInt(totalStr);
				}
				// Cleared before parsing, so if element 3 fails to parse, only elements 0 to 2
				// remain.
				his_list.clear();
				if(count>0){
					
					try {
						// An empty or missing "his" makes the JSONArray constructor throw
						// JSONException, which is caught below and shown as a toast.
						JSONArray infoArr =new JSONArray(params.getString("his", ""));
						if (infoArr != null) {
							for (int i = 0; i < infoArr.length(); i++) {
	
								JSONObject json = infoArr.getJSONObject(i);
								PublishRecordInfo item=new PublishRecordInfo();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
								his_list.add(item);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(thisActivity, e.getMessage() , Toast.LENGTH_LONG).show();
					}

				}


				
				// Runs whether parsing succeeded or not, so the cache and adapter always match
				// his_list.
				updateView();
			}

			@Override
			public void onError(String err) {
				refreshFinished();
				Toast.makeText(thisActivity, err , Toast.LENGTH_LONG).show();
			}
			
		}).execute(params);
	}
	
	/**
	 * Pages by key: it sends the id of the last loaded record as "minid" and appends the rows
	 * returned; with an empty list no minid is sent.
	 */
	private void loadMoreData(){

		ParamMap params=new ParamMap();
		params.put("type", this.type);
		params.put("maxcount", maxCount);
		if(his_list!=null&&his_list.size()!=0){
			params.put("minid", ((PublishRecordInfo)his_list.get(his_list.size()-1)).id);
		}
		
		new CommAsyncTask(thisActivity, "hyinfo.index.history", new TaskFinishedListener(){
			 
			@Override
			public void onFinished(ParamMap params) {
			
				// This local count shadows the field, so paging never changes the first-page
				// count.
				int count=params.getInt("count",0);
				if(count>0){
					
					try {
						JSONArray infoArr =new JSONArray(params.getString("his", ""));
						if (infoArr != null) {
							for (int i = 0; i < infoArr.length(); i++) {
	
								JSONObject json = infoArr.getJSONObject(i);
								PublishRecordInfo item=new PublishRecordInfo();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
								his_list.add(item);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(thisActivity, e.getMessage() , Toast.LENGTH_LONG).show();
					}

				}

				// The count is passed along, but loadMoreFinished only stops the footer animation.
				loadMoreFinished(count);
				updateView();
			}

			@Override
			public void onError(String err) {
				loadMoreFinished(0);
				Toast.makeText(thisActivity, err , Toast.LENGTH_LONG).show();
			}
			
		}).execute(params);
	}	
	private void loadMoreFinished(int loadcount){

	    this.list_view.stopLoadMore();
	}
	
	//完成配载功能实现
	private void publishGoodPeiZai(final int position){
	
			
		// pos is the row index captured in getView; the record is read from his_list when the
		// click happens.
		PublishRecordInfo item=(PublishRecordInfo) this.his_list.get(position);
		
		UserInformationInfo info = ShareDataLocal.getInstance()
				.getUserInformationInfo();

		// Only the presence of the information object is checked; none of its fields are sent.
		if (info == null) {
			Toast.makeText(this, "登录信息丢失，请重新登录",Toast.LENGTH_LONG).show();

		} else {
			
			ParamMap params = new ParamMap();
	
			if(item.id==null ||item.id.length()==0){
				Toast.makeText(this, "记录标识信息丢失", Toast.LENGTH_LONG).show();
				return ;
			}
			params.put("infoid",item.id);
			// The same endpoint receives state "1" from repeatSingleGoodsInfo; state 2 here sets
			// the record's completed status.
			params.put("state", 2);
			new CommAsyncTask(this, "hyinfo.index.goodssend",
					new TaskFinishedListener() {

						@Override
						public void onFinished(ParamMap params) {

							Toast.makeText(PublishRecordActivity.this,
									"配载成功", Toast.LENGTH_LONG).show();
							// Reloads the first page so the row's new status comes from the
							// server.
							PublishRecordActivity.this.onRefresh();
							
						}

						@Override
						public void onError(String err) {

							Toast.makeText(PublishRecordActivity.this,
									err, Toast.LENGTH_LONG).show();
						}
					}).setDialogMessage("正在标记为配载成功...").execute(params);
		}
		
		
	
	}
	
	
	//删除发布信息
	private void removeItemData(String ids){
		
		// ids is either one record id or a comma-joined list built by deletAllRecord.
		if(ids==null||ids.length()==0){
			Toast.makeText(this, "记录标识信息丢失", Toast.LENGTH_LONG).show();
			return ;
		}
		
		
		ParamMap params = new ParamMap();
		params.put("ids", ids);
		new CommAsyncTask(this, "hyinfo.index.delhis",
				new TaskFinishedListener() {

					@Override
					public void onFinished(ParamMap params) {
				
						Toast.makeText(PublishRecordActivity.this,
								"删除成功", Toast.LENGTH_LONG).show();
						// The list is re-fetched, not edited locally, so deleted rows disappear
						// only once the server answers.
						PublishRecordActivity.this.onRefresh();
					}

					@Override
					public void onError(String err) {

						Toast.makeText(PublishRecordActivity.this,
								err, Toast.LENGTH_LONG).show();
					}
				}).setDialogMessage("正在标记为配载成功...").execute(params);

	}
	

	/**
	 * Unlike the goods action, it requires stored driver info, and its success handler checks a
	 * "code" field: 0 refreshes the list, anything else shows "msg".
	 */
	private void publishCarHasGo(final int position){
	
			
		PublishRecordInfo item=(PublishRecordInfo) this.his_list.get(position);
		
		UserDriverInfo info = ShareDataLocal.getInstance()
				.getUserDriverInfo();

		if (info == null) {
			Toast.makeText(this, "登录司机信息丢失，请重新登录",Toast.LENGTH_LONG).show();

		} else {
			
			ParamMap params = new ParamMap();
	
			params.put("state", 2);
			if(item.id==null ||item.id.length()==0){
				Toast.makeText(this, "发布标识信息丢失", Toast.LENGTH_LONG).show();
				return ;
			}
			
			params.put("infoid",item.id); //车源信息id
			String msg="正在标记为已走信息...";
			CommAsyncTask task=new CommAsyncTask(this, "hyinfo.index.carsend",
					new TaskFinishedListener() {

						@Override
						public void onFinished(ParamMap params) {
                            
							if(params!=null){
								// A missing code defaults to -1 and is treated as failure.
								int code=params.getInt("code", -1);
								if(code==0){
									PublishRecordActivity.this.onRefresh();
								}else{
									String errStr = params.getString("msg","解析数据失败");
									Toast.makeText(PublishRecordActivity.this, errStr,Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(PublishRecordActivity.this, "解析数据失败",Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onError(String err) {

							Toast.makeText(PublishRecordActivity.this,
									err, Toast.LENGTH_LONG).show();
						}
					});
			task.setDialogMessage(msg);
			task.execute(params);
		}
	
	}
    
	
	
	
	
    //初始化表格
	private void loadView(){
		
		
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btn_next)).setText("清空");
		// XListView.class.cast throws ClassCastException if the view is not an XListView.
		this.list_view =XListView.class.cast(findViewById(R.id.publish_history_list));
		this.btnOper=(Button)this.findViewById(R.id.btn_publish_resend_oper);
		this.btnResend=(Button)this.findViewById(R.id.btn_publish_resend_submit);
		this.btnOper.setOnClickListener(this);
		this.btnResend.setOnClickListener(this);
		
		if(this.type==1)
		  this.topTitle.setText("发货记录");
		else if(this.type==2)
		  this.topTitle.setText("发车记录");
		else
		  this.topTitle.setText("发布记录");
		// Load-more stays off until updateView knows the server total.
		this.list_view.setPullLoadEnable(false);
		adapter=new PublishItemAdapter(this,his_list);
		this.list_view.setAdapter(adapter);

		
		this.list_view.setXListViewListener(this);
		this.list_view.setOnItemClickListener(this);
		
		// Starts the first fetch as soon as the views are wired.
		this.onRefresh();
	}
	
	
	
	   // 初始化本地数据
		private void initData() {

			ShareDataLocal sdl = ShareDataLocal.getInstance();
			UserLoginInfo logininfo = sdl.getUserLoginInfo();
			// With no login info, go2Login is called and his_list keeps its empty initial list.
			if(logininfo==null){
				go2Login();
			}else{
				// Example: account "a" and type 2 hash the text "KEY_PUBLISH_TYPEa+2", so each
				// account and type pair has its own cache entry.
				long dataCacheKey = ToolsUtil.Crc64Long("KEY_PUBLISH_TYPE" + logininfo.getUseraccount()+"+"+this.type);
				his_list = CacheService.loadCachedDataList(dataCacheKey);
				// A cache miss gives null, which is replaced with an empty list so later size()
				// calls work.
				if (his_list == null ) {
					his_list = new ArrayList<Parcelable>();
				}
			}
		}
		
	 
	
		private void saveSearchKey2Cache(){
			ShareDataLocal sdl = ShareDataLocal.getInstance();
			UserLoginInfo logininfo = sdl.getUserLoginInfo();
			if(logininfo==null){
				go2Login();
			}else{
				// This key must match the one in initData exactly, or the saved list would never
				// be read back.
				long dataCacheKey = ToolsUtil.Crc64Long("KEY_PUBLISH_TYPE" + logininfo.getUseraccount()+"+"+this.type);
				if (his_list == null ) {
					his_list = new ArrayList<Parcelable>();
				}
				CacheService.saveDataList2Cache(dataCacheKey,his_list);
			}
			
		}


	/**
	 * The common sync step after loads, selection toggles and select-all. Example: with total 12
	 * and 5 rows loaded, load-more is on; once 12 rows are loaded, it turns off.
	 */
	private void updateView(){
		this.saveSearchKey2Cache();
		adapter.list=his_list;
		adapter.notifyDataSetChanged();
		if(his_list.size()<total){
			this.list_view.setPullLoadEnable(true);
		}else{
			this.list_view.setPullLoadEnable(false);
		}
		
		// Created on the UI thread, so the delayed stopRefresh also runs there.
		Handler mHandler=new Handler();
		// 延迟结束列表的刷新状态
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshFinished();
			}
		}, 300);	
	}
	 
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // Row clicks only log the position; the actions live on the row's buttons.
	    System.out.println("选择第"+position+"项");
	}
	
	private void refreshFinished(){
		this.list_view.stopRefresh();  
	    this.list_view.setRefreshTime("刚刚");
	}	

	@Override
	public void onRefresh() {
		// Always restarts from the first page, dropping any pages loaded earlier.
		this.loadStartData();		
	}

	@Override
	public void onLoadMore() {
		this.loadMoreData();		
	}
	
	public void doBack(View v){
		this.finish();
	}

	  public void doNext(View view){
	    	// Skips the confirmation when there is nothing to delete.
	    	if(his_list==null||his_list.size()==0){
	    		Toast.makeText(this, "暂无数据可删除", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	this.showDeleteDialog();
	    }
	    
	    public void showDeleteDialog(){
	    	// Uses its own local builder, separate from the builder field used by the row delete
	    	// buttons.
	    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	// 设置提示框的标题
	    	 builder.setTitle("提示");
	    	 if(this.type==1){
	 
	    		builder.setMessage("确定要删除所有发货记录吗？");
	    	 }else if(type==2){
	    		builder.setMessage("确定要删除所有发车记录吗？");
	    	 }else{
		    	builder.setMessage("确定要删除所有发布记录吗？");
	    	 }
	    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog ,int which) {
            	 dialog.dismiss(); 
            	 deletAllRecord();
             }

			});
	    	builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog ,int which) {
			    	dialog.dismiss(); 
			    }

			 });
	    	builder.create().show();
	    }
	    
	    /**
	     * Joins the ids of all records currently in his_list; for example, ids 7, 9 and 12 give
	     * "7,9,12". Records on pages not yet loaded are not included.
	     */
	    private void deletAllRecord(){
	    	
	    	ShareDataLocal sdl = ShareDataLocal.getInstance();
			UserLoginInfo logininfo = sdl.getUserLoginInfo();
			if(logininfo==null){
				go2Login();
			}else{
				
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<his_list.size();i++){
					PublishRecordInfo item=(PublishRecordInfo) his_list.get(i);
					if(i==0){
						
						sb.append(item.id);
					}else{
						sb.append(","+item.id);
					}
				}
				this.removeItemData(sb.toString());
			}	
	    }
	    
	    
	     /**
	      * Removes only the first entry with a matching id, then stops.
	      */
	     private void removeResendListByInfo(PublishRecordInfo info){
	    	 for(int i=0;i<this.resendlist.size();i++){
	    		 PublishRecordInfo item=(PublishRecordInfo)this.resendlist.get(i);
	    		 if(info.id.equals(item.id)){
	    			 resendlist.remove(i);
	    			 break;
	    		 }
	    	 }
	     }
	     
	     /**
	      * Linear scan by id; getView calls it for every row it draws.
	      */
	     private boolean isChooseResend(PublishRecordInfo info){
	    	 for(int i=0;i<this.resendlist.size();i++){
	    		 PublishRecordInfo item=(PublishRecordInfo)this.resendlist.get(i);
	    		 if(info.id.equals(item.id)){
	    			  return true;
	    		 }
	    	 }
	    	 return false;
	     }
	    
	    
	    
	    /**
	     * An inner class, so it can use the activity's resendlist, type, builder and his_list
	     * directly.
	     */
	    class PublishItemAdapter extends BaseAdapter{
	    	
	    	private Context context;
	    	
	    	public ArrayList<Parcelable> list;
	    	
	    	public PublishItemAdapter(Context context,ArrayList<Parcelable> list){
	    		this.context=context;
	    		this.list=list;
	    	}

			@Override
			public int getCount() {
				return this.list.size();
			}

			@Override
			public Object getItem(int position) {
				return this.list.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The row position doubles as the item id.
				return position;
			}

			@Override
			public View getView(final int pos, View convertView, ViewGroup parent) {
				final PublishRecordInfo  info=(PublishRecordInfo)this.list.get(pos);
				
			    // Views are recycled, so the selection background, tags and listeners below are
			    // set again on every call.
			    if(convertView==null){
			    	convertView=LayoutInflater.from(context).inflate(R.layout.publish_history_list_item, parent, false);
			    }
			    
			    final Button isChooseRepeat=(Button)convertView.findViewById(R.id.btn_item_is_resend);
			    if(isChooseResend(info)){
			    	isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_touch);
			    }else{
			    	isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_normal);
			    }
			    // The tag carries the record, so the click handler acts on the record last bound
			    // to this recycled view.
			    isChooseRepeat.setTag(info);
			    isChooseRepeat.setOnClickListener(new OnClickListener() {
						
			      @Override
				  public void onClick(View view) {
					PublishRecordInfo item=(PublishRecordInfo)view.getTag();
					if(isChooseResend(item)){
				    	removeResendListByInfo(item);
				    	isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_normal);
				    }else{
				    	resendlist.add(item);
				    	isChooseRepeat.setBackgroundResource(R.drawable.custom_radio_btn_touch);
				    }
					// Re-caches the list and redraws every row, so the selection backgrounds stay
					// in step with resendlist.
					updateView();
				  }
			    });
			    
			    TextView infoTv = (TextView)convertView.findViewById(R.id.publish_history_info);
			    
			    TextView timeTv = (TextView)convertView.findViewById(R.id.publish_history_create_time);
			    Button deleteBtn = (Button)convertView.findViewById(R.id.btn_item_delete);
			    final Button hasgoBtn=(Button)convertView.findViewById(R.id.btn_publish_history_hasgo);
			    hasgoBtn.setTag(info);
			    hasgoBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The action follows the activity's type, not the record's own type field.
						if (type == 1){
							publishGoodPeiZai(pos);
							
						}else if(type== 2){
							publishCarHasGo(pos);
						}
						
					}
				});
			    
			    // Example: a goods record with status "1", pubtimes "3" and content "X" gets the
			    // waiting label, then the resend count 3, then "X".
			    if(info.type==1){
			    	 hasgoBtn.setText("配载成功");
			    	 if(info.status.equals("1")){
			    		 isChooseRepeat.setVisibility(View.VISIBLE);
			    		 if(info.pubtimes!=null&&info.pubtimes.length()!=0){
			    			 infoTv.setText("{等待配载}{重发" +info.pubtimes+"次}");
			    		 }else{
			    			 infoTv.setText("{等待配载}");
			    		 }
			    		 hasgoBtn.setVisibility(View.VISIBLE);
			    	 }else if(info.status.equals("2")){
			    		 isChooseRepeat.setVisibility(View.INVISIBLE);
			    		 infoTv.setText("{配载成功}");
			    		 hasgoBtn.setVisibility(View.GONE);
			    	 }
			    	 if(info.content!=null&&info.content.length()!=0){
			    		 infoTv.append(info.content);
			    	 }
			    }else if(info.type==2){
			    	hasgoBtn.setText("已走");
			    	// For vehicles, status "2" hides both buttons; any other status shows a label
			    	// chosen by pubstatus, and the action button stays hidden unless pubstatus is
			    	// "1" or "2".
			    	if(info.status.equals("2")){
			    		isChooseRepeat.setVisibility(View.INVISIBLE);
						infoTv.setText("");
						hasgoBtn.setVisibility(View.GONE);
			    	}else{
			    		isChooseRepeat.setVisibility(View.VISIBLE);
			    		 if(info.pubstatus.equals("1")){
			    			 infoTv.setText("[初次发车]");
			    			 hasgoBtn.setVisibility(View.VISIBLE);
			    		 }else if(info.pubstatus.equals("2")){
			    			 infoTv.setText("[重发"+info.pubtimes+"次]");
			    			 hasgoBtn.setVisibility(View.VISIBLE);
			    		 }else{
			    			 infoTv.setText("");
			    			 hasgoBtn.setVisibility(View.GONE);
			    		 }  
			    	}
			    	 
					 if(info.content!=null&&info.content.length()!=0){
						 infoTv.append(info.content) ;
					 }
			    }
			    deleteBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							builder.setTitle("提示");
							builder.setMessage("是否确定删除该记录？");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					             @Override
					             public void onClick(DialogInterface dialog ,int which) {
					             	
					             	// The record is read again by position when the user confirms,
					             	// not when the button was drawn.
					             	PublishRecordInfo item=(PublishRecordInfo) his_list.get(pos);
					             	PublishRecordActivity.this.removeItemData(item.id);
					             	dialog.dismiss(); 
					             }
		
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(DialogInterface dialog ,int which) {
							    	dialog.dismiss(); 
							    }
		
							 });
							builder.create().show();
							
						}
					});				
							
			    timeTv.setText(info.createtime);
				return convertView;
			}
	    	
	    }

		/**
		 * A single progress dialog, reused by both resend kinds.
		 */
		private ProgressDialog repeatDialog;
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Dismissed here so it does not outlive the activity window.
			if(repeatDialog!=null){
				repeatDialog.dismiss();
				repeatDialog=null;
			}
		}

		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
			case R.id.btn_publish_resend_oper:
				if(this.btnOper.getText().toString().equals("全选")){
					this.btnOper.setText("取消");
					resendlist.clear();
					// Select-all copies every record loaded so far into resendlist.
					this.resendlist.addAll(his_list);
				}else{
					this.btnOper.setText("全选");
					resendlist.clear();
				}
				updateView();
				break;
			case R.id.btn_publish_resend_submit:
				if(this.resendlist==null || this.resendlist.size()==0){
					Toast.makeText(this, "请选择要重发的货物", Toast.LENGTH_SHORT).show();
					return;
				}
				// Stops a second batch from starting while index is being advanced by a running
				// chain.
				if(this.isRepeating){
					Toast.makeText(this, "正在重发，请稍后操作", Toast.LENGTH_SHORT).show();
					return ;
				}
				if(type==1){
					submitGoodAllResend();
				}else if(type==2){
					submitCarAllResend();
				}
				
				
			    break;
			}
			
		}
		/**
		 * Position in resendlist of the record being resent; the submit methods set it to 0 and
		 * the callback advances it.
		 */
		int index=0;
		private boolean isRepeating=false;
		
		/**
		 * The onClick guard ensures resendlist is non-empty; this method sends element 0, and the
		 * callback sends the rest one at a time.
		 */
		private void submitGoodAllResend(){
              
			if(repeatDialog==null){
				repeatDialog=new ProgressDialog(this);
		    }
		    repeatDialog.setMessage("正在重发货源...");
		    repeatDialog.show();
		    this.isRepeating=true;
			this.index=0;		
			PublishRecordInfo firstInfo=(PublishRecordInfo)this.resendlist.get(this.index);
			this.repeatSingleGoodsInfo(firstInfo, callback);  
		}
		
		private void submitCarAllResend(){
            
			if(repeatDialog==null){
				repeatDialog=new ProgressDialog(this);
		    }
		    repeatDialog.setMessage("正在重发车源...");
		    repeatDialog.show();
		    this.isRepeating=true;
			this.index=0;		
			PublishRecordInfo firstInfo=(PublishRecordInfo)this.resendlist.get(this.index);
			this.repeatSingleCarsInfo(firstInfo, callback);  
		}
		
		
		/**
		 * Matches by id, so selections still resolve after a refresh swaps in new objects; returns
		 * -1 when no loaded record has that id.
		 */
		private int getPositionByInfo(PublishRecordInfo info){
			
			for(int i=0;i<this.his_list.size();i++){
				
				PublishRecordInfo item=(PublishRecordInfo)this.his_list.get(i);
				if(info.id.equals(item.id)){
					return i;
				}
			}
			return -1;
		}
		
		private void repeatSingleGoodsInfo(PublishRecordInfo itemInfo,final RepeatCallBack callback){
			
			
            ShareDataLocal.getInstance().getUserInformationInfo();
            final PublishRecordInfo info=itemInfo;
            final int position=this.getPositionByInfo(info);
            
        	// A record no longer in the list reports failure without a request, and the chain
        	// moves on to the next one.
        	if(position==-1){
        		callback.callBack(false);
        		return ;
        	}
        	
        	
        	ParamMap params=new ParamMap();
   			// Sent as the string "1" here, while the vehicle resend sends the integer 1.
   			params.put("state", "1");
   			// infoid is left out when the id is empty or is the literal text "null".
   			if(info.id!=null&&info.id.length()!=0&&!info.id.equals("null")){
   				params.put("infoid", info.id);
   			}
   			
   			new CommAsyncTask(this, "hyinfo.index.goodssend",
   					new TaskFinishedListener() {

   						@Override
   						public void onFinished(ParamMap params) {
   							// Any response that reaches onFinished counts as success; its content
   							// is not checked.
   							callback.callBack(true);
   						} 

   						@Override
   						public void onError(String err) {
   							callback.callBack(false);
   							Toast.makeText(PublishRecordActivity.this,
   									err, Toast.LENGTH_LONG).show();
   						}
   					}).execute(params);  
		}
		
		private void repeatSingleCarsInfo(PublishRecordInfo itemInfo,final RepeatCallBack callback){
			
			
            ShareDataLocal.getInstance().getUserInformationInfo();
            final PublishRecordInfo info=itemInfo;
            final int position=this.getPositionByInfo(info);
        	if(position==-1){
        		callback.callBack(false);
        		return ;
        	}
          	
        	
        	ParamMap params=new ParamMap();
   			params.put("state", 1);
   			if(info.id!=null&&info.id.length()!=0&&!info.id.equals("null")){
   				params.put("infoid", info.id);
   			}
   			
   			new CommAsyncTask(this, "hyinfo.index.carsend", 
   					new TaskFinishedListener() {

   						@Override
   						public void onFinished(ParamMap params) {
   							callback.callBack(true);
   						} 

   						@Override
   						public void onError(String err) {
   							callback.callBack(false);
   							Toast.makeText(PublishRecordActivity.this,
   									err, Toast.LENGTH_LONG).show();
   						}
   					}).execute(params);  
		}		
		
		/**
		 * Reports whether one resend request finished without error; the chain relies on each
		 * request calling it exactly once.
		 */
		public interface RepeatCallBack{
			public void callBack(boolean flag);
		}
		

		
		// 逐条重发已选记录，全部完成后刷新列表
		private RepeatCallBack callback=new RepeatCallBack(){

			@Override
			public void callBack(boolean flag) {
				// Increments before the check. Example: with 3 selected, the third completion
				// raises index to 3, which is not below 3, so the batch ends.
				index++;
				if(index<resendlist.size()){
					PublishRecordInfo itemInfo=(PublishRecordInfo)resendlist.get(index);
					// Type 2 resends vehicles; any other type resends goods.
					if(type==2){
						repeatSingleCarsInfo(itemInfo,callback);
					}else{
						repeatSingleGoodsInfo(itemInfo,callback);
					}
				}else{
					isRepeating=false;
					if(repeatDialog!=null){
						// Hidden rather than dismissed, so submit can show the same dialog again.
						repeatDialog.hide();
					}
					resendlist.clear();
					// Only the flag from the last record decides whether the success toast
					// appears.
					if(flag){
					   Toast.makeText(PublishRecordActivity.this, "重发成功", Toast.LENGTH_SHORT).show();
					}
					// Reloads the first page so the updated resend counts show.
					onRefresh();
				}
			}
			
		};
		
		
		

	
}
