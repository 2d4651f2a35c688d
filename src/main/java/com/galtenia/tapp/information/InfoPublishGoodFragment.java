/*
 * Collects a goods-source posting (start and end city, one or two weights with units, price unit,
 * vehicle count, length and type, contact phones and a memo), checks it, and submits it with
 * CommAsyncTask after the user picks targets in a CircleDialog. onCreateView reads the launching
 * intent's extras, wires every widget in loadView, then redirects to login or fills the phone
 * rows. Unit and goods-type lists arrive through the UnitInfo.fresh callback, and the selector
 * rows and appendix button stay disabled until it succeeds. doPublishGood builds a request map and
 * a matching GoodSourceInfo together, using the second for the dialog's preview text. On success
 * the record is put at the head of a cached list kept for each account.
 */
package com.galtenia.tapp.information;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.CircleDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.UnitInfo;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.DateUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.GcKeyBoard;
import com.galtenia.tapp.view.SetCarTypeButton;
import com.galtenia.tapp.view.SetCityButton;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class InfoPublishGoodFragment extends Fragment implements View.OnClickListener {
	/**
	 * Assigned in onCreateView before loadView runs, because loadView reads and rewrites the saved
	 * location keys through it.
	 */
	private ShareDataLocal sdl;
	/**
	 * Set to true when the intent has no extras or its extras lack "fromindex"; otherwise it keeps
	 * false.
	 */
	private boolean isFromHome = false;
	private EditText priceEt, carNumEt, scarLenghtEt, goodWeightEt, goodWeightEt1;
	private TextView weightUnits, weightUnits2, priceWeightUnits, goodTypes;
	private View weightunitslayout, weightunitslayout2, priceweightunitslayout, goodtypeslayout;
	private SetCarTypeButton carTypeSpinner;
	private EditText info_good_note_type_edittextEt;
	private TextView[] phoneText;
	private LinearLayout phone_1, phone_2, phone_3;
	private SetCityButton start_address;
	private SetCityButton end_address;
	private UserInformationInfo loginInfo;
	private CheckBox check_phone0;
	private CheckBox check_phone1;
	private CheckBox check_phone2;
	private CheckBox check_phone3;
	/**
	 * Index i matches phoneText[i]. Index 0 starts true and no code in this class sets it false,
	 * so the mobile number always leads the phone list built in doPublishGood.
	 */
	private boolean[] checkPhones = new boolean[]{true, false, false, false};
	private ParamMap paramsPublish;
	/**
	 * Copies a checkbox's state into checkPhones. loadView registers it only on check_phone1 to
	 * check_phone3, so the check_phone0 branch is not reached from the code in this class.
	 */
	private CompoundButton.OnCheckedChangeListener phoneChecked = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView == check_phone0) {
				check_phone0.setChecked(true);
			} else if (buttonView == check_phone1) {
				checkPhones[1] = isChecked;
			} else if (buttonView == check_phone2) {
				checkPhones[2] = isChecked;
			} else if (buttonView == check_phone3) {
				checkPhones[3] = isChecked;
			}
		}
	};
	private Button btnAppendix;
	private GoodSourceInfo goodsInfo;
	private Button btnDelelete;
	CircleDialog circleDialog;
	private GcKeyBoard gcKeyBoard;
	/**
	 * Holds one flag per quick-memo entry once unit data has loaded; it stays null until then,
	 * which is why the clear button checks for null.
	 */
	private boolean[] isCircleChecks;

	/**
	 * Each of these four indexes preselects the item in its dialog and is updated when the user
	 * picks one. The second weight index starts at 1 to match the label that onOk sets from
	 * name_WeightType[1].
	 */
	private int selectWeihtUnit = 0;
	private int selectWeihtUnit2 = 1;
	private int selectPriceWeihtUnit = 0;
	private int selectGoodType = 0;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// loadView runs before the login check, so the UnitInfo load starts even when the user is
		// sent to login. In that case the method returns null and the fragment shows no view.
		View view = inflater.inflate(R.layout.info_publish_good_info_fragment, container, false);
		sdl = ShareDataLocal.getInstance();
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			// A missing "goodsInfo" extra leaves goodsInfo null, and updateView then does nothing.
			goodsInfo = (GoodSourceInfo) bundle.get("goodsInfo");
			if (!bundle.containsKey("fromindex")) {
				isFromHome = true;
			}
		} else {
			isFromHome = true;
		}
		loadView(view);
		loginInfo = ShareDataLocal.getInstance().getUserInformationInfo();
		if (loginInfo == null) {
			BaseActivity.go2Login(getActivity());
			return null;
		}
		// The dialog is created only after login is confirmed; doPublishGood reads it without a
		// null check.
		circleDialog = new CircleDialog(getActivity());
		publishGoodsView();
		LogUl.d("BaseActivity", this.getClass().getSimpleName());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the in-app keyboard each time the fragment resumes. gcKeyBoard is assigned in
		// loadView, which runs before the login check, so it is set even when onCreateView returns
		// null.
		gcKeyBoard.setVisibility(View.GONE);
	}

	private void publishGoodsView() {
		// Reads the user info again and hides each extra phone row whose number is empty. length()
		// is called on phone1 to phone3, so these fields must be non-null strings.
		loginInfo = ShareDataLocal.getInstance().getUserInformationInfo();
		if (loginInfo != null) {
			if (loginInfo.phone1.length() == 0) {
				phone_1.setVisibility(View.GONE);
			} else {
				phone_1.setVisibility(View.VISIBLE);
			}
			if (loginInfo.phone2.length() == 0) {
				phone_2.setVisibility(View.GONE);
			} else {
				phone_2.setVisibility(View.VISIBLE);
			}
			if (loginInfo.phone3.length() == 0) {
				phone_3.setVisibility(View.GONE);
			} else {
				phone_3.setVisibility(View.VISIBLE);
			}
			phoneText[0].setText(loginInfo.mobile);
			phoneText[1].setText(loginInfo.phone1);
			phoneText[2].setText(loginInfo.phone2);
			phoneText[3].setText(loginInfo.phone3);
		}
	}

	/**
	 * Called from onActivityResult for request 4. It refills the cities, phones, first weight,
	 * vehicle count, length and price from goodsInfo, but not the units, goods type, vehicle type
	 * or memo. It uses loginInfo, which onCreateView sets.
	 */
	public void updateView() {
		if (goodsInfo != null) {
			start_address.setText(goodsInfo.scity);
			end_address.setText(goodsInfo.ecity);
			phoneText[0].setText(loginInfo.mobile);
			phoneText[1].setText(loginInfo.phone1);
			phoneText[2].setText(loginInfo.phone2);
			phoneText[3].setText(loginInfo.phone3);
			goodWeightEt.setText(goodsInfo.gweight);
			carNumEt.setText(goodsInfo.carnum);
			scarLenghtEt.setText(goodsInfo.scarLenght);
			priceEt.setText(goodsInfo.singlePrice);
		}
	}

	private void loadView(View view) {
		view.findViewById(R.id.info_publish_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPublishGood(v);
			}
		});
		// Must be found before the focus listeners below can fire, since each of them hands its
		// field to this keyboard.
		gcKeyBoard = (GcKeyBoard) view.findViewById(R.id.key_board);
		//启动城市!
		start_address = (SetCityButton) view.findViewById(R.id.set_start_city_btn);
		// onActivityResult offers each result to the start, end and car-type buttons before it
		// handles its own request codes.
		start_address.setStartFragment(this);
		end_address = (SetCityButton) view.findViewById(R.id.set_end_city_btn);
		end_address.setStartFragment(this);
		sdl.getStringValue("key_user_set_city", "");
		sdl.getStringValue("key_user_set_cityid", "");
		String lastCityId = sdl.getStringValue("last_loc_address_id", "");
		String pro = sdl.getStringValue("last_province_name", "");
		// Drops a trailing 省 from the saved province and 市 from the saved city and stores the
		// shorter names back. For example, 广东省 and 广州市 become 广东 and 广州, and the start text
		// becomes 广东广州.
		if (pro.endsWith("省")) {
			pro = pro.substring(0, pro.length() - 1);
			sdl.setStringValue("last_province_name", pro);
		}
		String city = sdl.getStringValue("last_city_name", "");
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
			sdl.setStringValue("last_city_name", city);
		}
		String startStr = pro + city;
		// startStr comes from concatenation and so is never null. It is empty only when both saved
		// names are empty, and then the start button keeps its default text and id.
		if (startStr != null && startStr.length() != 0) {
			start_address.setText(startStr);
			start_address.setStartId(lastCityId);
		}
		phone_1 = (LinearLayout) view.findViewById(R.id.phone_1);
		phone_2 = (LinearLayout) view.findViewById(R.id.phone_2);
		phone_3 = (LinearLayout) view.findViewById(R.id.phone_3);
		check_phone0 = (CheckBox) view.findViewById(R.id.check_phone0);
		check_phone1 = (CheckBox) view.findViewById(R.id.check_phone1);
		check_phone2 = (CheckBox) view.findViewById(R.id.check_phone2);
		check_phone3 = (CheckBox) view.findViewById(R.id.check_phone3);
		// No listener is set on check_phone0, so its state never reaches checkPhones.
		check_phone1.setOnCheckedChangeListener(phoneChecked);
		check_phone2.setOnCheckedChangeListener(phoneChecked);
		check_phone3.setOnCheckedChangeListener(phoneChecked);
		goodWeightEt = (EditText) view.findViewById(R.id.info_select_gweght_et);
		goodWeightEt.setOnClickListener(this);
		// TYPE_NULL stops the system soft keyboard for this field, and the focus listener attaches
		// GcKeyBoard to it instead. Both weight fields and the length field pass true as the
		// second argument; the vehicle-count and price fields pass false.
		goodWeightEt.setInputType(InputType.TYPE_NULL);
		goodWeightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					gcKeyBoard.setOnFocus(goodWeightEt, true);
				}
			}
		});
		goodWeightEt1 = (EditText) view.findViewById(R.id.info_select_gweght_et1);
		goodWeightEt1.setOnClickListener(this);
		goodWeightEt1.setInputType(InputType.TYPE_NULL);
		goodWeightEt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					gcKeyBoard.setOnFocus(goodWeightEt1, true);
				}
			}
		});
		carNumEt = (EditText) view.findViewById(R.id.info_select_car_num);
		carNumEt.setOnClickListener(this);
		carNumEt.setInputType(InputType.TYPE_NULL);
		carNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					gcKeyBoard.setOnFocus(carNumEt, false);
				}
			}
		});
		scarLenghtEt = (EditText) view.findViewById(R.id.info_select_car_lenght);
		scarLenghtEt.setOnClickListener(this);
		scarLenghtEt.setInputType(InputType.TYPE_NULL);
		scarLenghtEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					gcKeyBoard.setOnFocus(scarLenghtEt, true);
				}
			}
		});
		priceEt = (EditText) view.findViewById(R.id.info_select_single_price);
		priceEt.setOnClickListener(this);
		priceEt.setInputType(InputType.TYPE_NULL);
		priceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					gcKeyBoard.setOnFocus(priceEt, false);
				}
			}
		});
		// The array order matches checkPhones: 0 is the mobile number and 1 to 3 are the extra
		// phones.
		phoneText = new TextView[4];
		phoneText[0] = (TextView) view.findViewById(R.id.info_moblienumber);
		phoneText[1] = (TextView) view.findViewById(R.id.info_telephoneone);
		phoneText[2] = (TextView) view.findViewById(R.id.info_telephonetwo);
		phoneText[3] = (TextView) view.findViewById(R.id.info_telephonethree);
		carTypeSpinner = (SetCarTypeButton) view.findViewById(R.id.info_car_type_spinner);
		carTypeSpinner.setStartFragment(this);
		// Each of these init methods disables its control; only onOk below enables them again.
		initPriceWeightUnits(view);
		initGoodTypes(view);
		initWeightUnits(view);
		initAppendix(view);
		// onOk acts only when id_QuickMemo is non-null. The weight labels need at least two weight
		// types because index 1 is read, and the goods label needs at least one type. onErr does
		// nothing, so after a failed load the selectors and appendix button stay disabled.
		UnitInfo.getInstance().fresh(getActivity(), new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				if (UnitInfo.getInstance().id_QuickMemo != null) {
					if (UnitInfo.getInstance().name_WeightType.length > 1) {
						weightUnits.setText(UnitInfo.getInstance().name_WeightType[0]);
						weightunitslayout.setEnabled(true);
						weightUnits2.setText(UnitInfo.getInstance().name_WeightType[1]);
						weightunitslayout2.setEnabled(true);
						priceWeightUnits.setText(UnitInfo.getInstance().name_WeightType[0]);
						priceweightunitslayout.setEnabled(true);
					}
					if (UnitInfo.getInstance().name_GoodsType.length > 0) {
						goodTypes.setText(UnitInfo.getInstance().name_GoodsType[0]);
						goodtypeslayout.setEnabled(true);
					}
					btnAppendix.setEnabled(true);
					// Makes a new flag array, one entry per quick memo, replacing any array from
					// an earlier load.
					isCircleChecks = new boolean[UnitInfo.getInstance().id_QuickMemo.length];
					for (int i = 0; i < isCircleChecks.length; i++) {
						isCircleChecks[i] = false;
					}
				}
			}

			@Override
			public void onErr(String e) {

			}
		});
	}

	/**
	 * Opens a single-choice list of weight units with the current price unit preselected; choosing
	 * an item stores its index and label and closes the list. The row is enabled only after units
	 * load, so name_WeightType is present when it is clicked.
	 */
	private void initPriceWeightUnits(View view) {
		priceWeightUnits = (TextView) view.findViewById(R.id.price_weight_units);
		priceweightunitslayout = view.findViewById(R.id.price_weight_units_layout);
		priceweightunitslayout.setEnabled(false);
		priceweightunitslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCompat);
				builder.setSingleChoiceItems(UnitInfo.getInstance().name_WeightType, selectPriceWeihtUnit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectPriceWeihtUnit = which;
						priceWeightUnits.setText(UnitInfo.getInstance().name_WeightType[which]);
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Works like the price-unit selector, using name_GoodsType and selectGoodType.
	 */
	private void initGoodTypes(View view) {
		goodTypes = (TextView) view.findViewById(R.id.good_types);
		goodtypeslayout = view.findViewById(R.id.good_types_layout);
		goodtypeslayout.setEnabled(false);
		goodtypeslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCompat);
				builder.setSingleChoiceItems(UnitInfo.getInstance().name_GoodsType, selectGoodType, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectGoodType = which;
						goodTypes.setText(UnitInfo.getInstance().name_GoodsType[which]);
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Sets up the two weight-unit selectors. Each has its own index, so the two weights can carry
	 * different units.
	 */
	private void initWeightUnits(View view) {
		weightUnits = (TextView) view.findViewById(R.id.weight_units);
		weightunitslayout = view.findViewById(R.id.weight_units_layout);
		weightunitslayout.setEnabled(false);
		weightunitslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCompat);
				builder.setSingleChoiceItems(UnitInfo.getInstance().name_WeightType, selectWeihtUnit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectWeihtUnit = which;
						weightUnits.setText(UnitInfo.getInstance().name_WeightType[which]);
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
		weightUnits2 = (TextView) view.findViewById(R.id.weight_units2);
		weightunitslayout2 = view.findViewById(R.id.weight_units_layout2);
		weightunitslayout2.setEnabled(false);
		weightunitslayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCompat);
				builder.setSingleChoiceItems(UnitInfo.getInstance().name_WeightType, selectWeihtUnit2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectWeihtUnit2 = which;
						weightUnits2.setText(UnitInfo.getInstance().name_WeightType[which]);
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * The clear button empties the memo and resets every quick-memo flag; the flags are skipped if
	 * unit data has not loaded.
	 */
	private void initAppendix(View view) {
		info_good_note_type_edittextEt = (EditText) view.findViewById(R.id.info_good_note_type_edittext);
		btnDelelete = (Button) view.findViewById(R.id.del_text_all);
		btnDelelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info_good_note_type_edittextEt.setText("");
				// the unit data may not have loaded yet
				if (isCircleChecks == null) {
					return;
				}
				for (int i = 0; i < isCircleChecks.length; i++) {
					isCircleChecks[i] = false;
				}
			}
		});
		btnAppendix = (Button) view.findViewById(R.id.btn_add_appendix);
		btnAppendix.setEnabled(false);
		// Picking a quick memo appends its text to the memo with no separator and moves the cursor
		// to the end. Item 0 is always preselected, and the positive button has no listener, so it
		// only closes the list.
		btnAppendix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCompat);
				builder.setTitle("选择要添加的说明");
				builder.setPositiveButton("确定", null);
				builder.setSingleChoiceItems(UnitInfo.getInstance().name_QuickMemo, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String string = info_good_note_type_edittextEt.getText().toString();
						if (TextUtils.isEmpty(string)) {
							info_good_note_type_edittextEt.setText(UnitInfo.getInstance().name_QuickMemo[which]);
						} else {
							info_good_note_type_edittextEt.setText(string + UnitInfo.getInstance().name_QuickMemo[which]);
						}
						info_good_note_type_edittextEt.setSelection(info_good_note_type_edittextEt.getText().length());
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Builds the preview text in the form {scity}→{ecity},有{weights}{gname},{vehicle}{price}, plus
	 * ",{memo}" when a memo exists. The vehicle part leaves out 米 and the length when scarLenght
	 * is empty, and the price part is dropped when singlePrice is empty. A non-empty info.info is
	 * placed first and the vehicle part is left unset.
	 */
	private String getPublishScanInfo(GoodSourceInfo info) {
		StringBuilder infoStr = new StringBuilder();
		String length = null;
		if (info.info != null && info.info.length() != 0) {
			infoStr.append(info.info);
		} else if (info.scarLenght.equals("")) {
			length = "求" + info.carnum + "辆" + info.cartype + "车";
		} else {
			length = "求" + info.carnum + "辆" + info.scarLenght + "米" + info.cartype + "车";
		}
		String price;
		if (info.singlePrice.equals("")) {
			price = "";
		} else {
			price = ",价格" + info.singlePrice + "元/" + info.pername2;
		}
		// Pairs each weight with its unit. For example, gweight "10,20" with pername "吨,方" gives
		// "10吨,20方". doPublishGood adds the second weight and the second unit under the same
		// condition, so the two arrays always have the same length.
		String[] weight = StringUtils.split((info.gweight == null ? "" : info.gweight), ",");
		String[] nweight = StringUtils.split(info.pername == null ? "" : info.pername, ",");
		String gw;
		if (weight.length == 1) {
			gw = weight[0] + nweight[0];
		} else {
			gw = weight[0] + nweight[0] + "," + weight[1] + nweight[1];
		}
		if (info.memo != null && info.memo.length() != 0) {
			infoStr.append(info.scity + "→" + info.ecity + ",有" + gw + info.gname + "," + length + price + "," + info.memo);
		} else {
			infoStr.append(info.scity + "→" + info.ecity + ",有" + gw + info.gname + "," + length + price);
		}
		return infoStr.toString();
	}

	/**
	 * Checks that at least one city is set, that the dialog's data has loaded, and that a first
	 * weight is entered, in that order. An empty city then becomes 全国. The method fills
	 * paramsPublish and a fresh goodsInfo from the form, and opens the dialog showing the preview.
	 */
	public void doPublishGood(View view) {
		String sCity = start_address.getText().toString();
		String eCity = end_address.getText().toString();
		if ((sCity == null || sCity.length() == 0) && (eCity == null || eCity.length() == 0)) {
			Toast.makeText(getActivity(), "起始地址或目的城市必须至少设置一项", Toast.LENGTH_LONG).show();
			return;
		}
		if (!circleDialog.initData) {
			Toast.makeText(getActivity(), "圈子数据信息初始化失败，请返回或退出重试", Toast.LENGTH_LONG).show();
			return;
		}
		if (sCity == null || sCity.length() == 0) {
			sCity = "全国";
		}
		if (eCity == null || eCity.length() == 0) {
			eCity = "全国";
		}
		String price = priceEt.getText().toString();
		String cnumber = carNumEt.getText().toString();
		String sclength = scarLenghtEt.getText().toString();
		String cweight0 = goodWeightEt.getText().toString();
		String cweight1 = goodWeightEt1.getText().toString();
		// getText().toString() never returns null, so only the empty check matters here.
		if (cweight0 == null || cweight0.length() == 0) {
			Toast.makeText(getActivity(), "请输入需要发货重量", Toast.LENGTH_SHORT).show();
			return;
		}

		String cweight;
		// A second weight is joined with a comma only when it is entered. The same test below
		// decides whether the unit string gets a second label.
		if (cweight1 != null && cweight1.length() != 0) {
			cweight = cweight0 + "," + cweight1;
		} else {
			cweight = cweight0;
		}

		paramsPublish = new ParamMap();
		paramsPublish.put("scity", sCity);
		paramsPublish.put("ecity", eCity);
		paramsPublish.put("scityids", start_address.getStartId());
		paramsPublish.put("ecityids", end_address.getStartId());
		paramsPublish.put("gname", goodTypes.getText().toString());
		String gWunitS;
		if (cweight1 != null && cweight1.length() != 0) {
			gWunitS = weightUnits.getText().toString() + "," + weightUnits2.getText().toString();
		} else {
			gWunitS = weightUnits.getText().toString();
		}
		paramsPublish.put("pername", gWunitS);
		paramsPublish.put("pername2", priceWeightUnits.getText().toString());
		// Price is sent only when it is entered, but goodsInfo.singlePrice keeps the empty string,
		// which getPublishScanInfo uses to drop the price part.
		if (price != null && price.length() != 0) {
			paramsPublish.put("price", price);
		}
		paramsPublish.put("cnumber", cnumber);
		paramsPublish.put("clength", sclength);
		paramsPublish.put("ctype", carTypeSpinner.getCarName());
		paramsPublish.put("cartypeid", carTypeSpinner.getCarId());
		paramsPublish.put("cweight", cweight);
		// Joins the checked phones in index order. For example, flags {true,false,true,false} give
		// "mobile,phone2". Since index 0 is always set, inputPhone is never null here.
		String inputPhone = null;
		for (int i = 0; i < checkPhones.length; i++) {
			if (checkPhones[i]) {
				if (inputPhone == null) {
					inputPhone = phoneText[i].getText().toString();
				} else {
					inputPhone = inputPhone + "," + phoneText[i].getText().toString();
				}
			}
		}
		paramsPublish.put("phone", inputPhone);
		paramsPublish.put("uname", loginInfo.name);
		String memo = info_good_note_type_edittextEt.getText().toString();
		if (memo == null || memo.length() == 0) {
			memo = "";
		}
		paramsPublish.put("memo", memo);

		goodsInfo = new GoodSourceInfo();
		goodsInfo.scity = sCity;
		goodsInfo.ecity = eCity;
		goodsInfo.gname = goodTypes.getText().toString();
		goodsInfo.pername = gWunitS;
		goodsInfo.pername2 = priceWeightUnits.getText().toString();
		goodsInfo.scarLenght = sclength;
		goodsInfo.cartype = carTypeSpinner.getCarName();
		goodsInfo.cartypeid = carTypeSpinner.getCarId();
		goodsInfo.gweight = cweight;
		goodsInfo.memo = memo;
		goodsInfo.phone = paramsPublish.getString("phone", "");
		goodsInfo.uname = loginInfo.name;
		// The publish time is the device's local time when the preview is built.
		goodsInfo.pubtime = DateUtil.getDateStr(new Date());
		goodsInfo.singlePrice = price;
		goodsInfo.carnum = cnumber;
		circleDialog.setMessage(getPublishScanInfo(goodsInfo));
		circleDialog.refreshData();
		// Confirming needs at least one target id; otherwise a toast shows and the dialog stays
		// open. The ids go into both goodsInfo and paramsPublish before sending, so the cached
		// record carries them too.
		circleDialog.builder(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String addTagIds = circleDialog.getSelectId();
				if (TextUtils.isEmpty(addTagIds)) {
					Toast.makeText(getActivity(), "请选择发布群体", Toast.LENGTH_SHORT).show();
					return;
				} else {
					circleDialog.dismiss();
				}
				goodsInfo.tagids = addTagIds;
				paramsPublish.put("tagids", addTagIds);
				doingPublishGood(paramsPublish);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				circleDialog.dismiss();
			}
		});

	}

	/**
	 * Adds the current business type and runs the "hyinfo.index.goodssend" request with a progress
	 * message. On success the returned "infoid" (or an empty string) is stored on goodsInfo before
	 * it is cached. On error only the message is shown and nothing is cached.
	 */
	private void doingPublishGood(ParamMap params) {
		params.put("apps", UserLoginInfo.getCurrentBusinessType());
		new CommAsyncTask(getActivity(), "hyinfo.index.goodssend", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {
				Toast.makeText(getActivity(), "发布货源成功", Toast.LENGTH_LONG).show();
				if (params != null) {
					String strIid = params.getString("infoid", "");
					goodsInfo.iid = strIid;
				}
				savePublishGoods2Cache(goodsInfo);
			}

			@Override
			public void onError(String err) {
				Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
			}
		}).setDialogMessage("正在发布货源...").execute(params);
	}

	/**
	 * The cache key is a CRC64 of a fixed prefix plus the account, so each account has its own
	 * list. The whole list is loaded, the new item is put first so the newest comes first, and the
	 * list is written back. Without login info the user is redirected and the item is not saved.
	 */
	private void savePublishGoods2Cache(GoodSourceInfo item) {
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			BaseActivity.go2Login(getActivity());
			return;
		}else {
			String key = "KEY_INFO_PUBLISH_GOODS_TYPE" + logininfo.getUseraccount();
			long dataCacheKey = ToolsUtil.Crc64Long(key);
			ArrayList<Parcelable> listData = CacheService.loadCachedDataList(dataCacheKey);
			if (listData == null) {
				listData = new ArrayList<>();
			}
			listData.add(0, item);
			CacheService.saveDataList2Cache(dataCacheKey, listData);
		}



	}

	/**
	 * Results other than RESULT_OK are ignored. Each result is offered to the start, end and
	 * car-type buttons in that order, and the first that returns true consumes it. Request 4
	 * reloads goodsInfo from the returned extra, and request 6 reloads the dialog's data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		if (start_address.onButtonResult(requestCode, resultCode, data)) {
			return;
		}
		if (end_address.onButtonResult(requestCode, resultCode, data)) {
			return;
		}
		if (carTypeSpinner.onButtonResult(requestCode, resultCode, data)) {
			return;
		}
		switch (requestCode) {
			case 4:
				if (data != null) {
					goodsInfo = (GoodSourceInfo) data.getParcelableExtra("goodsInfo");
					if (goodsInfo != null) {
						updateView();
					}
				}
				break;
			case 6:
				circleDialog.refreshData();
				break;
			default:
				break;
		}
	}

	/**
	 * Clicking any of the five numeric fields shows the keyboard again. A field that already has
	 * focus gets no new focus event, so the focus listeners alone would not bring the keyboard
	 * back after it is hidden.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.info_select_gweght_et:
			case R.id.info_select_gweght_et1:
			case R.id.info_select_car_num:
			case R.id.info_select_car_lenght:
			case R.id.info_select_single_price:
				gcKeyBoard.setVisibility(View.VISIBLE);
				break;

		}
	}

}
