/*
 * Lets the user pick a park from a searchable, server-backed list with pull-to-refresh, and
 * returns the chosen item as the activity result. At start the last cached list is shown; if the
 * cache is empty, the refresh header is shown and the first page is fetched, otherwise a
 * first-page fetch runs at once. loadStartData replaces the list with the first page, and
 * loadMoreData appends the page after the last loaded row. Both end in updateView, which writes
 * the whole list back to the cache and enables load-more only when a full page arrived. Tapping a
 * row returns it under the "infoYuanqu" extra and finishes.
 */
package com.galtenia.tapp.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.InfoYuanQu;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoYuanQuActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListViewListener, View.OnClickListener {
	/**
	 * The same key, passed through ToolsUtil.Crc64Long, is used for both loading and saving, so
	 * the next visit shows the last results.
	 */
	private static final String KEY_INFO_YUANQU_TYPE = "chehai_key_info_yuanqu";
	private static final int REQUEST_SEARCH_DATA = 0;

	private XListView listView;
	private EditText searchEt;

	/**
	 * type_list is the shown list and shares its instance with adapter.list; type_item_list only
	 * gathers a fresh first page before it is copied in.
	 */
	private ArrayList<Parcelable> type_list = new ArrayList<Parcelable>();
	private ArrayList<Parcelable> type_item_list = new ArrayList<Parcelable>();
	private YuanQuItemAdapter adapter;

	/**
	 * Page size sent as "count", and also the threshold in updateView for offering more pages.
	 */
	private int maxCount = 30;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_info_yuanqu_list);

		initHeaderView();
		loadView();

	}

	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("选择园区");
		findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_next).setVisibility(View.GONE);

		searchEt = (EditText) findViewById(R.id.select_car_type_key_et);
		findViewById(R.id.btn_car_type_search).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.select_car_type_list);
		// Load-more stays off until a response shows that a full page came back.
		listView.setPullLoadEnable(false);

		type_list = CacheService.loadCachedDataList(ToolsUtil.Crc64Long(KEY_INFO_YUANQU_TYPE));
		// A null result means nothing is cached, so the list starts empty.
		if (type_list == null) {
			type_list = new ArrayList<Parcelable>();
		}

		adapter = new YuanQuItemAdapter(this, type_list);
		listView.setAdapter(adapter);
		// 设置监听Listview滑动的监听器；
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		mHandler = new Handler();
		if (type_list.size() == 0) {
			listView.setShowHeaderView();
			onRefresh();
		} else {
			loadStartData();
		}
	}

	private void updateView(int curCount) {
		// The full list is cached on every update, including rows appended by load-more.
		CacheService.saveDataList2Cache(ToolsUtil.Crc64Long(KEY_INFO_YUANQU_TYPE), type_list);
		adapter.list = type_list;
		adapter.notifyDataSetChanged();
		// For example, 30 rows back means more may exist and pull-load is turned on; 12 rows means
		// this was the last page and it is turned off.
		if (curCount >= maxCount) {
			listView.setPullLoadEnable(true);
		}else{
			listView.setPullLoadEnable(false);
		}
	}

	private void loadStartData() {
		String keyStr = searchEt.getText().toString();
		ParamMap params = new ParamMap();
		// An empty search box sends no "key", so the request is unfiltered.
		if (keyStr != null && keyStr.length() != 0) {
			params.put("key", keyStr);
		}
		params.put("count", maxCount);
		new CommAsyncTask(this, "system.index.park", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {
				refreshFinished();
				// Any value other than 0, including -1 when the code is missing, counts as failure.
				int code = params.getInt("code", -1);
				if (code != 0) {
					Toast.makeText(InfoYuanQuActivity.this, "获取车型失败", Toast.LENGTH_LONG).show();
				} else {

					int curCount = 0;
					try {
						// A missing "rows" yields "", which throws before the clear, so the old
						// rows stay on screen. After the toast, updateView(0) turns load-more off.
						// A failure part-way through the loop leaves type_list cleared.
						JSONArray infoArr = new JSONArray(params.getString("rows", ""));
						type_list.clear();
						if (infoArr != null) {
							curCount = infoArr.length();
							type_item_list.clear();
							for (int i = 0; i < infoArr.length(); i++) {
								JSONObject json = infoArr.getJSONObject(i);
								InfoYuanQu item = new InfoYuanQu();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
								type_item_list.add(item);
							}
						}
						// Inserted into the list that was just cleared, so the first page fully
						// replaces the old contents.
						type_list.addAll(0, type_item_list);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(InfoYuanQuActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					}

					updateView(curCount);
				}
			}

			@Override
			public void onError(String err) {
				refreshFinished();
				Toast.makeText(InfoYuanQuActivity.this, err, Toast.LENGTH_LONG).show();
			}
		}).execute(params);
	}

	private void loadMoreData() {
		String keyStr = searchEt.getText().toString();
		ParamMap params = new ParamMap();
		if (keyStr != null && keyStr.length() != 0) {
			params.put("key", keyStr);
		}
		if (type_list != null && type_list.size() != 0) {
			// The id of the last row shown is sent as "maxid" to ask for the page that follows it.
			InfoYuanQu item = (InfoYuanQu) type_list.get(type_list.size() - 1);
			params.put("maxid", item.id);
		}
		params.put("count", maxCount);
		new CommAsyncTask(this, "system.index.park", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {

				int code = params.getInt("code", -1);
				if (code != 0) {
					// Each branch calls loadMoreFinished so the footer spinner always stops, even
					// on failure.
					loadMoreFinished(0);
					Toast.makeText(InfoYuanQuActivity.this, "获取车型失败", Toast.LENGTH_LONG).show();
				} else {

					int curCount = 0;
					try {
						JSONArray infoArr = new JSONArray(params.getString("rows", ""));
						if (infoArr != null) {
							curCount = infoArr.length();
							for (int i = 0; i < infoArr.length(); i++) {
								JSONObject json = infoArr.getJSONObject(i);
								InfoYuanQu item = new InfoYuanQu();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
								type_list.add(item);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(InfoYuanQuActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					}
					loadMoreFinished(curCount);
					updateView(curCount);
				}
			}

			@Override
			public void onError(String err) {
				loadMoreFinished(0);
				Toast.makeText(InfoYuanQuActivity.this, err, Toast.LENGTH_LONG).show();
			}
		}).execute(params);
	}

	class YuanQuItemAdapter extends BaseAdapter {

		// 自定义数据源
		public ArrayList<Parcelable> list;
		private Context context;

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param list
		 *            数据源
		 */
		public YuanQuItemAdapter(Context context, ArrayList<Parcelable> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoYuanQu info = (InfoYuanQu) list.get(position);

			// Rows are inflated only when no recycled view is given; the text fields are looked up
			// again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.select_info_yuanqu_list_item, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.select_name);
			TextView address = (TextView) convertView.findViewById(R.id.select_address);

			name.setText(info.name);
			address.setText(info.address);

			return convertView;
		}
	}

	private void refreshFinished() {
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		loadStartData();
	}

	private void loadMoreFinished(int loadCount) {
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position 0 is the list header
		if (position != 0) {
			// List row positions are shifted by one for the header, so position 1 maps to
			// type_list index 0.
			InfoYuanQu info = (InfoYuanQu) type_list.get(position - 1);
			Intent intent = new Intent();
			// The item is stored as a Parcelable extra, which matches how the list holds its rows.
			intent.putExtra("infoYuanqu", info);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void doBack(View v) {
		finish();
	}

	public void doNext(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SEARCH_DATA:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_car_type_search:
				// Shows the refresh header and refetches the first page with the current search
				// text, replacing the list.
				listView.setShowHeaderView();
				onRefresh();
				break;

			default:
				break;
		}
	}

}
