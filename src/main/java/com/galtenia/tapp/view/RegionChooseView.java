/*
 * Province, city and county picker built from three buttons and one shared GridView. A button tap
 * or a grid pick calls selectProvince, selectCity or selectCountry, which sets select_type to 1, 2
 * or 3, marks that button as pressed and asks RegionHelper to load the level. The helper posts the
 * list back through handler, which replaces region_list and refills the adapter. onItemClick
 * stores the tapped entry and opens the next level, so a province must be chosen before a city and
 * a city before a county.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.db.RegionDao;
import com.galtenia.tapp.util.RegionHelper;
import com.galtenia.tapp.vo.RegionInfo;

import java.util.ArrayList;

/**
 * 类说明:省市县选择控件
 */
public class RegionChooseView extends LinearLayout implements AdapterView.OnItemClickListener,View.OnClickListener{

	private Context context;
	private Button provinceButton;
	private Button cityButton;
	private Button countryButton;
	private GridView regions;
	private RegionHelper regionhelper;
	private DBHelper dbhelper;
	private RegionInfo provincevalue=null,cityvalue=null,countryvalue=null;
	private RegionAdapter regionadapter;
	/**
	 * Level the grid currently lists: 0 before any load, 1 province, 2 city, 3 county; onItemClick
	 * branches on it, and each select method uses its old value to reset the previously pressed
	 * button.
	 */
	private int select_type=0;
	/**
	 * Region id of the most recently picked level; resetRegionSelector leaves it unchanged.
	 */
	private int addressId=0;
	/**
	 * Latest list delivered by handler; onItemClick indexes it with the grid position, so it must
	 * hold the same items in the same order as the adapter.
	 */
	private ArrayList<RegionInfo> region_list;
	private String regionId;
	private String position;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view; msg.obj must be an ArrayList<RegionInfo>. The adapter is emptied first so old
	 * entries never mix with the new list.
	 */
	private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(region_list!=null){
        		region_list.clear();
        		region_list=null;
        	}
        	region_list=(ArrayList<RegionInfo>)msg.obj;
        	if(!regionadapter.isEmpty()){
        		regionadapter.clear();
        	}
        	// ArrayAdapter.addAll exists only from Honeycomb on, so older releases add items one
        	// at a time.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        		regionadapter.addAll(region_list);
        	}else{
                for(int i=0;i<region_list.size();i++){
                	regionadapter.add(region_list.get(i));
                }
        	}
        	regionadapter.update();
        };
   };

	public RegionChooseView(Context context) {
        super(context);
   }

	@SuppressLint("NewApi") 
	public RegionChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    }

	public RegionChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.region_selector_city, this,true);
		provinceButton=(Button)findViewById(R.id.region_province);
	    cityButton=(Button)findViewById(R.id.region_city);
	    countryButton=(Button)findViewById(R.id.region_county);
	    regionhelper=new RegionHelper(context,handler);
		regions=(GridView)findViewById(R.id.region_gridview);
		regionadapter=new RegionAdapter(context);
		regions.setAdapter(regionadapter);
		// show or hide the city and county buttons from the view attributes
		TypedArray mTypedArray=context.obtainStyledAttributes(attrs, R.styleable.RegionView);
		// Attribute indices 0 and 1 of the RegionView styleable set city and county button
		// visibility; both default to true when the attribute is absent.
		boolean ShowCity = mTypedArray.getBoolean(0, true);
		boolean ShowCountry = mTypedArray.getBoolean(1, true);
		if(ShowCity)
			cityButton.setVisibility(View.VISIBLE);
		else
			cityButton.setVisibility(View.GONE);
		if(ShowCountry)
			countryButton.setVisibility(View.VISIBLE);
		else
			countryButton.setVisibility(View.GONE);
		// A TypedArray must be recycled after reading so the framework can reuse it.
		mTypedArray.recycle();
		regions.setOnItemClickListener(this);
		provinceButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		countryButton.setOnClickListener(this);
        // The view is not attached yet, so regions.isShown() is false and selectProvince takes its
        // loading branch, filling the grid at once.
        selectProvince();
    }


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.region_city:
			// Hiding the grid first makes isShown() false, so the select method loads a new list
			// instead of treating the tap as a close.
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectCity();
			break;
		case R.id.region_county:
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectCountry();
			break;
		case R.id.region_province:
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectProvince();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(select_type==1){
			// Picking a different province resets the city and county labels to their
			// placeholders; picking the same name again keeps them. In both cases cityvalue and
			// countryvalue are cleared and the city list opens.
			if(provincevalue==null||!(provincevalue.getAddress_name().equals(region_list.get(position).getAddress_name()))){
				provincevalue=region_list.get(position);
				addressId=provincevalue.getRegionId();
				cityButton.setText("选择市");
				countryButton.setText("区/县");
			}

			provinceButton.setText(provincevalue.getAddress_name());
			cityvalue=null;
	    	countryvalue=null;
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectCity();
		}else if(select_type==2){
			if(cityvalue==null||!(cityvalue.getAddress_name().equals(region_list.get(position).getAddress_name()))){
				cityvalue=region_list.get(position);
				addressId=cityvalue.getRegionId();
				countryButton.setText("区/县");
			}

			cityButton.setText(cityvalue.getAddress_name());
			countryvalue=null;
			regions.setVisibility(View.GONE);
			regionadapter.clear();
			selectCountry();
		}else if(select_type==3){
			// County is the last level, so no further list is loaded and the grid stays open.
			countryvalue=region_list.get(position);
			addressId=countryvalue.getRegionId();
			countryButton.setText(countryvalue.getAddress_name());
		}
	}

	 /**
	  * Works as a toggle. If the grid is visible, it is hidden and emptied. Otherwise the
	  * previously pressed button is reset, the province button is shown as pressed and the
	  * province list is requested. While RegionDao.isUpdateData is set, only a toast is shown.
	  */
	 public void selectProvince() {
		 if(RegionDao.isUpdateData)
			 Toast.makeText(context, "正在更新地市数据，请稍后再试。", Toast.LENGTH_SHORT).show();
		 else
		    {if(regions.isShown()) {
		    	regions.setVisibility(View.GONE);
		    	regionadapter.clear();
	        } else {
	            if(select_type==2) {
	            	cityButton.setBackgroundResource(R.drawable.region_spinner_normal);
	            } else if (select_type==3) {
	            	countryButton.setBackgroundResource(R.drawable.region_spinner_normal);
	            }
	            select_type=1;
	            provinceButton.setBackgroundResource(R.drawable.region_spinner_pressed);
	            regions.setVisibility(View.VISIBLE);
	            regionhelper.initProvince();
	        }}
	    }

	    /**
	     * Needs a chosen province, then behaves like selectProvince but loads the cities under
	     * provincevalue's region id.
	     */
	    public void selectCity() {
	        if(provincevalue==null) {
	            Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
	        } else {
	        	if(RegionDao.isUpdateData)
	   				 Toast.makeText(context, "正在更新地市数据，请稍后再试。", Toast.LENGTH_SHORT).show();
	   			 else {if(regions.isShown()) {
		        	 regions.setVisibility(View.GONE);
			         regionadapter.clear();
	             } else {
	            	 if(select_type==1) {
	            		 provinceButton.setBackgroundResource(R.drawable.region_spinner_normal);
	            	 } else if (select_type==3) {
	            		 countryButton.setBackgroundResource(R.drawable.region_spinner_normal);
	            	 }
	            	 select_type=2;
	            	 regions.setVisibility(View.VISIBLE);
	            	 cityButton.setBackgroundResource(R.drawable.region_spinner_pressed);
	            	 if(provincevalue==null){
		   					  dbhelper=new DBHelper(context);
		   				      SQLiteDatabase db=dbhelper.getReadableDatabase();
		   				      String pro=provinceButton.getText().toString();
		   				      Cursor result=db.rawQuery("select * from region_info where name=?", new String[]{pro});
		  				      if(result.moveToFirst()){
		   				          regionId=result.getString(result.getColumnIndex("id"));
		   				      }
		   				      regionhelper.initCities(""+regionId);
		   			 	    }else{
		  			 	    	regionhelper.initCities(""+provincevalue.getRegionId());
		  			 	    }
	            	 }
	             }
	        }
	    }

	    /**
	     * Checks in order that a province is chosen, that no data update is running and that a
	     * city is chosen; only then does it toggle the grid and load the districts for cityvalue's
	     * region id.
	     */
	    public void selectCountry() {
	        if(provincevalue==null) {
	            Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
	        } else if(RegionDao.isUpdateData) {
	        	Toast.makeText(context, "正在更新地市数据，请稍后再试。", Toast.LENGTH_SHORT).show();
	        }else{	if(cityvalue==null){
		    		Toast.makeText(context, "请选择市", Toast.LENGTH_SHORT).show();
	        	}else{if(regions.isShown()) {
		        	regions.setVisibility(View.GONE);
		        	regionadapter.clear();
	            } else {
	            	if(select_type==1) {
	            		provinceButton.setBackgroundResource(R.drawable.region_spinner_normal);
	            	} else if (select_type==2) {
	            		cityButton.setBackgroundResource(R.drawable.region_spinner_normal);
	            	}
                    select_type=3;
                    regions.setVisibility(View.VISIBLE);
                    countryButton.setBackgroundResource(R.drawable.region_spinner_pressed);
                    String cityName=cityButton.getText().toString();
	            	if(cityvalue==null&&cityName.equals("选择市")){
		    					Toast.makeText(context, "请选择市", Toast.LENGTH_SHORT).show();
		    				}else{
		    					if(cityvalue==null){
		    						dbhelper=new DBHelper(context);
			    				    SQLiteDatabase db=dbhelper.getReadableDatabase();
			    				    Cursor result=db.rawQuery("select * from region_info where name=?", new String[]{cityName});
			    					if(result.moveToFirst()){
			    				        regionId=result.getString(result.getColumnIndex("id"));
			    					}
			    					regionhelper.initDistricts(""+regionId);
		    					}else{
		    					  regionhelper.initDistricts(""+cityvalue.getRegionId());
		    					}
		    				}
	                   }   
	                }   
	          }
			}
     
     /**
      * Each getter returns "" rather than null while its level is unchosen.
      */
     public String getSelectedProvince(){
    	return provincevalue==null?"":provincevalue.getAddress_name(); 
     }
     public String getSelectedCity(){
     	return cityvalue==null?"":cityvalue.getAddress_name(); 
     }
     public String getSelectedCountry(){
     	return countryvalue==null?"":countryvalue.getAddress_name(); 
      }
     
     /**
      * Clears the three choices and the grid but keeps addressId, the button labels and the button
      * backgrounds.
      */
     public void resetRegionSelector(){
    	provincevalue = cityvalue = countryvalue = null;
     	regions.setVisibility(View.GONE);
     	regionadapter.clear();
     }
     
	/**
	 * Rows show only the address name; handler fills it, and it is cleared whenever the grid is
	 * hidden.
	 */
	class RegionAdapter extends ArrayAdapter<RegionInfo>{
		LayoutInflater inflater;

		public  RegionAdapter(Context context) {
			// Resource id 0 is passed because getView inflates its own row layout.
			super(context, 0);
			inflater=LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each bind costs
			// one inflation.
			View view=inflater.inflate(R.layout.region_item, null);
			TextView tv_city=(TextView)view.findViewById(R.id.address_info);
			tv_city.setText(getItem(position).getAddress_name());
			return view;
		}

		public void update(){
			notifyDataSetChanged();
		}
	}


	/**
	 * Returns 0 until the first pick.
	 */
	public int getAddressId() {
		return addressId;
	}


}
