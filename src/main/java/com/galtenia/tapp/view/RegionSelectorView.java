/*
 * Lets the user pick a province, then a city, then a district from one shared grid, and collects
 * each picked region as a removable chip in a second grid. Each of the three buttons toggles the
 * grid. When the grid opens, the matching RegionHelper init call runs, and the helper later
 * delivers the region list through the handler, which refills the grid adapter. A tap on a grid
 * item records the value for the current level (select_type), puts it in the chip adapter in place
 * of its parent's chip, and stores its id in ShareDataLocal. getChooseCity and getSelectedResionId
 * read the chips back as comma-joined names or ids.
 */
package com.galtenia.tapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.db.RegionDao;
import com.galtenia.tapp.util.RegionHelper;
import com.galtenia.tapp.vo.RegionInfo;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;

public class RegionSelectorView extends LinearLayout implements AdapterView.OnItemClickListener,View.OnClickListener {
	private Button provinceButton, cityButton, countryButton;
	private Context context;
	private RegionHelper regionhelper;
	/**
	 * List last delivered by the handler; onItemClick indexes it by the tapped position, so it has
	 * to hold the same items, in the same order, as regionadapter.
	 */
	private ArrayList<RegionInfo> region_list;
	/**
	 * Current selection per level; a lower level is only reachable while the levels above it are
	 * non-null, and picking a higher level sets the lower ones back to null.
	 */
	private RegionInfo provincevalue=null;
	private RegionInfo cityvalue=null;
	private RegionInfo countryvalue=null;
	private DBHelper dbhelper;
	private int select_type=0;// 判断选择的地区，1是省，2是市，3是县
	private GridView regions,chooses;
	private RegionAdapter regionadapter;
	private ChooseAdapter ch_adapter;
	private RelativeLayout linchoosecity;
	private String id;
	private StringBuffer choose_p;
	/**
	 * Comma-joined address names of all chips, rebuilt each time ChooseAdapter draws a chip; null
	 * when there are no chips.
	 */
	private String selectp;
	/**
	 * ShareDataLocal key of the last stored region id; ChooseAdapter.getView overwrites it with
	 * the id of the chip it is drawing.
	 */
	private String key;
	private String startPs;
	private String startPss;
	private String startid;
	private String startiid;
	private String position;
	

	public RegionSelectorView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi") public RegionSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Only this constructor sets context, inflates the layout and wires the grids and listeners;
	 * the other two constructors just call super.
	 */
	public RegionSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.region_selector, this,true);
		provinceButton = (Button) findViewById(R.id.region_province);
		cityButton = (Button) findViewById(R.id.region_city);
		countryButton = (Button) findViewById(R.id.region_county);
		linchoosecity = (RelativeLayout) findViewById(R.id.linchoosecity);
		
		// The helper is given the handler, so every list it loads arrives later through
		// handleMessage rather than as a return value.
		regionhelper = new RegionHelper(context, handler);
		regions = (GridView) findViewById(R.id.region_gridview);
		regionadapter = new RegionAdapter(context);
		regions.setAdapter(regionadapter);
		chooses=(GridView) findViewById(R.id.gridView1);
		ch_adapter=new ChooseAdapter(context);
		chooses.setAdapter(ch_adapter);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RegionView);
		// Attributes are read by index in the RegionView styleable; both default to true, so the
		// city and district buttons show unless the layout turns them off.
		boolean isShowCity = typedArray.getBoolean(0, true);
		boolean isShowCountry = typedArray.getBoolean(1, true);
		if (isShowCity) {
			cityButton.setVisibility(View.VISIBLE);
		} else {
			cityButton.setVisibility(View.GONE);
		}
		if (isShowCountry) {
			countryButton.setVisibility(View.VISIBLE);
		} else {
			countryButton.setVisibility(View.GONE);
		}
		typedArray.recycle();
		regions.setOnItemClickListener(this);
		provinceButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		countryButton.setOnClickListener(this);
		// The view has no parent yet, so regions.isShown() is false and selectProvince takes its
		// opening branch and requests the province list at once.
		selectProvince();
	}

	
	/**
	 * Created on the constructor's thread, so it handles messages on that thread's looper; msg.obj
	 * must be an ArrayList<RegionInfo>, which becomes region_list and the whole content of the
	 * grid.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (region_list != null) {
				region_list.clear();
				region_list = null;
			}
			region_list = (ArrayList<RegionInfo>) msg.obj;
			if (!regionadapter.isEmpty())
				regionadapter.clear();

			// ArrayAdapter.addAll exists from API level 11 onward, so older devices add the items
			// one by one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				regionadapter.addAll(region_list);
			} else {
				for (int i = 0; i < region_list.size(); i++) {
					regionadapter.add(region_list.get(i));
				}
			}
			regionadapter.update();
		}
	};

	/**
	 * Works as a toggle: if the grid is showing it is hidden and emptied; otherwise the previous
	 * level's button is reset, the province button is highlighted and provinces are requested.
	 * Nothing happens except a toast while RegionDao.isUpdateData is set.
	 */
	public void selectProvince(){
		if(RegionDao.isUpdateData){
			Toast.makeText(context, "正在更新地市数据，请稍后再试。", Toast.LENGTH_SHORT).show();
			return;
		}
		if(regions.isShown()){
			regions.setVisibility(View.GONE);
			regionadapter.clear();
		}else{
			if(select_type==2){
				cityButton.setBackgroundResource(R.drawable.region_spinner_normal);
			}else if(select_type==3){
				countryButton.setBackgroundResource(R.drawable.region_spinner_normal);
			}
			select_type=1;
			provinceButton.setBackgroundResource(R.drawable.region_spinner_pressed);
			regions.setVisibility(View.VISIBLE);
			regionhelper.initProvince();
		}
		
	}
	
	/**
	 * Same toggle as selectProvince for the city level; it needs a chosen province, because the
	 * cities are requested under that province's region id.
	 */
	public void selectCity(){
		if(provincevalue==null){
			Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
			return;
		}
		if(RegionDao.isUpdateData){
			Toast.makeText(context, "正在更新地市数据，请稍后再试。", Toast.LENGTH_SHORT).show();
			return;
		}
		if(regions.isShown()){
			regions.setVisibility(View.GONE);
			regionadapter.clear();
		}else{
			if(select_type==1){
				provinceButton.setBackgroundResource(R.drawable.region_spinner_normal);
			}else if(select_type==3){
				countryButton.setBackgroundResource(R.drawable.region_spinner_normal);
			}
			select_type=2;
			regions.setVisibility(View.VISIBLE);
			cityButton.setBackgroundResource(R.drawable.region_spinner_pressed);
			if(provincevalue==null){
				dbhelper = new DBHelper(context);
				SQLiteDatabase db =dbhelper.getReadableDatabase();
				String pro=provinceButton.getText().toString();
				
			
				Cursor result = db.rawQuery("select * from region_info where name=?",new String[]{pro});
				if (result.moveToFirst()) {
					id = result.getString(result.getColumnIndex("id"));
				}
				regionhelper.initCities(""+id);
			}else{
			regionhelper.initCities(""+provincevalue.getRegionId());
			}
		}
	}
	
	/**
	 * Same toggle for the district level; it needs both a province and a city, and it requests
	 * districts under the city's region id.
	 */
	public void selectCountry(){
		if(provincevalue==null){
			Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
			return;
		}
		if(cityvalue==null){
			Toast.makeText(context, "请选择市", Toast.LENGTH_SHORT).show();
			return;
		}
		if(RegionDao.isUpdateData){
			Toast.makeText(context, "正在更新地市数据，请稍后再试。", Toast.LENGTH_SHORT).show();
			return;
		}
		if(regions.isShown()){
			regions.setVisibility(View.GONE);
			regionadapter.clear();
		}else{
			if(select_type==1){
				provinceButton.setBackgroundResource(R.drawable.region_spinner_normal);
			}else if(select_type==2){
				cityButton.setBackgroundResource(R.drawable.region_spinner_normal);
			}
			select_type=3;
			regions.setVisibility(View.VISIBLE);
			countryButton.setBackgroundResource(R.drawable.region_spinner_pressed);
			String cityName = cityButton.getText().toString();
			if(cityvalue==null){
				if(cityName.equals("选择市")){
					Toast.makeText(context, "请选择市", Toast.LENGTH_SHORT).show();
				}else{
				dbhelper = new DBHelper(context);
				SQLiteDatabase db = dbhelper.getReadableDatabase();
				Cursor result = db.rawQuery("select * from region_info where name=?",new String[]{cityName});
				if (result.moveToFirst()) {
					id = result.getString(result.getColumnIndex("id"));
				}
				regionhelper.initDistricts(""+id);
				}
			}else {
			regionhelper.initDistricts(""+cityvalue.getRegionId());
			}
		}
	}

	/**
	 * Get selected province name.
	 * 
	 * @return the name or an empty string if none is selected
	 */
	public String getSelectedProvince() {
		if(provincevalue==null) {
			return ""; 
		}else{
		// Returns the bare name; address_name of a city or district may carry its parents' names
		// as a prefix, but single_address_name does not.
		return provincevalue.getSingle_address_name();
		}
	}

	/**
	 * Get selected city name.
	 * 
	 * @return the name or an empty string if none is selected
	 */
	public String getSelectedCity() {
		if(cityvalue==null) return ""; else return cityvalue.getSingle_address_name();
	}

	/**
	 * Get selected country name.
	 * 
	 * @return the name or an empty string if none is selected
	 */
	public String getSelectedCountry() {
		if(countryvalue==null) return ""; else return countryvalue.getSingle_address_name();
	}
	
	/**
	 * update() only notifies the chip grid, so selectp holds whatever the most recent chip getView
	 * pass computed; the result is null when there are no chips.
	 */
	public String getChooseCity(){
		ch_adapter.update();
		if(ch_adapter.getCount()!=0&&selectp!=null){
			return selectp;
		}
		else {
			return null;
		}
	}

	/**
	 * Clears the three selections and the grid but leaves the chips and the button labels as they
	 * are.
	 */
	public void resetRegionSelector() {
		provincevalue = null;
		cityvalue = null;
		countryvalue = null;
		regions.setVisibility(View.GONE);
		regionadapter.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idex, long iidx) {

		if (select_type == 1) {
			// Tapping the province already selected skips the chip work but still closes the grid
			// and moves on to its cities.
			if(provincevalue==null||(!provincevalue.getAddress_name().equals(region_list.get(idex).getAddress_name()))){
				provincevalue = region_list.get(idex);
				provincevalue.setSingle_address_name(provincevalue.getAddress_name());
				
				linchoosecity.setVisibility(View.VISIBLE);
				ch_adapter.add(region_list.get(idex));
				ch_adapter.update();
				cityButton.setText("选择市");
				countryButton.setText("区/县");
			
				for(int i=0;i<ch_adapter.getCount();i++){
					// Drops the chip whose region id equals the new province's parent id, so a
					// chip for a higher level gives way to its child.
					if(provincevalue.getParentid()==(ch_adapter.getItem(i).getRegionId())){
						ch_adapter.remove(ch_adapter.getItem(i));
					}
				}
				ch_adapter.add(provincevalue);
				for(int i=0;i<ch_adapter.getCount();i++){
					int temp=provincevalue.getRegionId();
					for(int j=i+1;j<ch_adapter.getCount();j++){
						Log.i("uuuu", temp+"--");
						if(temp==ch_adapter.getItem(i).getRegionId()){
							ch_adapter.remove(provincevalue);
						}
						Log.i("uuuu", temp+"++s");
					}
					
				}
				// The id is stored under itself as key; ChooseAdapter reads it back when the chip
				// is removed to find and uncheck the matching grid item.
				key = String.valueOf(provincevalue.getRegionId());
				ShareDataLocal sdl = ShareDataLocal.getInstance();
				sdl.setStringValue(key,key);
				ch_adapter.update();
			}
			provinceButton.setText(provincevalue.getAddress_name());
			// A new province invalidates any city and district below it.
			cityvalue = null;
			countryvalue = null;
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			// The grid was just hidden, so selectCity opens it again with this province's cities.
			selectCity();
		}else if(select_type==2){
			String cityName=null;
			if(cityvalue==null||(!(cityvalue.getAddress_name().equals(region_list.get(idex).getAddress_name())))){
				cityvalue=region_list.get(idex);
				countryButton.setText("区/县");
				for(int i=0;i<ch_adapter.getCount();i++){
					if(cityvalue.getParentid()==(ch_adapter.getItem(i).getRegionId())){
						ch_adapter.remove(ch_adapter.getItem(i));
					}
				}
				cityName=cityvalue.getAddress_name();
				cityvalue.setSingle_address_name(cityName);
				// The city's address name gets the province name as a prefix unless the two match:
				// province "A" and city "B" give "AB", while province "A" and city "A" stay "A".
				if(provincevalue!=null){
					String provinceName=provincevalue.getAddress_name();
					if(provinceName.equals(cityName)){
						cityvalue.setAddress_name(cityName);
					}else{
						cityvalue.setAddress_name(provinceName+cityName);
					}
				}
				ch_adapter.add(cityvalue);
				for(int i=0;i<ch_adapter.getCount();i++){
					int temp=cityvalue.getRegionId();
					for(int j=i+1;j<ch_adapter.getCount();j++){
						Log.i("uuuu", temp+"--");
						if(temp==ch_adapter.getItem(i).getRegionId()){
							ch_adapter.remove(cityvalue);
						}
						Log.i("uuuu", temp+"++s");
					}
					
				}
				key = String.valueOf(cityvalue.getRegionId());
				ShareDataLocal sdl = ShareDataLocal.getInstance();
				sdl.setStringValue(key,key);
				ch_adapter.update();
			}
			cityButton.setText(cityvalue.getSingle_address_name());
			countryvalue = null;
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			// Calls selectCity rather than selectCountry, so after a city is picked the grid
			// reopens on the city list.
			selectCity();
		}else if(select_type==3){
			String countyName=null;
			if(countryvalue==null||(!countryvalue.getAddress_name().equals(region_list.get(idex).getAddress_name()))){
				countryvalue=region_list.get(idex);
				for(int i=0;i<ch_adapter.getCount();i++){
					if(countryvalue.getParentid()==(ch_adapter.getItem(i).getRegionId())){
						ch_adapter.remove(ch_adapter.getItem(i));
					}
				}
				countyName=countryvalue.getAddress_name();
				countryvalue.setSingle_address_name(countyName);
				if(cityvalue!=null){
					String cityAddress=cityvalue.getAddress_name();
					// A district's address name takes the city's composed address as a prefix:
					// city "AB" and district "C" give "ABC".
					countryvalue.setAddress_name(cityAddress+countyName);
				}
				ch_adapter.add(countryvalue);
				for(int i=0;i<ch_adapter.getCount();i++){
					int temp=countryvalue.getRegionId();
					for(int j=i+1;j<ch_adapter.getCount();j++){
						Log.i("uuuu", temp+"--");
						if(temp==ch_adapter.getItem(i).getRegionId()){
							ch_adapter.remove(countryvalue);
						}
						Log.i("uuuu", temp+"++s");
					}
					
				}
				key = String.valueOf(countryvalue.getRegionId());
				ShareDataLocal sdl = ShareDataLocal.getInstance();
				sdl.setStringValue(key,key);
				ch_adapter.update();
			}
			// Unlike the other levels, the grid is left open after a district is picked.
			countryButton.setText(countryvalue.getSingle_address_name());
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.region_province:
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectProvince();
			break;
		case R.id.region_city:
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectCity();
			break;
		case R.id.region_county:
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectCountry();
			
			break;

		default:
			break;
		}

	}
	class RegionAdapter extends ArrayAdapter<RegionInfo> {
		LayoutInflater inflater;
		boolean isChecked;
		public RegionAdapter(Context context) {
			super(context, 0);
			inflater = LayoutInflater.from(context);
		}

		// 将布局中的对象绑定
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh and convertView is not reused; the row shows the region's
			// address name.
			View view = inflater.inflate(R.layout.region_item, null);
			TextView tv_city = (TextView) view
					.findViewById(R.id.address_info);
			tv_city.setText(getItem(position).getAddress_name());
			
			return view;
		}

		public void update() {
			notifyDataSetChanged();
		}
	}
	public class ChooseAdapter extends ArrayAdapter<RegionInfo> {
		LayoutInflater inflater;
		
		public ChooseAdapter(Context context) {
			super(context,0);
			inflater = LayoutInflater.from(context);
		}

		// 将布局中的对象绑定
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each chip view is inflated fresh; tapping the chip's line removes that region from
			// the collection.
			View view = inflater.inflate(R.layout.choose_item, null);
			TextView tv_city = (TextView) view
					.findViewById(R.id.choose_text);
			LinearLayout lin=(LinearLayout) view.findViewById(R.id.choose_line);
			ShareDataLocal sdl=ShareDataLocal.getInstance();
			key=String.valueOf(getItem(position).getRegionId());
			// Looks up the id stored when this region was picked; it equals the chip's own region
			// id and is used after removal to uncheck the grid item.
			final String composition=sdl.getStringValue(key, null);
			tv_city.setText(getItem(position).getAddress_name());
			lin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A chip with parent id 0 is treated as top level: removing it clears the
					// province and reopens the province grid; any other chip is removed and its
					// grid item is marked unchecked.
					if(getItem(position).getParentid()!=0){
						remove(getItem(position));
						for(int i=0;i<regionadapter.getCount();i++){
							if(regionadapter.getItem(i).getRegionId()==Integer.parseInt(composition)){
								regionadapter.getItem(i).setIscheckd(false);
								regionadapter.update();
								break;
							}
						}
						ch_adapter.update();
					}else{
						remove(getItem(position));
						regions.setVisibility(View.GONE);
						regionadapter.clear();
						provincevalue=null;
						selectProvince();
						ch_adapter.update();
					}
					
				}
			});
			
			choose_p=new StringBuffer();
			if(ch_adapter.getCount()!=0){
				choose_p.append(ch_adapter.getItem(position).getAddress_name());
				for(int i=1;i<ch_adapter.getCount();i++){
					choose_p.append(","+ch_adapter.getItem(position).getAddress_name());
				}
				selectp=choose_p.toString();
			}else if(ch_adapter.getCount()==0){
				selectp=null;
			}
			// Rebuilds selectp from every chip in order, e.g. chips "A" and "AB" give "A,AB".
			choose_p=new StringBuffer();
			if(ch_adapter.getCount()!=0){
				choose_p.append(ch_adapter.getItem(0).getAddress_name());
				for(int i=1;i<ch_adapter.getCount();i++){
					choose_p.append(","+ch_adapter.getItem(i).getAddress_name());
				}
				selectp=choose_p.toString();
			}else if(ch_adapter.getCount()==0){
				selectp=null;
			}
			
			return view;
		}

		public void update() {
			notifyDataSetChanged();
		}
	}

	/**
	 * Comma-joined region ids of the chips in display order, e.g. ids 11 and 1101 give "11,1101";
	 * an empty string when there are no chips.
	 */
	public String getSelectedResionId() {
		String strId = "";
		for(int i=0;i<ch_adapter.getCount();i++){
			if(i !=0){
				strId += ",";
			}
			strId += ch_adapter.getItem(i).getRegionId();
		}
		return strId;
	}
	
	
}
