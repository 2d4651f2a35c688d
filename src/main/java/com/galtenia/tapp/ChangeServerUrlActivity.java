/*
 * Lets the user pick a business server URL and a resource server URL from two lists read from a
 * locally stored server list. initData parses that list into listData (entries of type 1) and
 * resListData (entries of type 2). Tapping a row that differs from the stored URL opens a
 * confirmation dialog. Confirming saves the choice to ShareDataLocal and refreshes the matching
 * "current" label. URLs are never shown raw: every row and label passes through
 * ToolsUtil.getServiceIndexOfLastIpInfo.
 */
package com.galtenia.tapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.InitBaseDataUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeServerUrlActivity extends BaseActivity{

	private ListView listView;
	private ListView resListView;
	private ServerUrlItemAdapter adapter;
	private ServerUrlItemAdapter adapter1;
	private ArrayList<String> listData = new ArrayList<String>();	
	private ArrayList<String> resListData = new ArrayList<String>();
	private TextView currentResUrlTv;
	private TextView currentUrlTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_server_url);

		initHeaderView();
		loadView();
		// initData fills listData and resListData before the adapters below receive these same
		// list objects, so no notifyDataSetChanged call is needed.
		initData();
		
		currentUrlTv = (TextView) findViewById(R.id.current_server_url);
		currentResUrlTv = (TextView) findViewById(R.id.current_res_server_url);
		listView = (ListView) findViewById(R.id.list_view);
		resListView = (ListView) findViewById(R.id.list_view1);
		adapter = new ServerUrlItemAdapter(this, listData);
		adapter1 = new ServerUrlItemAdapter(this, resListData);
		listView.setAdapter(adapter);
		resListView.setAdapter(adapter1);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes listData directly because the adapter shows that list in
				// the same order.
				showSetSerUrlDialog(listData.get(position));
			}
		});
		resListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				showSetResUrlDialog(resListData.get(position));
				
			}
		});
		// The labels can only be set after currentUrlTv and currentResUrlTv have been looked up
		// above.
		changeCurUrlView();
		changeCurResUrlView();
	}
	
	private void showSetResUrlDialog(final String selectUrl) {
		final String curRul = ShareDataLocal.getInstance().getResServerUrl();
		// Picking the resource URL already in use does nothing; no dialog is shown.
		if(!curRul.equals(selectUrl)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("你确定要设置资源服务器地址为：" + getCurrentUrlNickName(selectUrl) + "吗？");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The URL is saved before the label is refreshed, because changeCurResUrlView
					// reads it back from ShareDataLocal.
					ShareDataLocal.getInstance().setResServerUrl(selectUrl);
					changeCurResUrlView();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	
	private void showSetSerUrlDialog(final String selectUrl) {
		final String curRul = ShareDataLocal.getInstance().getServerUrl();
		if(!curRul.equals(selectUrl)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("你确定要设置业务服务器地址为：" + getCurrentUrlNickName(selectUrl) + "吗？");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The URL is saved first so that changeCurUrlView reads back the new value.
					ShareDataLocal.getInstance().setServerUrl(selectUrl);
					changeCurUrlView();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	
	private void changeCurResUrlView() {
		String bestUrl = ShareDataLocal.getInstance().getResServerUrl();
		currentResUrlTv.setText("当前资源服务器地址：" + getCurrentUrlNickName(bestUrl));
	}

	private void changeCurUrlView() {
		String bestUrl = ShareDataLocal.getInstance().getServerUrl();
		currentUrlTv.setText("当前业务服务器地址：" + getCurrentUrlNickName(bestUrl));
	}
	
	/**
	 * Rows and labels share this helper, so a URL shows the same text in the list as in the
	 * "current" label.
	 */
	private String getCurrentUrlNickName(String bestUrl) {
		return ToolsUtil.getServiceIndexOfLastIpInfo(bestUrl);
	}

	/**
	 * Expects a JSON array of objects such as {"type":1,"list":[...]}. If two objects share a
	 * type, the later one wins. If the outer parse fails, or an object has no type, the error is
	 * logged and neither list is filled.
	 */
	private void initData() {
		String servList = InitBaseDataUtil.readServListFromFile();
		String servUrls = null;
		String resServUrls = null;
		try {
			JSONArray serArr = new JSONArray(servList);
			if (serArr != null) {
				for (int i = 0; i < serArr.length(); i++) {
					JSONObject object = (JSONObject) serArr.get(i);
					if(object.getInt("type") == 1) {
						servUrls = object.getString("list");
					} else if(object.getInt("type") == 2) {
						resServUrls = object.getString("list");
					}
				}
			}
			trimUrlsToList(servUrls, listData);
			trimUrlsToList(resServUrls, resListData);
		} catch (Exception e) {
			Log.e("ChangeServerUrlActivity", "read server list failed", e);
		}
	}
	
	private void trimUrlsToList(String urls, ArrayList<String> list) {
		try {
			JSONArray serArr = new JSONArray(urls);
			if (serArr != null) {
				for (int i = 0; i < serArr.length(); i++) {
					String str = (String)serArr.get(i);
					if(StringUtils.isNotEmpty(str)) {
						list.add(str);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("切换服务器");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
	}

	public void doBack(View view) {
		finish();
	}
	
	/**
	 * The adapter reads the activity's own list object, so changes to that list show up on the
	 * next redraw.
	 */
	class ServerUrlItemAdapter extends BaseAdapter {

		public ArrayList<String> list;
		private Context context;

		public ServerUrlItemAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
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
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			String urlItem = this.list.get(position);
			// A recycled row view is reused, and a new one is inflated only when none is offered.
			if (view == null) {
				view = LayoutInflater.from(this.context).inflate(
						R.layout.change_ser_url_list_item, parent, false);
			}
			TextView name = (TextView) view
					.findViewById(R.id.select_car_type_name);
			name.setText(ToolsUtil.getServiceIndexOfLastIpInfo(urlItem));
			return view;
		}

	}
}
