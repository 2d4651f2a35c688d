/*
 * Shows a form a logged-in driver uses to publish an available vehicle: start and end cities,
 * vehicle count, length, type, load, memo, transport type and optional extra phone numbers.
 * onCreateView loads the driver and information profiles, taking the account-keyed cache first and
 * the local store second, and prefills the form from the driver profile and the last stored
 * location. The publish button checks the fields in order and copies them into a ParamMap and into
 * carInfo. A confirmation dialog then sends the map through an async request, and a successful
 * reply puts carInfo at the front of a per-account cached list. The numeric fields take input only
 * from the custom GcKeyBoard, and ttype, checkPhones and carInfo carry state between the listeners
 * and the publish path.
 */
package com.galtenia.tapp.driver;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.comp.CommAsyncTask.TaskFinishedListener;
import com.galtenia.tapp.util.DateUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.GcKeyBoard;
import com.galtenia.tapp.view.SetCarTypeButton;
import com.galtenia.tapp.view.SetMultiCityButton;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.Date;

/**
 * Registered as the click listener of the count, length and load fields only, so onClick below
 * reacts just to those three.
 */
public class DriverPublishCarFragment extends Fragment implements OnClickListener{

	private static final int KEY_DRIVER_PUBLISH_HISTORY = 3;

	private SetMultiCityButton btnStartAddress, btnEndAddress;
	private EditText countEt, lenghtEt,sloadEt,memoEt;
	private SetCarTypeButton btnCtype;
	private Spinner ttypeSpinner;
	private Button buttonSearch;
	/**
	 * Stays null until doPublishCar first fills it; after that the same object is overwritten on
	 * every attempt, and updateView refills the form from it if the view is rebuilt on this
	 * fragment instance.
	 */
	private GoodSourceInfo carInfo;
	/**
	 * Order matters: spinner positions index this array directly, index 0 is the default transport
	 * type, and fetchMessage compares against the first entry's text.
	 */
	private static final String[] ttypeArr = new String[] { "整车", "零担" };
	private ArrayAdapter<String> adapter;
	/**
	 * Current transport type, set by the spinner listener or by updateView, and sent as "ttype".
	 */
	private String ttype;
	private String count;
	private String length;
	private String sload;
	private ShareDataLocal sdl;
	protected UserDriverInfo driverInfo;
	protected UserInformationInfo infomationInfo;

	private GcKeyBoard gcKeyBoard;
	
	/**
	 * Index i of rowLayout, driver_phone, checkBox and checkPhones all refer to extra phone i+1;
	 * all start unticked, so only the main mobile is sent unless the user ticks a box.
	 */
	private View rowLayout[] = new View[3];
	private TextView driver_phone[] = new TextView[3];
	private CheckBox checkBox[];
	private boolean checkPhones[] = {false,false,false};
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.driver_publish_car_info_fragment,
				container, false);
		gcKeyBoard = (GcKeyBoard) view.findViewById(R.id.key_board);

		UserLoginInfo logininfo = ShareDataLocal.getInstance()
				.getUserLoginInfo();

		// Without a login no form is built and a null view is returned.
		if (logininfo == null) {
			
			view = null;
		} else {

			sdl = ShareDataLocal.getInstance();

			// Key is the CRC64 of a fixed prefix plus the account; doPublishCar builds the same
			// key, so both read the same cached driver entry.
			long dataCacheKey = ToolsUtil
					.Crc64Long("key_driver_login_key_"
							+ logininfo.getUseraccount());
			driverInfo = (UserDriverInfo) CacheService.loadCachedParcelableData(dataCacheKey);
			if(driverInfo==null)
				driverInfo = sdl.getUserDriverInfo();
			
			dataCacheKey = ToolsUtil
					.Crc64Long("key_information_login_key_"
							+ logininfo.getUseraccount());
			infomationInfo = (UserInformationInfo) CacheService.loadCachedParcelableData(dataCacheKey);
			if(infomationInfo==null){
				infomationInfo = sdl.getUserInformationInfo();
			}
			
			btnStartAddress = (SetMultiCityButton) view
					.findViewById(R.id.set_start_city_btn);
			btnStartAddress.setStartFragment(this);

			btnEndAddress = (SetMultiCityButton) view
					.findViewById(R.id.set_end_city_btn);
			btnEndAddress.setStartFragment(this);

			// counts
			countEt = (EditText) view
					.findViewById(R.id.driver_publish_car_count);
			countEt.setOnClickListener(this);
			// TYPE_NULL suppresses the system soft keyboard so the custom GcKeyBoard is the only
			// input; count passes false to setOnFocus while length and load pass true.
			countEt.setInputType(InputType.TYPE_NULL);
			countEt.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus)
						gcKeyBoard.setOnFocus(countEt, false);
				}
			});

			// lenght
			lenghtEt = (EditText) view
					.findViewById(R.id.driver_publish_car_lenght);
			lenghtEt.setOnClickListener(this);
			lenghtEt.setInputType(InputType.TYPE_NULL);
			lenghtEt.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus)
						gcKeyBoard.setOnFocus(lenghtEt, true);
				}
			});
			
			btnCtype = (SetCarTypeButton) view
					.findViewById(R.id.info_car_type_spinner);
			btnCtype.setStartFragment(this);

			// sload
			sloadEt = (EditText) view
					.findViewById(R.id.driver_publish_car_sload);
			sloadEt.setOnClickListener(this);
			sloadEt.setInputType(InputType.TYPE_NULL);
			sloadEt.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus)
						gcKeyBoard.setOnFocus(sloadEt, true);
				}
			});
			
			// memo
			memoEt = (EditText) view
					.findViewById(R.id.driver_publish_car_memo);
			// The memo uses the normal keyboard, so the custom one is hidden when it gains focus.
			memoEt.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus)
						gcKeyBoard.setVisibility(View.GONE);
				}
			});

			// button
			buttonSearch = (Button) view
					.findViewById(R.id.driver_publish_button);
			buttonSearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doPublishCar(v);
				}
			});

			// Defaults come from the driver profile; updateView runs later and overrides them when
			// carInfo exists.
			if(null != driverInfo){
				btnCtype.setTypeAndId(driverInfo.cartype, driverInfo.cartypeid);
				lenghtEt.setText(driverInfo.carLength);
				sloadEt.setText(driverInfo.weights);
			}
			
			// target
			sdl.getStringValue("key_user_set_city", "");
			sdl.getStringValue("key_user_set_cityid", "");

			// A trailing suffix character is stripped and written back, so later reads get the
			// short form, e.g. "A省" becomes "A" and "B市" becomes "B", giving start text "AB".
			String provice = sdl.getStringValue("last_province_name", "");
			if (provice.endsWith("省")) {
				provice = provice.substring(0, provice.length() - 1);
				sdl.setStringValue("last_province_name", provice);
			}
			String city = sdl.getStringValue("last_city_name", "");
			if (city.endsWith("市")) {
				city = city.substring(0, city.length() - 1);
				sdl.setStringValue("last_city_name", city);
			}
			
			String cityID = sdl.getStringValue("last_loc_address_id", "");
			String newCity = provice + city;
			// The concatenation is never null, so this only skips when both stored names are
			// empty, leaving the start button at its default.
			if (newCity != null && newCity.length() != 0) {
				btnStartAddress.setText(newCity);
				btnStartAddress.setCityId(cityID);
			}
			
			// ttype
			ttypeSpinner = (Spinner) view.findViewById(R.id.driver_publish_car_ttype_spinner);
			adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, ttypeArr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ttypeSpinner.setAdapter(adapter);

			ttypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Valid because the adapter was built from ttypeArr, so positions line
							// up with array indexes.
							ttype = ttypeArr[position];
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
				
			});
			
			// Must run after the spinner adapter is set, because it may call setSelection, and it
			// also sets the default ttype.
			updateView();
			// The phone rows are wired only with a driver profile; otherwise checkBox stays null
			// and no box can be ticked.
			if(null != driverInfo)
				initChecked(view);
			
			LogUl.d("BaseActivity", getClass()
					.getSimpleName());
		}

		return view;
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the custom keyboard hidden on return until a numeric field is clicked or focused.
		gcKeyBoard.setVisibility(View.GONE);
	}


	/**
	 * Hides each extra-phone row whose number is empty and shows the others; all three boxes share
	 * the phoneChecked listener.
	 */
	private void initChecked(View view) {
		rowLayout[0] = view.findViewById(R.id.driver_mobile_row1);
		rowLayout[1] = view.findViewById(R.id.driver_mobile_row2);
		rowLayout[2] = view.findViewById(R.id.driver_mobile_row3);
		checkBox = new CheckBox[3];
		checkBox[0] = (CheckBox)view.findViewById(R.id.check_phone1);
		checkBox[1] = (CheckBox)view.findViewById(R.id.check_phone2);
		checkBox[2] = (CheckBox)view.findViewById(R.id.check_phone3);
		TextView driver_mobile = (TextView) view.findViewById(R.id.driver_mobile);
		driver_mobile.setText(driverInfo.mobile);
		driver_phone[0] = (TextView) view.findViewById(R.id.driver_mobile1);
		driver_phone[1] = (TextView) view.findViewById(R.id.driver_mobile2);
		driver_phone[2] = (TextView) view.findViewById(R.id.driver_mobile3);
		
		if(TextUtils.isEmpty(driverInfo.phone1))
			rowLayout[0].setVisibility(View.GONE);
		else
			driver_phone[0].setText(driverInfo.phone1);

		if(TextUtils.isEmpty(driverInfo.phone2))
			rowLayout[1].setVisibility(View.GONE);
		else
			driver_phone[1].setText(driverInfo.phone2);

		if(TextUtils.isEmpty(driverInfo.phone3))
			rowLayout[2].setVisibility(View.GONE);
		else
			driver_phone[2].setText(driverInfo.phone3);

		checkBox[0].setOnCheckedChangeListener(phoneChecked);
		checkBox[1].setOnCheckedChangeListener(phoneChecked);
		checkBox[2].setOnCheckedChangeListener(phoneChecked);
	}
	
	private OnCheckedChangeListener phoneChecked = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Identifies the box by reference, so the checkBox array must already be filled by
			// initChecked.
			if(buttonView == checkBox[0]){
				checkPhones[0] = isChecked;
			}else if(buttonView == checkBox[1]){
				checkPhones[1] = isChecked;
			}else if(buttonView == checkBox[2]){
				checkPhones[2] = isChecked;
			}
		}
	};
	
	/**
	 * The main mobile always comes first, then each ticked extra in order 1 to 3, comma-joined;
	 * e.g. with boxes 1 and 3 ticked the value is "m,p1,p3". It returns true in every case.
	 */
	protected boolean doPutPhone(ParamMap params) {
		String phone = driverInfo.mobile;
		if(checkPhones[0])
			phone += ","+driverInfo.phone1;
		if(checkPhones[1])
			phone += ","+driverInfo.phone2;
		if(checkPhones[2])
			phone += ","+driverInfo.phone3;
		params.put("phone", phone);
		return true;
	}



	/**
	 * When carInfo exists, every field is refilled and the spinner is moved to the entry whose
	 * trimmed text equals carInfo.gtype; otherwise ttype falls back to the first entry.
	 */
	private void updateView() {
		if (null != carInfo) {
			btnStartAddress.setText(carInfo.scity);
			btnEndAddress.setText(carInfo.ecity);
			countEt.setText(carInfo.cnumber);
			lenghtEt.setText(carInfo.clength);
			btnCtype.setTypeAndId(carInfo.ctype, carInfo.cartypeid);
			sloadEt.setText(carInfo.sweight);
			memoEt.setText(carInfo.memo);

			if (null != ttypeArr) {
				for (int i = 0; i < ttypeArr.length; i++) {
					if (carInfo.gtype.trim().equals(ttypeArr[i].trim())) {
						ttype = ttypeArr[i];
						ttypeSpinner.setSelection(i);
					}
				}
			}
		} else {
			ttype = ttypeArr[0];
		}
	}

	/**
	 * Checks run in a fixed order and the first failure shows a toast and returns. The driver must
	 * be in the cache itself, with no local-store fallback here, and only a logged-in user reaches
	 * the dialog.
	 */
	public void doPublishCar(View view) {

		// login test
		ShareDataLocal sdl = ShareDataLocal.getInstance();

		UserLoginInfo logininfo = sdl.getUserLoginInfo();

		if (logininfo != null) {
			long dataCacheKey = ToolsUtil.Crc64Long("key_driver_login_key_"
					+ logininfo.getUseraccount());
			UserDriverInfo driver = (UserDriverInfo) CacheService
					.loadCachedParcelableData(dataCacheKey);
			
			if(driver==null){
				Toast.makeText(getActivity(), "登录司机信息丢失，请重新登录", Toast.LENGTH_LONG).show();
				return;
			}

			final String startLocation = btnStartAddress.getText().toString();
			final String targetLoc = btnEndAddress.getText().toString();
			// Only rejected when both are empty; one city alone is accepted.
			if (TextUtils.isEmpty(startLocation) && TextUtils.isEmpty(targetLoc)) {
				Toast.makeText(getActivity(), "起始地址或目的城市必须至少设置一项",
						Toast.LENGTH_LONG).show();
				return;
			}

			count = countEt.getText().toString();
			if (null == count || count.length() == 0) {
				Toast.makeText(getActivity(), "请填写车辆数", Toast.LENGTH_SHORT).show();
				return;
			}
			
			length = lenghtEt.getText().toString();
			if (null == length || length.length() == 0) {
				Toast.makeText(getActivity(), "请填写车长", Toast.LENGTH_SHORT).show();
				return;
			}
			

			if(TextUtils.isEmpty(btnCtype.getCarName())){
				Toast.makeText(getActivity(), "请选择车型", Toast.LENGTH_SHORT).show();
				return;
			}

			sload = sloadEt.getText().toString();
			if (null == sload || sload.length() == 0) {
				Toast.makeText(getActivity(), "请填写载重", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(driver.name)) {
				Toast.makeText(getActivity(), "缺少姓名，请联系客户补全", Toast.LENGTH_LONG)
						.show();
				return;
			}

			String memo = memoEt.getText().toString();
			if (null == memo) {
				memo = "";
			}

			// publish parameters
			final ParamMap params = new ParamMap();
			params.put("scity", btnStartAddress.getText().toString());
			params.put("scityids", btnStartAddress.getCityId());
			params.put("ecity", btnEndAddress.getText().toString());
			params.put("ecityids", btnEndAddress.getCityId());
			params.put("cartypeid", btnCtype.getCarId());
			params.put("ttype", ttype);
			params.put("cnumber", count);
			params.put("clength", length);
			params.put("ctype", btnCtype.getCarName());
			params.put("cweight", sload);
			params.put("apps", UserLoginInfo.getCurrentBusinessType());

			if(!doPutPhone(params))
				return;

			params.put("uname", driver.name);
			params.put("memo", memo);

			// carInfo is updated before the dialog, so cancelling still leaves it holding these
			// values; state is set to 0 and pubtime to now.
			if(carInfo==null)carInfo = new GoodSourceInfo();


			carInfo.scity = btnStartAddress.getText().toString();
			carInfo.startId = btnStartAddress.getCityId();
			carInfo.ecity = btnEndAddress.getText().toString();
			carInfo.endId = btnEndAddress.getCityId();
			carInfo.gtype = ttype;
			carInfo.clength = length;
			carInfo.cnumber = count;
			carInfo.ctype = btnCtype.getCarName();
			carInfo.cartypeid = btnCtype.getCarId();
			carInfo.sweight = sload;
			carInfo.memo = memo;
			carInfo.phone = driver.mobile;
			carInfo.uname = driver.name;
			carInfo.pubtime = DateUtil.getDateStr(new Date());
			carInfo.state = 0;

			// 创建AlertDialog.Builder对象
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCompat);
			builder.setTitle("信息确认:");
			builder.setMessage(fetchMessage());
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					// Resolves to the private ParamMap overload, not a recursive call to the View
					// overload.
					doPublishCar(params);
				}
			});
			builder.setNegativeButton("取消", null);
			builder.show();   //显示
		}
	}

	/**
	 * Builds the confirmation text from carInfo. The transport-type word is added only when gtype
	 * is non-empty and differs from "整车". E.g. A, B, 2, 9.6, T, "零担", load 30 with no memo gives
	 * "A→B,有2台9.6米T零担车,求30吨货".
	 */
	private String fetchMessage() {
		StringBuilder infoStr = new StringBuilder();

		infoStr.append(carInfo.scity + "→" + carInfo.ecity + ",");
		if (!TextUtils.isEmpty(carInfo.gtype)
				&& !carInfo.gtype.equals("整车")) {
			infoStr.append("有" + carInfo.cnumber + "台" + carInfo.clength
					+ "米" + carInfo.ctype + carInfo.gtype + "车,");
		} else {
			infoStr.append("有" + carInfo.cnumber + "台" + carInfo.clength
					+ "米" + carInfo.ctype + "车,");
		}
		if (!TextUtils.isEmpty(carInfo.memo)) {
			infoStr.append("求" + carInfo.sweight + "吨货,"
					+ carInfo.memo);
		} else {
			infoStr.append("求" + carInfo.sweight + "吨货");
		}
		return infoStr.toString();
	}

	/**
	 * Sends the map as the "hyinfo.index.carsend" request with a progress message. A missing
	 * "code" reads as -1 and counts as failure, and only code 0 counts as success.
	 */
	private void doPublishCar(final ParamMap params) {
		// progress
		CommAsyncTask asyncTast = new CommAsyncTask(getActivity(),
				"hyinfo.index.carsend",
				new TaskFinishedListener() {

					@Override
					public void onFinished(ParamMap data) {
						if (null != data) {
							int code = data.getInt("code", -1);
							String carInfoID = data.getString("infoid", "");
							// Set before the code check, so a failed reply also overwrites
							// carInfo.id, with "" when "infoid" is absent.
							carInfo.id = carInfoID;
							
							if (code == 0) {
								Toast.makeText(getActivity(),
										"发布车源成功", Toast.LENGTH_LONG).show();
								
								// 存入本地
								savePublishCar2Cache(carInfo);
							} else {
								String errStr = data.getString("msg",
										"初始化数据失败");
								Toast.makeText(getActivity(), errStr,
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getActivity(),
									"初始化数据失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onError(String err) {
						Toast.makeText(getActivity(), err, Toast.LENGTH_LONG)
								.show();
					}
				});

		asyncTast.setDialogMessage("正在发布车源...").execute(
				params);
	}

	/**
	 * Prepends item so the newest publish comes first; entries are not deduplicated, and without a
	 * login the user is sent to the login screen instead. The key uses a different prefix from the
	 * profile keys.
	 */
	private void savePublishCar2Cache(GoodSourceInfo item) {
		ShareDataLocal sdl = ShareDataLocal.getInstance();

		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			BaseActivity.go2Login(getActivity());
		} else {

			long dataCacheKey = ToolsUtil
					.Crc64Long("KEY_DRIVER_PUBLISH_CAR_TYPE"
							+ logininfo.getUseraccount());

			ArrayList<Parcelable> listData = CacheService
					.loadCachedDataList(dataCacheKey);

			if (listData == null) {
				listData = new ArrayList<Parcelable>();
			}

			listData.add(0, item);

			CacheService.saveDataList2Cache(dataCacheKey, listData);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Each button tries the result in turn and the first
		// returning true claims it; the empty branches exist because the buttons do their own
		// handling.
		if(resultCode == Activity.RESULT_OK) {
			if(btnStartAddress.onButtonResult(requestCode,resultCode,data)) {
				
			}else if(btnEndAddress.onButtonResult(requestCode,resultCode,data)) {
				
			}else if(btnCtype.onButtonResult(requestCode, resultCode, data)){
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Focus listeners fire only when focus changes, so a click on a field that already has
		// focus would not show the keyboard again after it was hidden; this reshows it.
		switch (v.getId()) {
		case R.id.driver_publish_car_count:
		case R.id.driver_publish_car_lenght:
		case R.id.driver_publish_car_sload:
			gcKeyBoard.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

}
