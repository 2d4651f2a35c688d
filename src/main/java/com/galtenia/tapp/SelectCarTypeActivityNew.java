/*
 * Lists car types in a pull-to-refresh view with a keyword search, and returns the tapped car type
 * to the activity that started it. Cached rows are shown first, and a first page is then always
 * requested from the "user.index.getcarttypenew" endpoint, sending the search text as key when it
 * is not empty. Pulling up requests the rows after the last shown cartypeid. All three of the
 * adapter, the cache and the two loaders work on type_list. Each successful response is written
 * back to the cache, and updateView decides from its size whether paging stays on.
 */
package com.galtenia.tapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.adapter.CarTypeItemAdapter;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.CarType;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//车型选择
public class SelectCarTypeActivityNew extends BaseActivity implements AdapterView.OnItemClickListener, XListViewListener, View.OnClickListener {
	/**
	 * Shared by the adapter and the cache; a first-page load replaces it and a paging load appends
	 * to it.
	 */
	private ArrayList<Parcelable> type_list = new ArrayList<Parcelable>();
	private CarTypeItemAdapter adapter;
	private XListView listView;
	/**
	 * Temporary holder for parsed first-page rows before they are copied into type_list.
	 */
	private ArrayList<Parcelable> type_item_list = new ArrayList<Parcelable>();
	/**
	 * Page size sent as count, and the threshold at or above which pull-up paging is enabled.
	 */
	private int maxCount = 30;
	/**
	 * Turned into the cache key with Crc64Long for both saving and loading type_list.
	 */
	public static final String KEY_CAR_TYPE = "chehai_key_car_type";
	private EditText searchEt;
	private static final int REQUEST_SEARCH_DATA = 99;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_car_type_list);
		initHeaderView();
		loadView();
	}

	private void loadView() {
		this.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)this.findViewById(R.id.top_title)).setText("选择车型");
		this.findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		this.findViewById(R.id.btn_next).setVisibility(View.GONE);
		searchEt = (EditText) findViewById(R.id.select_car_type_key_et);
		this.findViewById(R.id.btn_car_type_search).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.select_car_type_list);
		listView.setPullLoadEnable(false);
		type_list = CacheService.loadCachedDataList(ToolsUtil.Crc64Long(KEY_CAR_TYPE));
		// An absent cache yields null, which becomes an empty list before the adapter is built.
		if (type_list == null) {
			type_list = new ArrayList<Parcelable>();
		}
		adapter = new CarTypeItemAdapter(this, type_list);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// An empty cache shows the loading header; otherwise the cached rows stay visible while
		// loadStartData refreshes them without the header.
		if (type_list.size() == 0) {
			listView.setShowHeaderView();
			onRefresh();
		} else {
			loadStartData();
		}
	}
	/**
	 * Called only on success: it saves the list, refreshes the adapter and sets paging from this
	 * response alone, e.g. 30 rows turns pull-up on and 7 rows turns it off.
	 */
	private void updateView(int curCount) {
		CacheService.saveDataList2Cache(ToolsUtil.Crc64Long(KEY_CAR_TYPE), type_list);
		adapter.list = type_list;
		adapter.notifyDataSetChanged();
		if (curCount >= maxCount) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}

	private void loadStartData() {
		String keyStr = searchEt.getText().toString();
		ParamMap params = new ParamMap();
		if (keyStr != null && keyStr.length() != 0) {
			params.put("key", keyStr);
		}
		params.put("count", maxCount);
		CommAsyncTask task = new CommAsyncTask(this, "user.index.getcarttypenew", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {
				// The indicator stops before the code is checked, so it ends on every outcome.
				refreshFinished();
				int code = params.getInt("code", -1);
				if (code == 0) {
					int curCount = 0;
					try {
						// Both lists are emptied before parsing, so a JSONException, which a
						// missing rows value also causes through its empty-string default, leaves
						// nothing shown, and updateView caches that empty list.
						type_list.clear();
						type_item_list.clear();
						JSONArray infoArr = new JSONArray(params.getString("rows", ""));
						if (infoArr != null && infoArr.length() != 0) {
							Log.i("asissssejoiawe", "e=" + infoArr);
							curCount = infoArr.length();
							type_item_list.clear();
							for (int i = 0; i < infoArr.length(); i++) {
								JSONObject json = infoArr.getJSONObject(i);
								CarType item = new CarType();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
								type_item_list.add(item);
							}
						} else {
							Log.i("asissssejoiawe", "e11=" + infoArr);
							Toast.makeText(SelectCarTypeActivityNew.this, "！未查询到与此有关的数据", Toast.LENGTH_LONG).show();
						}
						// Adding at index 0 of the emptied list keeps the server's order.
						type_list.addAll(0, type_item_list);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(SelectCarTypeActivityNew.this, e.getMessage(), Toast.LENGTH_LONG).show();
						Log.i("asiejoiawe", "e=" + e.getMessage());
					}
					updateView(curCount);
				} else {
					// With a non-zero code the current rows and the cache are not touched.
					Toast.makeText(SelectCarTypeActivityNew.this, "获取车型失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onError(String err) {
				refreshFinished();
				Toast.makeText(SelectCarTypeActivityNew.this, err, Toast.LENGTH_LONG).show();
				Log.i("asiejoiawe", "err=" + err);
			}
		});
		task.execute(params);
	}

	private void loadMoreData() {
		String keyStr = searchEt.getText().toString();
		ParamMap params = new ParamMap();
		if (keyStr != null && keyStr.length() != 0) {
			params.put("key", keyStr);
		}
		if (type_list != null && type_list.size() != 0) {
			// maxiid carries the last row's cartypeid as a cursor; with no rows no cursor is sent.
			params.put("maxiid", ((CarType) type_list.get(type_list.size() - 1)).cartypeid);
		}
		params.put("count", maxCount);
		CommAsyncTask task = new CommAsyncTask(this, "user.index.getcarttypenew", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {
				int code = params.getInt("code", -1);
				if (code == 0) {
					int curCount = 0;
					try {
						String rows = params.getString("rows", "");
						JSONArray infoArr = null;
						// The text "null" counts as no rows rather than being handed to the JSON
						// parser.
						if (rows != null && !rows.equals("null")) {
							infoArr = new JSONArray(rows);
						}
						if (infoArr != null) {
							curCount = infoArr.length();
							for (int i = 0; i < infoArr.length(); i++) {
								JSONObject json = infoArr.getJSONObject(i);
								CarType item = new CarType();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
								// Appended rows keep the last element as the cursor for the
								// following request.
								type_list.add(item);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(SelectCarTypeActivityNew.this, e.getMessage(), Toast.LENGTH_LONG).show();
					}
					loadMoreFinished(curCount);
					// A full page of 30 leaves paging enabled; any shorter page disables it.
					updateView(curCount);
				} else {
					loadMoreFinished(0);
					Toast.makeText(SelectCarTypeActivityNew.this, "获取车型失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onError(String err) {
				loadMoreFinished(0);
				Toast.makeText(SelectCarTypeActivityNew.this, err, Toast.LENGTH_LONG).show();
			}
		});
		task.execute(params);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and the rest map to type_list at position minus one.
		if (position != 0) {
			CarType info = (CarType) type_list.get(position - 1);
			Intent intent = new Intent();
			// The picked CarType goes back as the "cartype" extra with RESULT_OK, then the screen
			// closes.
			intent.putExtra("cartype", info);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
	}

	/**
	 * Stops the pull-down indicator and sets its refresh-time label; used on both success and
	 * error of the first-page request.
	 */
	private void refreshFinished() {
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		loadStartData();
	}

	/**
	 * loadCount is ignored; this only stops the load-more indicator.
	 */
	private void loadMoreFinished(int loadCount) {
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}
	
	/**
	 * Closes without a result, so the caller receives RESULT_CANCELED.
	 */
	public void doBack(View view) {
		finish();
	}

	public void doNext(View view) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == resultCode) {
			switch (requestCode) {
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_car_type_search:
				// A search refetches the first page with the box text as key and replaces the
				// list.
				listView.setShowHeaderView();
				onRefresh();
				break;
		}
	}


}
