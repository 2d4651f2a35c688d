/*
 * Composite widget that lets the user pick regions through QuerySelectCityActivity and collects
 * them as comma-separated names on a button, with the matching ids in start_Id. A click on the
 * button launches the picker for a result using this instance's own request code. It launches from
 * the attached fragment if one is set, otherwise from the hosting activity. The host has to pass
 * its onActivityResult arguments to onButtonResult for a pick to take effect; that method appends
 * the returned region and then notifies the optional Action. The clear control empties both the
 * text and the ids and also notifies the Action.
 */
package com.galtenia.tapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galtenia.tapp.R;
import com.galtenia.tapp.view.city.QuerySelectCityActivity;

public class SetCityButton extends LinearLayout {
	private Button start_address;
	private Activity activity;
	private Fragment startFragment;
	private String start_Id = "";

	// 初始返回序列号
	private static int start_num = 602;
	/**
	 * The shared counter gives each new widget a distinct request code from 602 through 1000.
	 */
	private int returnId = start_num++;

	private Action action;

	public SetCityButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The field initializer has already taken start_num before this check runs, so the
		// instance that receives 1000 resets the counter for the next one.
		if (start_num > 1000)
			start_num = 602;

		LayoutInflater.from(context).inflate(R.layout.set_city, this);
		// The context must be an Activity, since it is both the origin of the picker Intent and
		// the fallback launcher.
		activity = (Activity) context;
		start_address = (Button) findViewById(R.id.info_select_start_address);
		start_address.setHint((String) getTag());
		start_address.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, QuerySelectCityActivity.class);
				if (startFragment != null) {
					startFragment.startActivityForResult(intent, returnId);
				} else {
					activity.startActivityForResult(intent, returnId);
				}
			}
		});

		// 点击清空
		findViewById(R.id.del_scitys).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				start_address.setText("");
				start_Id = "";
				if (action != null) {
					action.doSelect();
				}
			}
		});
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public final void setText(CharSequence text) {
		start_address.setText(text);
	}

	public CharSequence getText() {
		return start_address.getText();
	}

	/**地址选择回调.
	 */
	public boolean onButtonResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == returnId) {
			if (data != null) {
				String address = null;
				String provinceStr = data.getStringExtra("provinceStr");
				String cityStr = data.getStringExtra("cityStr");
				String countryStr = data.getStringExtra("countryStr");
				int adressId = data.getIntExtra("addressId", 0);
				// Non-empty parts are joined with no separator, e.g. province "P" and city "C"
				// with no county give "PC".
				if (provinceStr != null && provinceStr.length() != 0) {
					address = provinceStr;
				}
				if (cityStr != null && cityStr.length() != 0) {
					if (address == null)
						address = cityStr;
					else
						address += cityStr;
				}
				if (countryStr != null && countryStr.length() != 0) {
					if (address == null)
						address = countryStr;
					else
						address += countryStr;
				}

				if (address != null && address.length() != 0) {
					String start_address_str = start_address.getText()
							.toString();
					// The first pick sets the text and start_Id. Later picks append ",PC" to the
					// text and ",id" to start_Id, so names and ids keep the same order.
					if (start_address_str == null
							|| start_address_str.length() == 0) {
						start_address.append(address);
						start_Id = "" + adressId;
					} else {
						start_address.append("," + address);
						start_Id += ("," + adressId);
					}

				}
			}
			// The Action runs on any result for this request code, including one with null data.
			if (action != null) {
				action.doSelect();
			}
			// Returns true only for this widget's request code, so a host can offer the same
			// result to several widgets in turn.
			return true;
		}
		return false;
	}
	
	//set
	public void setStartId(String setCityId) {
		start_Id = setCityId;
	}
	
	//get
	public String getStartId() {
		return start_Id;
	}

	public void setStartFragment(Fragment startFragment) {
		this.startFragment = startFragment;
	}

	public interface Action {
		void doSelect();
	}
}
