/*
 * Activity that turns a start and an end address into a driving route drawn on a map, with its
 * length shown in kilometres. Addresses come from intent extras, the text fields or a city picker;
 * a missing start is filled by reverse-geocoding the last saved coordinates. The field i marks
 * which address a pending geocode belongs to. Each start result starts the end lookup, and each
 * end result starts the driving search. Two panels take turns: linquery holds the input,
 * lindisplay the map and result, and both back actions return from the result panel to the input
 * panel before closing.
 */
package com.galtenia.tapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.service.LocationService;
import com.galtenia.tapp.view.city.QuerySelectCityActivity;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 查询距离（百度地图）
 */
public class QueryDistance extends BaseActivity implements OnGetGeoCoderResultListener, View.OnClickListener,
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, SharedPreferences.OnSharedPreferenceChangeListener {
	// 搜索相关
	private GeoCoder gSearch = null;
	
	private EditText startPlace;
	/**
	 * Start coordinates, filled by loadMessage from the saved location or by a stage-1 geocode
	 * result.
	 */
	private double slatitude;
	private double slongtitude;
	/**
	 * End coordinates, written only by onGetGeoCodeResult when i is 2.
	 */
	private double elatitude = 0;
	private double elongtitude = 0;
	private String start_address;
	private String end_address;
	private EditText select_end_address;
	/**
	 * Geocode stage shared by every geocode call and onGetGeoCodeResult: 1 means the pending
	 * result is the start, 2 the end. Results carry no tag of their own, so it must be set before
	 * each geocode request.
	 */
	private int i = 0;

	/**
	 * Input panel and result panel; one is shown at a time, and both are hidden while
	 * getStartAndEndLocal's lookups run.
	 */
	LinearLayout linquery;
	LinearLayout lindisplay;
	private Button driver_qurey_button;
	private TextView drive_query_anwser;
	private Button mBtnPre = null; // 上一个节点
	private int nodeIndex = -1; // 节点索引,供浏览节点时使用
	/**
	 * Last driving route received; nodeClick returns early while it is null.
	 */
	private RouteLine route = null;
	private TextView popupText = null; // 泡泡view
	private OverlayManager routeOverlay = null;
	// 定位相关
	LocationClient mLocationClient;
	MyLocationListener mMyLocationListener;
	MapView mMapView = null; // 地图View
	BaiduMap mBaidumap = null;

	private boolean useDefaultIcon = true;

	// 浏览路线节点相关
	private RoutePlanSearch mSearch = null; // 搜索模块
	private PlanNode stNode;
	private PlanNode enNode;

	// 距离计算偏好
	private int searchType = 0; // 驾车路线规划策略，对应 typeItems 的下标



	private TextView searchTypeTv;

	/**
	 * 路线偏好选项
	 */
	private String[] typeItems = { "最短距离", "躲避拥堵", "较少费用", "时间优先"};

	/**
	 * Reads the addresses, starts LocationService, builds the views, then either geocodes both
	 * addresses at once or, if either is missing, starts the location client.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_query_distance);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			start_address = bundle.getString("start_address", "");
			end_address = bundle.getString("end_address", "");
		}

		if (start_address != null) {
			// Keeps only the text before the first comma, e.g. "Hangzhou,Zhejiang" becomes
			// "Hangzhou". An empty string splits to an empty array, which the length check leaves
			// unchanged.
			String[] arrs = StringUtils.split(start_address, ",");
			if (arrs != null && arrs.length != 0) {
				start_address = arrs[0];
			}
		}

		if (end_address != null) {
			String[] arrs = StringUtils.split(end_address, ",");
			if (arrs != null && arrs.length != 0) {
				end_address = arrs[0];
			}
		}
		initHeaderView();

		// 启动定位
		Intent intent = new Intent(this, LocationService.class);
		startService(intent);
				
		// The geocoder must exist before loadMessage, which calls reverseGeoCode on it.
		gSearch = GeoCoder.newInstance();
		gSearch.setOnGetGeoCodeResultListener(this);

		// Must run before loadMessage and the visibility calls below, because it looks up
		// startPlace, linquery and lindisplay.
		loadView(); // 加载页面	
		
		// The reverse-geocode result arrives later in onGetReverseGeoCodeResult, which only fills
		// the start field.
		if (null == start_address || start_address.length() == 0) {
			loadMessage(); // 如果没有起点地址则默认位本地地址
		}
		
		// 直接出发计算
		linquery.setVisibility(View.VISIBLE);
		lindisplay.setVisibility(View.GONE);
		// With an address missing, no geocode starts here; doquery starts it later from the field
		// text.
		if(start_address == null || start_address.length() == 0 || end_address == null || end_address.length() == 0 ){	
			location();
		}else {
			getStartAndEndLocal();
		}
		
	}

	
	/**
	 * Starts the lookup chain with stage 1 for the start address. onGetGeoCodeResult then geocodes
	 * the end and finally calls doingJiSuanLicheng.
	 */
	private void getStartAndEndLocal(){
		i = 1;
		gSearch.geocode(new GeoCodeOption().city("").address(start_address));
		linquery.setVisibility(View.GONE);
		lindisplay.setVisibility(View.GONE);
		Toast.makeText(this, "正在定位，请稍后...", Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Starts a high-accuracy location request with address data, in the bd09ll coordinates the map
	 * uses.
	 */
	private void location(){
		mLocationClient = new LocationClient(this);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册定位监听函数
		
		// 启动定位服务
		if (mLocationClient != null) {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			// 1 × 3600000 × 24 = 86,400,000 ms, one day between scans. The listener also stops the
			// client on its first callback.
			option.setScanSpan(1 * 3600000 * 24);
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}

	/**
	 * Releases the location client, both searchers and the map view before the base class. Each is
	 * null-checked because location() runs only when an address is missing.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
		}
		if (gSearch != null) {
			gSearch.destroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * Binds the views, fills the address fields, and creates mSearch, whose results come back to
	 * onGetDrivingRouteResult.
	 */
	private void loadView() {

		startPlace = (EditText) findViewById(R.id.start_place);
		select_end_address = (EditText) findViewById(R.id.driver_search_distance_end_address_info);
		findViewById(R.id.driver_search_distance_end_address_info_btn).setOnClickListener(this);
		findViewById(R.id.start_place_btn).setOnClickListener(this);

		linquery = (LinearLayout) findViewById(R.id.linquery);
		lindisplay = (LinearLayout) findViewById(R.id.lindisplay);

		driver_qurey_button = (Button) findViewById(R.id.driver_qurey_button);
		drive_query_anwser = (TextView) findViewById(R.id.drive_query_anwser);

		searchTypeTv = (TextView) findViewById(R.id.drive_query_type_info);
		searchTypeTv.setText(typeItems[searchType]);

		((TextView) findViewById(R.id.top_title)).setText("里程查询");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

		/*
		 * 加载起点地址和目的地址
		 */
		if (null != start_address && start_address.length() != 0) {
			startPlace.setText(start_address);
		}

		if (null != end_address && end_address.length() != 0) {
			select_end_address.setText(end_address);
		}

		mMapView = (MapView) findViewById(R.id.map);
		mBtnPre = (Button) findViewById(R.id.pre);
		// The header's next button is shown with the preference label.
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setText("偏好");

		mBaidumap = mMapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	/**
	 * 加载上次定位的经纬度并反查起点地址
	 */
	private void loadMessage() {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		String lat = sdl.getStringValue("last_latitude", "");
		String lon = sdl.getStringValue("last_longitude", "");
		// If either saved value is absent or not a number, parsing throws, and the method returns
		// without a reverse lookup.
		try {
			slatitude = Double.parseDouble(lat);
			slongtitude = Double.parseDouble(lon);
		} catch (NumberFormatException e) {
			LogUl.d("BaseActivity", getClass().getSimpleName() + e.toString());
			return;
		}
		
		LatLng ptCenter = new LatLng(slatitude, slongtitude);
		// 反Geo搜索
		gSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}

	/**
	 * Handles the city picker. Request code 0 is the start and 1 the end, matching onClick.
	 * Province, city and district are joined with no separator and empty parts skipped, e.g. "A",
	 * "" and "C" give "AC".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String pattern = ",";
			Pattern pat;
			String[] rs;
			switch (requestCode) {

			// 获取起点地址
			case 0: {
				if (data != null) {
					String provinceStr = data.getStringExtra("provinceStr");
					String cityStr = data.getStringExtra("cityStr");
					String countryStr = data.getStringExtra("countryStr");
					String selectStr = null;

					if (null != provinceStr && provinceStr.length() != 0) {
						selectStr = provinceStr;
					}
					if (null != cityStr && cityStr.length() != 0) {
						if (null == selectStr) {
							selectStr = cityStr;
						} else {
							selectStr = selectStr + cityStr;
						}
					}
					if (null != countryStr && countryStr.length() != 0) {
						if (null == selectStr) {
							selectStr = countryStr;
						} else {
							selectStr = selectStr + countryStr;
						}
					}
					pat = Pattern.compile(pattern);
					// Pattern.split keeps the text before the first comma as rs[0], e.g. "X,Y"
					// gives "X".
					rs = pat.split(selectStr);
					if (null != selectStr && selectStr.length() != 0) {
						// Stage 1 stores the result as the start. The handler then geocodes the
						// end_address field if it is non-empty, which is the value last taken from
						// the intent or doquery, not the field text.
						i = 1;
						gSearch.geocode(new GeoCodeOption().city("").address(rs[0]));
						startPlace.setText(rs[0]);
					}

				}
				break;
			}
			// 获取目的地址
			case 1: {
				if (data != null) {
					String provinceStr = data.getStringExtra("provinceStr");
					String cityStr = data.getStringExtra("cityStr");
					String countryStr = data.getStringExtra("countryStr");
					String selectStr = null;

					if (null != provinceStr && provinceStr.length() != 0) {
						selectStr = provinceStr;
					}
					if (null != cityStr && cityStr.length() != 0) {
						if (null == selectStr) {
							selectStr = cityStr;
						} else {
							selectStr = selectStr + cityStr;
						}
					}
					if (null != countryStr && countryStr.length() != 0) {
						if (null == selectStr) {
							selectStr = countryStr;
						} else {
							selectStr = selectStr + countryStr;
						}
					}
					pat = Pattern.compile(pattern);
					rs = pat.split(selectStr);

					// A stage-2 result sets the end coordinates and, if end_address is non-empty,
					// runs the route search with whatever start coordinates are held.
					i = 2;
					gSearch.geocode(new GeoCodeOption().city("").address(rs[0]));

					if (null != selectStr && selectStr.length() != 0) {
						select_end_address.setText(rs[0]);
					}

				}
				break;
			}
			default:
				break;

			}
		}

	}

	/**
	 * Both buttons open the same city picker; the request code tells onActivityResult which field
	 * to fill.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driver_search_distance_end_address_info_btn: {
			Intent intent = new Intent(this, QuerySelectCityActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.start_place_btn: {
			Intent intent = new Intent(this, QuerySelectCityActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Takes the current field text as the addresses, replacing those from the intent, and starts
	 * the lookup chain only when both are non-empty.
	 */
	public void doquery(View view) {
		
		start_address = startPlace.getText().toString();
		end_address = select_end_address.getText().toString();
		
		if (start_address == null || start_address.length() == 0 || end_address == null || end_address.length() == 0) {
			Toast.makeText(this, "绝少起始地或者目的地信息", Toast.LENGTH_SHORT).show();
		} else {
			getStartAndEndLocal();
		}

	}

	/**
	 * 计算里程的方法
	 */
	private void doingJiSuanLicheng() {
		btnNext.setVisibility(View.VISIBLE);
		// The route search is blocked when the start pair or the end pair is exactly 0. The end pair
		// starts at 0 until a geocode result fills it.
		if ((slatitude == 0 && slongtitude == 0) || (elatitude == 0 && elongtitude == 0)) {
			Toast.makeText(this, "绝少起始地或者目的地坐标信息", Toast.LENGTH_SHORT).show();
		} else {// 根据经纬度定位目标点

			// Clears earlier overlays, so rerunning with another preference does not stack routes.
			mBaidumap.clear();
			// 设置路线
			stNode = PlanNode.withLocation(new LatLng(slatitude, slongtitude));
			enNode = PlanNode.withLocation(new LatLng(elatitude, elongtitude));

			// 设置路线规划策略
			DrivingRoutePlanOption option = new DrivingRoutePlanOption();
			// An index outside 0..3 sets no policy on the option.
			switch (searchType) {
			case 0:
				option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
				break;
			case 1:
				option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM);
				break;
			case 2:
				option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
				break;
			case 3:
				option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
				break;
			default:
				break;
			}
			option.from(stNode);
			option.to(enNode);
			// The search is asynchronous; onGetDrivingRouteResult draws the route and shows the
			// answer text, which stays hidden until then.
			mSearch.drivingSearch(option);
			Toast.makeText(getApplicationContext(), "线路规划中..请稍后", Toast.LENGTH_LONG).show();
			drive_query_anwser.setVisibility(View.INVISIBLE);

			// Switches to the result panel, so back actions now return to the input panel.
			linquery.setVisibility(View.GONE);
			lindisplay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches on stage i. On failure, the message names the stage that failed; on success, the
	 * coordinates go to the start or end pair and the chain advances.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			String error = "网络慢或者地址信息错误";
			if (i == 1) {
				error = "网络慢或者我的位置经纬度获取失败";
			} else if (i == 2) {
				error = "网络慢或者目的城市经纬度获取失败";
			}
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();

		} else {

			if (i == 1) {
				slatitude = result.getLocation().latitude;
				slongtitude = result.getLocation().longitude;

				// With an empty end_address, the chain stops after storing the start.
				if (null != end_address && end_address.length() != 0) {
					i = 2;
					gSearch.geocode(new GeoCodeOption().city("").address(end_address));
				}

			} else if (i == 2) {
				elatitude = result.getLocation().latitude;
				elongtitude = result.getLocation().longitude;

				if (null != end_address && end_address.length() != 0) {
					doingJiSuanLicheng();
				}

			}
		}
	}

	/**
	 * Only sets the start text. The coordinates loadMessage parsed are already in slatitude and
	 * slongtitude.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			Toast.makeText(this, "网络慢或者地址信息错误", Toast.LENGTH_LONG).show();
		} else {
			startPlace.setText(result.getAddress());
		}
	}

	/**
	 * When the input panel is hidden, shows it again and hides the result panel; otherwise closes
	 * the activity. onBackPressed does the same for the system back key.
	 */
	public void doBack(View view) {
		if (null != linquery && linquery.getVisibility() == View.GONE) {
			linquery.setVisibility(View.VISIBLE);
			lindisplay.setVisibility(View.GONE);
		} else {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		if (null != linquery && linquery.getVisibility() == View.GONE) {
			linquery.setVisibility(View.VISIBLE);
			lindisplay.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	/**
	 * Each pick stores the index, updates the label and reruns the search with the held
	 * coordinates. Without coordinates, doingJiSuanLicheng only shows its missing-data toast.
	 */
	public void doNext(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("路线偏好");
		builder.setItems(typeItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				searchTypeTv.setText(typeItems[which]);
				searchType = which;
				// 重新查询并且展现路线和距离
				doingJiSuanLicheng();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

	}

	/**
	 * Returns at once while no route with steps has been received.
	 */
	public void nodeClick(View v) {
		if (route == null || route.getAllStep() == null) {
			return;
		}
		if (nodeIndex == -1 && v.getId() == R.id.pre) {

		}
	}

	/**
	 * On success, resets node browsing, hides the previous-node button, draws the first returned
	 * route with start and end markers, zooms to it and shows its length.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			mBtnPre.setVisibility(View.GONE);

			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			routeOverlay.removeFromMap();
			overlay.removeFromMap();
			// Marker taps on the map go to this overlay.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

			route = result.getRouteLines().get(0);
			// With nodeIndex just reset to -1, this holds whenever the route has at least one
			// step. Zero steps gives -1 < -1, false, and no distance is shown.
			if (nodeIndex < route.getAllStep().size() - 1) {
				nodeIndex++;

				drive_query_anwser.setVisibility(View.VISIBLE);

				// 距离单位由米换算为公里
				String dostance = String.valueOf(route.getDistance() / 1000.0);

				drive_query_anwser.setVisibility(View.VISIBLE);
				drive_query_anwser.setText("路线一相距" + dostance + "公里");
			}

		}

	}

	/**
	 * Supplies the start and end icons from app resources while useDefaultIcon is true, and null
	 * otherwise.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * This searcher issues only driving searches, so the walking, transit and biking callbacks do
	 * nothing.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
	}


	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

	}

	/**
	 * Map taps are ignored, and POI taps return false.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}


	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Stops the client after the first callback, with or without a fix; the fix itself is not
		 * read here.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null){
				if(mLocationClient != null){ 
			        // 收到回调后停止定位
			        mLocationClient.stop();	        
			     } 
				return;
		    }							
			if(mLocationClient != null){ 
		        // 收到回调后停止定位
		        mLocationClient.stop();	        
		     } 
		}

	}

}
