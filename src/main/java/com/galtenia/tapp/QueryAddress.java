/*
 * Searches the local region_info SQLite table as the user types and lists the matching region
 * names. Each text change clears the current results; non-empty text then runs querycity.
 * querycity opens the database through DBHelper and matches the text anywhere in name, pyjc or
 * pyqc. It builds a fresh adapter over at most 31 rows holding "name" and parent id "pid". When
 * the pyjc column is missing, it shows a toast and hides the keyboard instead.
 */
package com.galtenia.tapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.adapter.SearchCityAdapter;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryAddress extends BaseActivity{
	private static final String Tag="QueryAddress";
	private DBHelper dbcity;
	private SQLiteDatabase db;
	private EditText query_address_et;
	private String search_context;
	private ListView list;
	/**
	 * Shared by the watcher and the current adapter. It is null until the first query runs and is
	 * replaced by a new list on each query.
	 */
	private List<Map<String, String>> data;
	private SearchCityAdapter apr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.driver_query_address);
		this.initHeaderView();
		initView();
	}
	private void initView(){
		((TextView) findViewById(R.id.top_title)).setText("地址查询");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		list=(ListView) findViewById(R.id.driver_query_address_list);
		query_address_et=(EditText)findViewById(R.id.driver_query_address_et);
		query_address_et.addTextChangedListener(watcher);
	}
	private TextWatcher watcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			search_context=query_address_et.getText().toString();
			// The old results are cleared first, so the list never mixes results from two
			// searches. For empty text, the emptied list is handed back to the adapter and no
			// query runs.
			if(data!=null){
				data.clear();
				if(search_context.equals("")){
					apr.data = data;
					apr.notifyDataSetChanged();
					return;
				}
			}
			if(search_context!=null&&!search_context.equals("")){
				querycity();
			}
		}
		private void querycity(){
			dbcity = new DBHelper(QueryAddress.this);
			db = dbcity.getWritableDatabase();
			// Searching is skipped when the table lacks the pyjc column.
			if(DBHelper.checkColumnExist(db, "region_info", "pyjc")){
				String sql="select * from  region_info where  name like ? or pyjc like ? or pyqc like ? ";
				// The text is bound as an argument rather than placed in the SQL. Wrapping it in
				// '%' matches it as a substring, and any '%' or '_' the user types also acts as a
				// wildcard.
				String[] selectionArgs={"%"+search_context+"%","%"+search_context+"%","%"+search_context+"%"};
				Cursor cursor=db.rawQuery(sql, selectionArgs);
				data=new ArrayList<Map<String,String>>();
				
				while(cursor.moveToNext()){
					String pid=cursor.getString((cursor.getColumnIndex("parentid")));
					String name=cursor.getString((cursor.getColumnIndex("name")));
					Map<String, String> item=new HashMap<String, String>();
					item.put("name", name);
					item.put("pid",pid);
					data.add(item);
					// Checked after each add, so the loop stops once 31 entries are collected.
					if(data.size()>30){
						break;
					}
				}
				cursor.close();
				// Each query gets a new adapter over the new list, replacing the one the list view
				// held.
				apr=new SearchCityAdapter(QueryAddress.this,data);
				list.setAdapter(apr);
			}else{
				
				Toast.makeText(QueryAddress.this, "城市数据信息不全，请进行城市数据同步。", Toast.LENGTH_SHORT).show();
				ToolsUtil.hideInput(QueryAddress.this);
			}
			// Runs on both branches, so the helper is closed whether or not the query ran.
			dbcity.close();
			
		}
	};
	public void doBack(final View view){
		finish();
	}
}
