/*
 * Collects freight search criteria (start and end cities, car type, length and weight ranges,
 * keyword, info type) and hands the chosen SearchKey back to the calling activity through
 * setResult and finish. onCreate picks the title and default infotype. initData loads this
 * account's search history and last-used key from CacheService. loadView binds the widgets and
 * applies that key. doSearch validates the input, checks it against the history, stores it, then
 * returns it. The history is cached oldest-first and held in listData newest-first, so every load
 * and save reverses the list around the cache call.
 */
package com.galtenia.tapp.information;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.DriverSearchKeyAdapter;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.ListViewForScrollView;
import com.galtenia.tapp.view.SetCarTypeButton;
import com.galtenia.tapp.view.SetMultiCityButton;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;
import java.util.Collections;

public class InfoSearchCarsKeyActivity extends BaseActivity implements OnClickListener{

	/**
	 * Cache key prefixes. fetchData and saveSearchKey2Cache append the account and current
	 * business type, then hash with Crc64Long, so each account and business type gets its own
	 * history list and last-used key.
	 */
	public static final String KEY_SEARCH__LIST = "key_info_search_car_key_list_";
	public static final String KEY_SEARCH_ITEM = "key_info_search_car_key_item_";

	private SetMultiCityButton select_start_address;
	private SetMultiCityButton select_end_address;

	private SetCarTypeButton driver_car_type;
	
	private ListViewForScrollView listView;

	private EditText driver_car_length_start;// 车长
	private EditText driver_car_length_end;// 车长
	private EditText driver_car_weight_start;// 载重
	private EditText driver_car_weight_end;// 载重

	/**
	 * History shown in the list view, newest first. fetchData replaces this object on every
	 * reload, so updateView must hand the new reference to the adapter.
	 */
	private ArrayList<Parcelable> listData = new ArrayList<Parcelable>();
	private DriverSearchKeyAdapter adapter;
	
	private EditText keywordEt;

	private View searchView;
	
	private View moreKeyView;
	
	private ScrollView mSv;
	
	private LinearLayout button;
	
	private HistorySearch historySearch=new HistorySearch();
	
	/**
	 * Selected info type: 0 for the "all" box, 1 for goods, 2 for car. It is copied into each
	 * SearchKey that doSearch builds.
	 */
	private int infotype = 0;
	 /** 生成一个AlertDialog对象 */
	private AlertDialog.Builder builder;
	private CheckBox btnTypeAll;
	private CheckBox btnTypeGoods;
	private CheckBox btnTypeCar;

	/**
	 * Makes the three boxes act as a radio group. Only a box becoming checked changes infotype.
	 * Unchecking the current box leaves all three unchecked and keeps the previous infotype.
	 */
	private OnCheckedChangeListener checkChanged = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView == btnTypeAll && isChecked) {
				btnTypeGoods.setChecked(false);
				btnTypeCar.setChecked(false);
				infotype = 0;
			}else if(buttonView==btnTypeGoods&&isChecked){
				btnTypeAll.setChecked(false);
				btnTypeCar.setChecked(false);
				infotype= 1;
			}else if(buttonView==btnTypeCar&&isChecked){
				btnTypeAll.setChecked(false);
				btnTypeGoods.setChecked(false);
				infotype = 2;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_cars_key);
		initHeaderView();
		mSv = (ScrollView)findViewById(R.id.scorll_view);
		button = (LinearLayout)findViewById(R.id.button1);
		btnReturn.setVisibility(View.VISIBLE);
		btnNext.setText("查全部");
		
		//根据业务类型,显示标题
		if (UserLoginInfo.isInfoType()) { // 车源信息
			infotype = 2;
			((TextView) findViewById(R.id.top_title)).setText("查找车源信息");
		} else if (UserLoginInfo.isDriverType()) { // 货源信息
			((TextView) findViewById(R.id.top_title)).setText("查找货源信息");
			infotype = 1;
		}
		//根据业务版本类型,显示标题
		if(!UserLoginInfo.isFullEditionType()){
			searchView= findViewById(R.id.linear_search_type_group);
			searchView.setVisibility(View.GONE);
		}else{
			((TextView) findViewById(R.id.top_title)).setText("查找信息");
		}
		initData();
		loadView();
	}

	/**
	 * Loads history and savedKey for the logged-in account. The clear-all button shows only when
	 * there is history. The final reverse turns the cached oldest-first order into newest-first
	 * for display.
	 */
	private void initData() {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			go2Login();
		} else {
			fetchData(logininfo);
			// A null list from the cache is replaced, so the adapter and the remove and add calls
			// always get a list object.
			if (listData == null || listData.size() == 0) {
				listData = new ArrayList<Parcelable>();
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);

			}
			Collections.reverse(listData);
		}
	}

	public void doBack(View view) {
		onBackPressed();
	}

	private void loadView() {
		select_start_address = (SetMultiCityButton) findViewById(R.id.set_start_city_btn);
		select_end_address = (SetMultiCityButton) findViewById(R.id.set_end_city_btn);

		driver_car_type = (SetCarTypeButton) findViewById(R.id.set_car_type_btn);

		driver_car_length_start = (EditText) findViewById(R.id.info_car_length_start);
		driver_car_length_end = (EditText) findViewById(R.id.info_car_length_end);
		driver_car_weight_start = (EditText) findViewById(R.id.info_car_weight_start);
		driver_car_weight_end = (EditText) findViewById(R.id.info_car_weight_end);
		keywordEt = (EditText)findViewById(R.id.info_search_keyword_text);

		moreKeyView = findViewById(R.id.info_search_goods_more_key_layout);
		
		btnTypeAll = (CheckBox) findViewById(R.id.info_search_type_all);
		btnTypeGoods = (CheckBox) findViewById(R.id.info_search_type_goods);
		btnTypeCar = (CheckBox) findViewById(R.id.info_search_type_car);

		// This runs before the listeners are attached, so it does not fire checkChanged and does
		// not overwrite the infotype set in onCreate.
		btnTypeAll.setChecked(true);

		btnTypeAll.setOnCheckedChangeListener(checkChanged);
		btnTypeGoods.setOnCheckedChangeListener(checkChanged);
		btnTypeCar.setOnCheckedChangeListener(checkChanged);
	//	set default value
		if(savedKey!=null){
			select_start_address.setText(savedKey.startAddress);
			select_start_address.setCityId(savedKey.start_Id);
			select_end_address.setText(savedKey.endAddress);
			select_end_address.setCityId(savedKey.end_Id);
			
			infotype = savedKey.infotype;
			if(infotype==1){
				btnTypeAll.setChecked(false);
				btnTypeGoods.setChecked(true);
				btnTypeCar.setChecked(false);
			}else if(infotype==2){
				btnTypeAll.setChecked(false);
				btnTypeGoods.setChecked(false);
				btnTypeCar.setChecked(true);
			}
		}
		
		listView = (ListViewForScrollView) findViewById(R.id.info_search_key_list_view);
		// Delete callback. The adapter shares listData, so position indexes it directly. The
		// shortened list is written back with a null item, so nothing is added. updateView then
		// reloads it from the cache.
		adapter = new DriverSearchKeyAdapter(this, listData, new MyInterface.AdapterCallBack() {
			
			@Override
			public void callBack(int position, int opertype) {
				listData.remove(position);
				if(listData.size()>0)
					button.setVisibility(View.VISIBLE);
				else
					button.setVisibility(View.GONE);
				saveSearchKey2Cache(null);
				updateView();	
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a history entry returns that stored SearchKey as the result at once,
				// without new validation.
				SearchKey item = (SearchKey)listData.get(position);
				go2DriverSearchList(item);
			}

		});
		// One builder is reused for every click; each click sets the title, message and buttons
		// again before create().
		builder = new AlertDialog.Builder(this);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.setTitle("提示");
				builder.setMessage("是否要清除所有历史记录");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Clearing and then saving with a null item writes an empty list to the
						// cache. Because the list was just cleared, the button is hidden.
						listData.clear();
						adapter.notifyDataSetChanged();
						saveSearchKey2Cache(null);
						if(listData.size()==0){
							button.setVisibility(View.GONE);
						}else{
							button.setVisibility(View.VISIBLE);
						}
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		mSv.smoothScrollTo(0, 0);
		
		findViewById(R.id.doMoreKey).setOnClickListener(this);
		findViewById(R.id.doSearch).setOnClickListener(this);
		
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.doMoreKey:
			doMoreKey(view);
			break;
		case R.id.doSearch:
			doSearch(view);
		    break;
		}
		
	}
	/**
	 * Collapsing the extra criteria hides the keyboard and clears car type, ranges and keyword, so
	 * hidden values never go into the next search. The cast needs the clicked view to be a Button.
	 */
	public void doMoreKey(View view){
		Button btnView = (Button)view;
		if (moreKeyView.getVisibility() == View.VISIBLE) {
			InputMethodManager imm = (InputMethodManager) driver_car_length_start
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						driver_car_length_start.getApplicationWindowToken(), 0);
			}
			btnView.setText("显示更多条件");
			moreKeyView.setVisibility(View.GONE);
			driver_car_type.deleteValue();
			driver_car_length_start.setText("");
			driver_car_length_end.setText("");
			driver_car_weight_start.setText("");
			driver_car_weight_end.setText("");
			keywordEt.setText("");
		}else{
			btnView.setText("隐藏更多条件");
			moreKeyView.setVisibility(View.VISIBLE);
		}
	} 

	private void go2DriverSearchList(SearchKey item) {
		pageTurn(item);
	}


	/**
	 * Reads both history and last-used key under keys built from the prefix, account and business
	 * type. This must run after login is confirmed, because logininfo is dereferenced.
	 */
	private void fetchData(UserLoginInfo logininfo) {
		long dataCacheKey = ToolsUtil.Crc64Long(KEY_SEARCH__LIST + logininfo.getUseraccount()
				+ UserLoginInfo.getCurrentBusinessType());
		listData = CacheService.loadCachedDataList(dataCacheKey);
		long ikey = ToolsUtil.Crc64Long(KEY_SEARCH_ITEM + logininfo.getUseraccount()
				+ UserLoginInfo.getCurrentBusinessType());
		savedKey = (SearchKey)CacheService.loadCachedParcelableData(ikey);
	}

	/**
	 * Reloads from the cache rather than trusting listData, so the display matches exactly what
	 * was saved.
	 */
	private void updateView() {
		initData();
		adapter.list = listData;
		adapter.notifyDataSetChanged();
		mSv.smoothScrollTo(0, 0);

	}
	
	private SearchKey savedKey;

	/**
	 * Checks run in order, and the first failure shows a toast and stops. At least one city is
	 * required. Each range value must be empty or parse as a double and be at most 50. When both
	 * ends of a range are set, start must be less than end. For example, length 10 to 10 fails the
	 * start >= end test, and weight 60 fails the 50 limit.
	 */
	public void doSearch(View view) {

		if (TextUtils.isEmpty(select_start_address.getText()) && TextUtils.isEmpty(select_end_address.getText())){
			Toast.makeText(this, "起始地址或目的城市必须至少设置一项", Toast.LENGTH_LONG).show();
		}else {
			String carLengthStart = driver_car_length_start.getText().toString();
			String carLengthEnd = driver_car_length_end.getText().toString();
			String carWeightStart = driver_car_weight_start.getText().toString();
			String carWeightEnd = driver_car_weight_end.getText().toString();
			String keywordStr = keywordEt.getText().toString();
			if (!isNumberOrEmpty(carLengthStart) || !isNumberOrEmpty(carLengthEnd)) {
				Toast.makeText(getApplicationContext(), "车长范围输入有误", Toast.LENGTH_LONG).show();
			} else if (!isNumberOrEmpty(carWeightStart) || !isNumberOrEmpty(carWeightEnd)) {
				Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
			} else if (carLengthStart.length() != 0 && (Double.valueOf(carLengthStart) > 50)) {
				Toast.makeText(getApplicationContext(), "车长范围输入有误", Toast.LENGTH_LONG).show();
			} else if (carLengthEnd.length() != 0 && (Double.valueOf(carLengthEnd) > 50)) {
				Toast.makeText(getApplicationContext(), "车长范围输入有误", Toast.LENGTH_LONG).show();
			} else if (carWeightStart.length() != 0 && (Double.valueOf(carWeightStart) > 50)) {
				Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
			} else if (carWeightEnd.length() != 0 && (Double.valueOf(carWeightEnd) > 50)) {
				Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
			} else if (carLengthStart.length() != 0 && carLengthEnd.length() != 0
					&& (Double.valueOf(carLengthStart) >= Double.valueOf(carLengthEnd))) {
				Toast.makeText(getApplicationContext(), "长度范围输入有误", Toast.LENGTH_LONG).show();
			} else if (carWeightStart.length() != 0 && carWeightEnd.length() != 0
					&& (Double.valueOf(carWeightStart) >= Double.valueOf(carWeightEnd))) {
				Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
			} else {
				carLengthStart = carLengthStart.length() == 0 ? "" : carLengthStart;
				carLengthEnd = carLengthEnd.length() == 0 ? "" : carLengthEnd;
				carWeightStart = carWeightStart.length() == 0 ? "" : carWeightStart;
				carWeightEnd = carWeightEnd.length() == 0 ? "" : carWeightEnd;

				SearchKey searchKey = new SearchKey();
				searchKey.startAddress = select_start_address.getText().toString();
				searchKey.start_Id = select_start_address.getCityId();
				searchKey.endAddress = select_end_address.getText().toString();
				searchKey.end_Id = select_end_address.getCityId();
				searchKey.carType = driver_car_type.getCarName();
				searchKey.carTypeId = driver_car_type.getCarId();
				searchKey.carLengthStart = carLengthStart;
				searchKey.carLengthEnd = carLengthEnd;
				searchKey.carWeightStart = carWeightStart;
				searchKey.carWeightEnd = carWeightEnd;
				searchKey.keywords = keywordStr;
				searchKey.infotype = infotype;

				// 去除重复
				if (listData.size() != 0) {
					int shu = -1;
					for (int i = listData.size(); i > 0; i--) {
						SearchKey info = (SearchKey) listData.get(i - 1);
						String s = info.startAddress;
						String e = info.endAddress;
						String ct = info.carType;
						String clstart = info.carLengthStart;
						String clend = info.carLengthEnd;
						String cwstart = info.carWeightStart;
						String cwend = info.carWeightEnd;
						String k = info.keywords;
						int type = info.infotype;
						String startP = select_start_address.getText().toString();
						String endP = select_end_address.getText().toString();
						if (startP.equals(s) && endP.equals(e)
								&& driver_car_type.getCarName().equals(ct)
								&& carLengthStart.equals(clstart)
								&& carLengthEnd.equals(clend)
								&& carWeightStart.equals(cwstart)
								&& carWeightEnd.equals(cwend)
								&& keywordStr.equals(k)
								&& infotype == type) {
							shu = i - 1;
							break;
						}
					}
					// Only a match found in the loop (shu from 0 to size - 1) skips adding to the history.
					if (shu < listData.size() && shu >= 0) {
						// A repeated search leaves the history unchanged but is still stored as
						// the last-used key, so the next visit pre-fills it.
						UserLoginInfo logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
						if (logininfo != null)
							CacheService.saveParcelableData2Cache(ToolsUtil.Crc64Long(KEY_SEARCH_ITEM + logininfo.getUseraccount()
									+ UserLoginInfo.getCurrentBusinessType()), searchKey);
						go2DriverSearchList(searchKey);
					} else {
						// A new search is appended to the cached history and stored as the
						// last-used key. The list is reloaded before the activity returns.
						saveSearchKey2Cache(searchKey);
						updateView();
						go2DriverSearchList(searchKey);
					}
				}else{
					// With empty history there is nothing to match, so the key is always saved.
					saveSearchKey2Cache(searchKey);		
					updateView();
					go2DriverSearchList(searchKey);
				}
			}
		}
	}
	/**
	 * Returns a blank SearchKey with every field left at its default, so no criteria are sent
	 * back.
	 */
	public void doNext(View view){
		SearchKey searchKey = new SearchKey();
		go2DriverSearchList(searchKey);
	}
	/**
	 * Empty input counts as valid because every range bound is optional. Otherwise the input is
	 * valid only if Double.valueOf parses it: "3.5" passes and "abc" fails.
	 */
	private boolean isNumberOrEmpty(String s) {
		if (s.length() == 0)
			return true;
		try {
			Double.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * Saves the history list and, when item is non-null, also stores item as the last-used key.
	 * The list is reversed to oldest-first, item is appended, the list is saved, and then it is
	 * reversed back. For example, memory [C,B,A] with item D becomes [A,B,C,D] in the cache and
	 * [D,C,B,A] in memory. A null item just rewrites the current list, as deletes and clear-all
	 * need.
	 */
	private void saveSearchKey2Cache(SearchKey item) {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			go2Login();
		} else {
			long dataCacheKey = ToolsUtil.Crc64Long(KEY_SEARCH__LIST+ logininfo.getUseraccount()
					+ UserLoginInfo.getCurrentBusinessType());
			if (listData == null) {
				listData = new ArrayList<Parcelable>();
			}
			if (item != null){
				long ikey = ToolsUtil.Crc64Long(KEY_SEARCH_ITEM + logininfo.getUseraccount()
						+ UserLoginInfo.getCurrentBusinessType());
				CacheService.saveParcelableData2Cache(ikey, item);
			}
			Collections.reverse(listData);
			if (item != null)// 当item不为空时保存到listData中，当item为空时则满足清除的要求
				listData.add(item);
			CacheService.saveDataList2Cache(dataCacheKey, listData);
			Collections.reverse(listData);
		}
	}
	
	/**
	 * Only successful results are handled. Each is offered to the car type button, then the start
	 * city button, then the end city button, and the first one that reports it handled the result
	 * ends the chain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		if (driver_car_type.onButtonResult(requestCode, resultCode, data))
			return;
		if (select_start_address.onButtonResult(requestCode, resultCode, data))
			return;
		if (select_end_address.onButtonResult(requestCode, resultCode, data))
			return;
	}
	/**
	 * Returns the key under the extra "data" with RESULT_OK and closes this screen. Every search
	 * path ends here.
	 */
	private void pageTurn(SearchKey item){
		Intent intent = new Intent();
		intent.putExtra("data", item);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// When this activity is hosted inside a parent activity, back presses go to the parent
		// instead of closing this one alone.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

}
