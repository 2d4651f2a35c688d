/*
 * Lets the user search by keyword, tick results in a pull-to-refresh list and submit the ticked
 * ids to be added to the list identified by wbid and gtype. searchData calls
 * "group.index.dispatchers", parses each element of the returned "data" array into a
 * BlackSearchInfo and refills listData, the same list object the inner adapter draws from.
 * Checkbox state is kept in addTjidList rather than in the rows, and searchData never clears it,
 * so ticks made under one search are still submitted after another. doNext joins the ticked ids
 * with commas and posts them to "wblist.index.addlist"; on code 0 it returns RESULT_OK to the
 * caller and goes back.
 */
package com.galtenia.tapp.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.BlackSearchInfo;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BlackWhiteAddDriverActivity extends BaseActivity implements View.OnClickListener{
	private Button btnSearch;
	private EditText searchKeyEt;
	private PullToRefreshListView list_view;
	private Activity thisActivity;
	private MyAdapter adapter;
	/**
	 * Shared by reference with the adapter; searchData clears and refills it in place instead of
	 * replacing it.
	 */
	private ArrayList<Parcelable> listData = new ArrayList<Parcelable>();
	private String wbid;
	/**
	 * Falls back to 2 when the intent has no extras or no "gtype"; the value is sent with both the
	 * search and the submit request.
	 */
	private int gtype = 2;
	/**
	 * Ticked tjid values; each id is held at most once because the checkbox listener checks
	 * contains before adding.
	 */
	private ArrayList<String> addTjidList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_good_yard_black_white_add);
		Bundle bundle=getIntent().getExtras();
    	if(bundle != null){
    		wbid = bundle.getString("wbid", "");
    		gtype = bundle.getInt("gtype", 2);
    	}
    	thisActivity = this;
		initHeaderView();
		loadView();
	}
	
	private void loadView(){
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("添加黑名单");
		// btnNext is not declared in this class, so it is inherited; onCreate calls initHeaderView
		// before this method.
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setText("提交");
		
		searchKeyEt  = (EditText) findViewById(R.id.search_driver_et);
		btnSearch  = (Button) findViewById(R.id.btn_searchcustom);
		btnSearch.setOnClickListener(this);
		list_view = (PullToRefreshListView) findViewById(R.id.search_info_list);
		this.adapter = new MyAdapter(thisActivity, listData);
		list_view.setAdapter(adapter);
		// Pulling down reruns the search with whatever is in the box, even an empty key, whereas
		// the search button refuses an empty key.
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				searchData();
			}
     	  });
		// Only pull-from-top is enabled, so every search replaces the whole result set and there
		// is no paging.
		list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,final View view, final int position,
					long id) {
			}
		});
	}
	
	public void doNext(View view) {
		if(addTjidList == null || addTjidList.size() == 0){
			Toast.makeText(thisActivity, "请选择添加的信息", Toast.LENGTH_LONG).show();
		}else{
			// Joins the ids with commas and no trailing separator, e.g. ["a","b","c"] becomes
			// "a,b,c".
			StringBuilder sb = new StringBuilder();
			for (int i=0;i<addTjidList.size();i++) {
				if(i == 0){
					sb.append(addTjidList.get(i));
				}else{
					sb.append("," + addTjidList.get(i));
				}
			}
			ParamMap params = new ParamMap();
			params.put("wbid", wbid);
			params.put("tjids", sb.toString());
			params.put("gtype", gtype);
			
			CommAsyncTask task = new CommAsyncTask(thisActivity, "wblist.index.addlist", new CommAsyncTask.TaskFinishedListener() {
				@Override
				public void onFinished(ParamMap param) {
					// A missing code reads as -1, so only an explicit 0 closes the screen; any
					// other code leaves it open without a message.
					int code = param.getInt("code", -1);
					if(code == 0){
						pageTurn();
					}
				}
				@Override
				public void onError(String err) {
					// Skips the toast once the activity is finishing, because the reply can arrive
					// after the user has left.
					if(thisActivity != null && !thisActivity.isFinishing()){
						Toast.makeText(thisActivity, err, Toast.LENGTH_LONG).show();
					}
				}
			});
			task.setDialogMessage("正在提交信息...");
			task.execute(params);
		}
	}
	
	private void updateView(){
		this.adapter.list = listData;
    	this.adapter.notifyDataSetChanged();
	}
	
	private void pageTurn() {
		Intent intent = new Intent();
        // The empty intent only carries RESULT_OK, which tells the caller that the submit
        // succeeded.
        setResult(RESULT_OK, intent);
        onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void searchData() {
		String keyStr = searchKeyEt.getText().toString();
		if (keyStr == null || keyStr.length() == 0) {
			keyStr = "";
		}
		ToolsUtil.hideInput(this);
		ParamMap params = new ParamMap();
		// When the key is empty it is left out of the request entirely, so the server receives
		// only gtype.
		if (keyStr != null && keyStr.length() != 0) {
			params.put("key", keyStr);
		}
		params.put("gtype", gtype);

		CommAsyncTask task = new CommAsyncTask(this, "group.index.dispatchers", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {
				// Stops the pull spinner first, so it ends even when the reply is null or parsing
				// throws.
				list_view.onRefreshComplete();
				if (params != null) {
					try {
						// Cleared before parsing, so if an element fails midway only the items
						// parsed before it remain, and updateView still shows them.
						listData.clear();
						if(params.containsKey("data")){
							String data = params.getString("data", "");
							if(StringUtils.isNotEmpty(data)){
								JSONArray jsonArr = new JSONArray(params.getString("data",""));
								if (jsonArr != null) {
									for (int i = 0; i < jsonArr.length(); i++) {
										JSONObject itemJson = jsonArr.getJSONObject(i);
										BlackSearchInfo item = new BlackSearchInfo();
										item.loadFromServerMapData(ToolsUtil.parseJSON2Map(itemJson));
										listData.add(item);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				updateView();
			}
			@Override
			public void onError(String err) {
				list_view.onRefreshComplete();
				Toast.makeText(BlackWhiteAddDriverActivity.this, err, Toast.LENGTH_LONG).show();
			}
		});
		task.setDialogMessage("正在查询信息...");
		task.execute(params);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Unlike a pull-down refresh, the button requires a non-empty keyword and shows a prompt
		// otherwise.
		case R.id.btn_searchcustom:
			String keyStr = searchKeyEt.getText().toString();
			if (keyStr == null || keyStr.length() == 0) {
				Toast.makeText(this, "请输入查询关键字", Toast.LENGTH_SHORT).show();
			} else {
				searchData();
			}
			break;
		}
	}
	
	public void doBack(View view) {
		finish();
	}
	
	/**
	 * Draws each result's name with a checkbox whose state mirrors membership of the item's tjid
	 * in addTjidList.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		public ArrayList<Parcelable> list;

		public MyAdapter(Context context, ArrayList<Parcelable> list) {
			mContext = context;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// The cast relies on searchData adding only BlackSearchInfo objects to listData.
			BlackSearchInfo item = (BlackSearchInfo)list.get(position);
			View view = convertView;

			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = mInflater.inflate(R.layout.driver_good_yard_black_white_add_list_item,null);
			}

			TextView nameTv = (TextView)view.findViewById(R.id.info_name);
			nameTv.setText(item.name);
			CheckBox btnCheck = (CheckBox)view.findViewById(R.id.btn_check_status);
			// Detaches the recycled row's old listener before setChecked, otherwise restoring the
			// state would fire it and add or remove the tjid of the item that row showed before.
			btnCheck.setOnCheckedChangeListener(null);
			btnCheck.setChecked(addTjidList.contains(item.tjid));
			// The tag binds the checkbox to the item it now shows, so the listener reads the
			// current item, not one captured from an earlier binding.
			btnCheck.setTag(item);
			btnCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					BlackSearchInfo info = (BlackSearchInfo)buttonView.getTag();
					if(isChecked){
						if(!addTjidList.contains(info.tjid)){
							addTjidList.add(info.tjid);
						}
					}else {
						if(addTjidList.contains(info.tjid)){
							// remove(Object) drops the matching string, which is unique because
							// adds are guarded by contains.
							addTjidList.remove(info.tjid);
						}
					}
				}
			});
			return view;
		}
	}
}
