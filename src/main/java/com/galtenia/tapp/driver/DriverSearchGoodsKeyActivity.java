/*
 * Lets a driver enter goods-search conditions (start and end cities, car type, length and weight
 * ranges, keyword) and returns the chosen SearchKey to the calling activity as a RESULT_OK intent.
 * Past searches are kept per account in CacheService. initData loads them in reversed order so the
 * newest shows first, and DriverSearchKeyAdapter displays them; tapping one returns it directly.
 * doSearch validates the input, reuses a matching saved search or appends a new one to the cache,
 * then stores the cities and extra conditions in ShareDataLocal so loadView and showMore can
 * refill the form next time. Picker buttons get their results through onActivityResult.
 */
package com.galtenia.tapp.driver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.galtenia.tapp.view.SetCarTypeButtonSave;
import com.galtenia.tapp.view.SetMultiCityButton;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;
import java.util.Collections;

public class DriverSearchGoodsKeyActivity extends BaseActivity implements View.OnClickListener{
	private DriverSearchKeyAdapter adapter;
	private com.galtenia.tapp.view.ListViewForScrollView listView;
	private SetMultiCityButton  select_start_address;
	private SetMultiCityButton  select_end_address;
	private SetCarTypeButtonSave  driver_car_type;
	private EditText driver_car_length_start;
	private EditText driver_car_length_end;
	private EditText driver_car_weight_start;
	private EditText driver_car_weight_end;
	private EditText keywordEt;
	private View moreKeyView;
	/**
	 * History in display order (the cached list reversed, newest first); the adapter holds this
	 * same list, so each reassignment must also be pushed into adapter.list, as updateView does.
	 */
	private ArrayList<Parcelable> listData = new ArrayList<Parcelable>();
	/**
	 * Clear-history control, kept visible only while the history list is non-empty.
	 */
	private LinearLayout button;
	private AlertDialog.Builder builder;
	/**
	 * Set by the match loop in doSearch to 1 when the last entry compared (index 0) matched, else
	 * 0; the clear-history handler resets it to 0.
	 */
	private int type=0;
    /**
     * Index in listData of the matched saved search, or -1 when there is none; doSearch resets it
     * to -1 after each lookup.
     */
    private int shu = -1;
	private Button delAllBtn;
	private LinearLayout delButton;
	private ScrollView mSv;
	/**
	 * Copied into each new SearchKey; doSearch turns null into an empty string before use.
	 */
	private String lastStartAddress;
	private String lastEndAddress;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.driver_search_goods_key);
		initHeaderView();
		mSv=(ScrollView)findViewById(R.id.scorll_view);
		button=(LinearLayout) findViewById(R.id.button);
		delAllBtn = (Button) findViewById(R.id.del_car_all1);
		delButton = (LinearLayout) findViewById(R.id.del_car_all);
		delButton.setOnClickListener(this);
		delAllBtn.setOnClickListener(this);
		// initData needs button already found because it toggles its visibility, and it must run
		// before loadView hands listData to the adapter; showMore comes last because it needs the
		// fields loadView finds.
		initData();
		loadView();
		showMore();
    }
	private void initData() {
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		// Without a logged-in user go2Login is called and the history stays the empty list set at
		// field initialisation.
		if(sdl.getUserLoginInfo()==null){
			go2Login();
		}else{
			// The cache key is a CRC64 of a fixed prefix plus the account, so each account has its
			// own history.
			long dataCacheKey=ToolsUtil.Crc64Long("key_driver_search_key_list_"+logininfo.getUseraccount());
			listData = CacheService.loadCachedDataList(dataCacheKey);
			if (listData!=null&&listData.size() != 0) {
				button.setVisibility(View.VISIBLE);
			}else {
				// A null or empty load is replaced with a fresh list, so the adapter and later add
				// or remove calls never see null.
				listData = new ArrayList<Parcelable>();
				button.setVisibility(View.GONE);
				Log.i("tttt", "listData="+listData);
			}
			// The cache holds the oldest entry first because saveSearchKey2Cache appends, so
			// reversing puts the newest search at position 0.
			Collections.reverse(listData);
		}
	}

	private void loadView(){
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("查找货源信息");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		select_start_address=(SetMultiCityButton) findViewById(R.id.set_start_city_btn);
		// Restores the cities last stored by doSearch, or an empty string when none were stored.
		select_start_address.setText(sdl.getStringValue("starAddress", ""));
		select_start_address.setCityId(sdl.getStringValue("starAddress_Id", ""));
		select_end_address=(SetMultiCityButton) findViewById(R.id.set_end_city_btn);
		select_end_address.setText(sdl.getStringValue("endAddress", ""));
		select_end_address.setCityId(sdl.getStringValue("endAddress_Id", ""));
		driver_car_type=(SetCarTypeButtonSave)findViewById(R.id.set_car_type_btn);
		driver_car_length_start=(EditText) findViewById(R.id.driver_car_length_start);
		driver_car_length_end=(EditText) findViewById(R.id.driver_car_length_end);
		driver_car_weight_start=(EditText) findViewById(R.id.driver_car_weight_start);
		driver_car_weight_end=(EditText) findViewById(R.id.driver_car_weight_end);
		keywordEt = (EditText) findViewById(R.id.driver_search_keyword_text);
		moreKeyView=findViewById(R.id.driver_search_goods_more_key_layout);
		
		listView =(ListViewForScrollView) findViewById(R.id.driver_search_key_list_view);
		adapter = new DriverSearchKeyAdapter(this, listData, new MyInterface.AdapterCallBack() {
			@Override
			public void callBack(int position, int opertype) {
				// position is in display (newest-first) order. After the removal the list is
				// reversed back to cache order for saving, and updateView then reloads it and
				// reverses it again. Example: display [C,B,A], delete B at 1 gives [C,A], which is
				// saved as [A,C] and shown as [C,A].
				listData.remove(position);
				Collections.reverse(listData);
				if (listData.size()>0) {
					button.setVisibility(View.VISIBLE);
				}else {
					button.setVisibility(View.GONE);	
				}
				saveSearchKey2Cache();
				updateView();
			}
		});
		//绑定adapter
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a saved search returns it to the caller without any validation.
				SearchKey item=(SearchKey) listData.get(position);
				go2DriverSearchList(item);
			}
		});
		 builder = new AlertDialog.Builder(this);
		 button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				builder.setTitle("提示");
				builder.setMessage("是否要清除所有历史记录");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						type=0;
						// Saving the cleared list also empties the cached history, so the size
						// check below always finds 0 here.
						listData.clear();
						adapter.notifyDataSetChanged();
						saveSearchKey2Cache();
						if (listData.size()==0) {
						button.setVisibility(View.GONE);
						}else {
							button.setVisibility(View.VISIBLE);
						}
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				/*创建并显示对话框*/
				builder.create().show();
				
			}
		});
		mSv.smoothScrollTo(0, 0);	
		findViewById(R.id.doMoreKey).setOnClickListener(this);
		findViewById(R.id.doSearch).setOnClickListener(this);
	}

    private ListViewForScrollView getListViewForScrollView() {

        return null;
    }

    /**
     * Toggles the extra-conditions panel and the label of the clicked Button. When collapsing, it
     * first hides the soft keyboard using the length field's window token.
     */
    public void doMoreKey(View v){
		Button btnView = (Button)v;
		if(moreKeyView.getVisibility()==View.VISIBLE){
			InputMethodManager imm = (InputMethodManager)driver_car_length_start.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			if(imm.isActive()){ 
				imm.hideSoftInputFromWindow(driver_car_length_start.getApplicationWindowToken() , 0); 
			}
			btnView.setText("显示更多条件");
			moreKeyView.setVisibility(View.GONE);
		}else{
			btnView.setText("隐藏更多条件");
			moreKeyView.setVisibility(View.VISIBLE);
		}
	}
    /**
     * Returns the search through setResult and closes this screen; the caller reads it from the
     * intent built by SearchKey.putExtraToIntent.
     */
    private void go2DriverSearchList(SearchKey item) {
		Intent intent = SearchKey.putExtraToIntent(item);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Writes listData as it stands and replaces the cached list, so callers must leave it in cache
	 * (oldest-first) order; the clear-history path passes an empty list.
	 */
	private void saveSearchKey2Cache() {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if(logininfo==null){
			go2Login();
		}else{
			long dataCacheKey=ToolsUtil.Crc64Long("key_driver_search_key_list_"+logininfo.getUseraccount());
			CacheService.saveDataList2Cache(dataCacheKey, listData);
		}
	}
	/**
	 * Reloads the history from the cache so the display matches what was just saved, then repoints
	 * the adapter, since initData may assign a new list object.
	 */
	private void updateView() {
		initData();
		adapter.list = listData;
		adapter.notifyDataSetChanged();
		mSv.smoothScrollTo(0, 0);
	}

	@SuppressLint("WrongConstant")
	public void doSearch(View v){
		// At least one city is required; the other may stay empty.
		if(TextUtils.isEmpty(select_start_address.getText())&&TextUtils.isEmpty(select_end_address.getText())){
			Toast.makeText(this,"起始地址或目的城市必须至少设置一项",Toast.LENGTH_LONG).show();
		}else{
			if(lastStartAddress==null|| lastStartAddress.length()==0 ){
				lastStartAddress ="";
			}
			if(lastEndAddress==null|| lastEndAddress.length()==0 ){
				lastEndAddress ="";
			}
			// The cities are stored before the number checks, so they persist even if a check
			// below rejects the search.
			sdl.setStringValue("starAddress", select_start_address.getText().toString());
			sdl.setStringValue("starAddress_Id", select_start_address.getCityId());
			sdl.setStringValue("endAddress", select_end_address.getText().toString());
			sdl.setStringValue("endAddress_Id", select_end_address.getCityId());
			String carLengthStart = driver_car_length_start.getText().toString();
			String carLengthEnd = driver_car_length_end.getText().toString();
			String carWeightStart = driver_car_weight_start.getText().toString();
			String carWeightEnd = driver_car_weight_end.getText().toString();
			String keywordStr = keywordEt.getText().toString();

			try {
			// Each non-empty bound must parse as a number no larger than 50; for example, a length
			// start of 60 only shows a toast. A value such as "abc" throws NumberFormatException,
			// which the catch below handles.
			if(carLengthStart.length()!=0&&(Double.valueOf(carLengthStart)>50)){
				Toast.makeText(getApplicationContext(), "车长范围输入不能超过50", Toast.LENGTH_LONG).show();
			} else 	if(carLengthEnd.length()!=0&&(Double.valueOf(carLengthEnd)>50)){
				Toast.makeText(getApplicationContext(), "车长范围输入不能超过50", Toast.LENGTH_LONG).show();
			} else 	if(carWeightStart.length()!=0&&(Double.valueOf(carWeightStart)>50)){
				Toast.makeText(getApplicationContext(), "载重范围输入不能超过50", Toast.LENGTH_LONG).show();
			} else 	if(carWeightEnd.length()!=0&&(Double.valueOf(carWeightEnd)>50)){
				Toast.makeText(getApplicationContext(), "载重范围输入不能超过50", Toast.LENGTH_LONG).show();
			}else {
				if(carLengthStart.length()!=0&&carLengthEnd.length()!=0){
					double carls=Double.valueOf(carLengthStart);
					double carle=Double.valueOf(carLengthEnd);
					// When both bounds are given, start must be strictly below end: 5 to 10
					// passes, while 10 to 10 or 12 to 10 is rejected.
					if((carls>=carle)){
						Toast.makeText(getApplicationContext(), "车长范围输入有误", Toast.LENGTH_LONG).show();
						return;
					}
				}
				if(carWeightStart.length()!=0&&carWeightEnd.length()!=0){
					double carws=Double.valueOf(carWeightStart);
					double carwe=Double.valueOf(carWeightEnd);
					if((carws>=carwe)){
						Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
						return;
					}
				}
				if (carLengthStart.length() == 0) {
					carLengthStart = "";
				}
				if (carLengthEnd.length() == 0) {
					carLengthEnd = "";
				}
				if (carWeightStart.length() == 0) {
					carWeightStart = "";
				}
				if (carWeightEnd.length() == 0) {
					carWeightEnd = "";
				}
				// With no history, a new SearchKey is built from the form, appended to the cache,
				// the list is reloaded and the key is returned.
				if(listData.size()==0){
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
					searchKey.lastStartAddress = lastStartAddress;
					searchKey.lastEndAddress = lastEndAddress;
					saveSearchKey2Cache(searchKey);
					updateView();
					go2DriverSearchList(searchKey);
				}else {
					// look for a saved search with the same conditions and reuse it
					for (int i = listData.size(); i > 0; i--) {
						// Walks from the last index down to 0 and compares city names, car type
						// name, the four bounds and the keyword; city and car type ids are not
						// compared.
						SearchKey info = (SearchKey) listData.get(i - 1);
						String s = info.startAddress;
						String e = info.endAddress;
						String ct = info.carType;
						String clstart = info.carLengthStart;
						String clend = info.carLengthEnd;
						String cwstart = info.carWeightStart;
						String cwend = info.carWeightEnd;
						String k = info.keywords;
						String startP = select_start_address.getText().toString();
						String endP = select_end_address.getText().toString();
						if (startP.equals(s) && endP.equals(e) && driver_car_type.getCarName().equals(ct) && carLengthStart.equals(clstart)
								&& carLengthEnd.equals(clend) && carWeightStart.equals(cwstart) && carWeightEnd.equals(cwend) && keywordStr.equals(k)) {
							// type is rewritten on every pass, so after the loop it reflects index
							// 0 only, while shu keeps the lowest matching index.
							type = 1;
							shu = i - 1;
						} else {
							type = 0;
						}
					}
					// A match is reused whenever shu points into the list. For example, with
					// entries [X,Y,Z] and only Y matching, type ends as 0 and shu as 1, so Y is
					// returned and no duplicate is added.
					if (type == 1 || (type == 0 && shu < listData.size() && shu >= 0)) {
						SearchKey info = (SearchKey) listData.get(shu);
						go2DriverSearchList(info);
					} else {
						// No match: append a new entry and return it, as in the empty-history
						// case.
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
						searchKey.lastStartAddress = lastStartAddress;
						searchKey.lastEndAddress = lastEndAddress;
						saveSearchKey2Cache(searchKey);
						updateView();
						go2DriverSearchList(searchKey);
					}
					shu = -1;
				}
				// finish() does not end this method, so these saves still run after the result is
				// set; showMore reads them to refill the extra conditions next time.
				driver_car_type.saveValue();
				sdl.setStringValue("carLengthStart", carLengthStart);
				sdl.setStringValue("carLengthEnd", carLengthEnd);
				sdl.setStringValue("carWeightStart", carWeightStart);
				sdl.setStringValue("carWeightEnd", carWeightEnd);
				sdl.setStringValue("keywordStr", keywordStr);
			}
			} catch (NumberFormatException ex) {
				// Reached when any non-empty length or weight field is not a number.
				Toast.makeText(getApplicationContext(), "车长或载重输入有误", Toast.LENGTH_LONG).show();
			}


		}
	}
	/**
	 * Appends to the list freshly loaded from the cache rather than to listData, so the cache
	 * keeps oldest-first order whatever the display reversal.
	 */
	private void saveSearchKey2Cache(SearchKey item) {
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if(logininfo==null){
			go2Login();
		}else{
			long dataCacheKey=ToolsUtil.Crc64Long("key_driver_search_key_list_"+logininfo.getUseraccount());
			ArrayList<Parcelable> listData = CacheService.loadCachedDataList(dataCacheKey);
			if(listData == null){
				listData = new ArrayList<Parcelable>();
			}
			listData.add(item);
			CacheService.saveDataList2Cache(dataCacheKey, listData);
		}
	}

	public void doBack(View view) {
		finish();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each picker button is offered the result in turn,
        // and the first one that accepts it ends the dispatch.
        if(resultCode!=RESULT_OK)
        	return;
        if(driver_car_type.onButtonResult(requestCode, resultCode, data))
			return;
        if(select_start_address.onButtonResult(requestCode, resultCode,data))
        	return ;
        if(select_end_address.onButtonResult(requestCode, resultCode, data))
        	return;
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Both delete controls open the same dialog, which clears the extra conditions, not
			// the history.
			case R.id.del_car_all:
			case R.id.del_car_all1:
				delDialog();
				break;
			case R.id.doMoreKey:
				doMoreKey(v);
				break;
			case R.id.doSearch:
				doSearch(v);
				break;
		}
	}
	private void delDialog() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否清除更多条件里的所有记录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delAll();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		/*创建并显示对话框*/
		builder.create().show();
	}
	/**
	 * Clears the car type, both ranges and the keyword on screen and in ShareDataLocal, then
	 * showMore re-evaluates the panel from the cleared values.
	 */
	private void delAll() {
		driver_car_type.deleteValue();
		driver_car_type.saveValue();
		driver_car_length_start.setText("");
		driver_car_length_end.setText("");
		driver_car_weight_start.setText("");
		driver_car_weight_end.setText("");
		keywordEt.setText("");
		sdl.setStringValue("carLengthStart","");
		sdl.setStringValue("carLengthEnd","");
		sdl.setStringValue("carWeightStart","");
		sdl.setStringValue("carWeightEnd","");
		sdl.setStringValue("keywordStr","");
		showMore();
	}
	private void showMore(){
			String carLengthStart=sdl.getStringValue("carLengthStart","");
			String carLengthEnd=sdl.getStringValue("carLengthEnd","");
			String carWeightStart=sdl.getStringValue("carWeightStart","");
			String carWeightEnd=sdl.getStringValue("carWeightEnd","");
			String keywordStr=sdl.getStringValue("keywordStr","");
			// The panel stays collapsed only when no car type is chosen and all five stored values
			// are empty; any one set value opens it and refills every field.
			if(TextUtils.isEmpty(driver_car_type.getCarName())&&
					!(carLengthStart!=null&carLengthStart.length()>0)&&
					!(carLengthEnd!=null&carLengthEnd.length()>0)&&
					!(carWeightStart!=null&carWeightStart.length()>0)&&
					!(carWeightEnd!=null&carWeightEnd.length()>0)&&
					!(keywordStr!=null&keywordStr.length()>0)){
				moreKeyView.setVisibility(View.GONE);
			}else{
				    moreKeyView.setVisibility(View.VISIBLE);
				    driver_car_length_start.setText(carLengthStart);
					driver_car_length_end.setText(carLengthEnd);
					driver_car_weight_start.setText(carWeightStart);
					driver_car_weight_end.setText(carWeightEnd);
					keywordEt.setText(keywordStr);
			}
		// The toggle label follows the panel's current visibility.
		View view = findViewById(R.id.doMore);
		Button btnView = (Button)view;
		if(moreKeyView.getVisibility()==View.VISIBLE){
			btnView.setText("隐藏更多条件");
		}else{
			btnView.setText("显示更多条件");
		}
	}

	@Override
	public void onBackPressed() {
		// When this screen is hosted inside a parent activity, back is handled by the parent
		// instead of finishing this screen.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
