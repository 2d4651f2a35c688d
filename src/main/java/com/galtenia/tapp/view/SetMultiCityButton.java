/*
 * Composite widget for choosing several regions through SelectAddressActivity, keeping
 * comma-separated names on a button and the ids in city_id. The button launches the picker for a
 * result with this instance's request code, from the attached fragment when one is set, otherwise
 * from the hosting Activity. The host passes its onActivityResult arguments to onButtonResult,
 * which merges the returned address and id into the existing lists and removes repeats. The clear
 * control empties both the text and city_id.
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
import com.galtenia.tapp.view.city.SelectAddressActivity;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class SetMultiCityButton extends LinearLayout {
	private Button select_address_button;
	private Activity activity;
	private Fragment startFragment;
	private String city_id = "";

	// 初始返回序列号
	private static int start_id = 100;
	/**
	 * Request codes for these widgets run from 100 to 600 before wrapping, a range separate from
	 * SetCityButton's 602 to 1000.
	 */
	private int returnId = start_id++;

	public SetMultiCityButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (start_id > 600)
			start_id = 100;
		
		LayoutInflater.from(context).inflate(R.layout.set_multi_city, this);
		activity  =(Activity) context;
		select_address_button = (Button) findViewById(R.id.info_search_good_start_address_info);
		select_address_button.setHint((String) getTag());
		select_address_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(activity,
						SelectAddressActivity.class);
				if (startFragment != null) {
					startFragment.startActivityForResult(intent, returnId);
				} else {
					activity.startActivityForResult(intent, returnId);
				}
			}
		});
		
		//点击清空
		findViewById(R.id.del_scity1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				select_address_button.setText("");
				city_id = "";
			}
		});
	}

	public void setStartFragment(Fragment startFragment) {
		this.startFragment = startFragment;
	}

	public CharSequence getText(){
		return select_address_button.getText();
	}
	
	
	/**地址选择回调.
	 */
	public boolean onButtonResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == returnId) {
			String start_address_str = select_address_button.getText()
					.toString();
			if (data != null) {
				String address = data.getStringExtra("address");
				String adressId = data.getStringExtra("addressId");
				if (address != null && address.length() != 0) {
					if (start_address_str == null
							|| start_address_str.length() == 0) {
						select_address_button.setText(address);
						// The first selection sets the text and the id list directly.
						city_id = adressId;
					} else {
						// Later selections are appended and then de-duplicated. Names and ids each
						// go through deSame on their own, and deSame also sorts them.
						select_address_button
								.setText(deSame(start_address_str + "," + address));
						city_id += ("," + adressId);
						
						city_id = deSame(city_id);
					}
				}
			}
		}
		// Returns false whether or not the request code matched.
		return false;
	}
	
	public void setText(String str)
	{
		select_address_button.setText(str);
	}
	
	public void setCityId(String get_idStart)
	{
		city_id = get_idStart;
	}
	
	public String getCityId()
	{
		return city_id;
	}
	
	//去除多选地址中的重复项
	private String deSame(String string)
	{
		// Splitting, collecting into a TreeSet and rejoining both removes repeats and sorts the
		// items, so "b,a,b" becomes "a,b".
		String[] rs = string.split(",");
		Set<String> set = new TreeSet<String>();
		for(int i=0; i<rs.length; i++)
		{
			set.add(rs[i]);
		}
		String result = null;
		Iterator<String> it = set.iterator();
		while(it.hasNext())
		{
			String str = it.next();
			if(result == null)
			{
				result = str;
			}
			else
			{
				result = result + "," + str;
			}
		}
		
		return result;
	}
}
