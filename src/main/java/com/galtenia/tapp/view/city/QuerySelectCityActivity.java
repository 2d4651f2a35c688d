/*
 * Screen hosting a RegionChooseView where the user picks a province, city and county, then
 * confirms. On confirm it returns RESULT_OK with the most specific chosen name as "address", the
 * name for each level, and the view's address id, which are the extras
 * SetCityButton.onButtonResult reads. If nothing is chosen it shows a toast and stays open. An
 * optional "title" extra replaces the default heading.
 */
package com.galtenia.tapp.view.city;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.view.RegionChooseView;

public class QuerySelectCityActivity extends BaseActivity implements View.OnClickListener {

	private RegionChooseView addressRsw;
	private String selectAddress;
	private String provinceStr;
	private String cityStr;
	private String countryStr;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);

		// 初始化标题栏
		initHeaderView();
		btnNext.setVisibility(View.VISIBLE);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setText("返回");
		btnNext.setText("确定");

		// Title名称
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			String title = bundle.getString("title");
			topTitle.setText(title);
		} else {
			topTitle.setText("选择地址");
		}

		addressRsw = (RegionChooseView) findViewById(R.id.select_address);
		btnReturn.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	/**
	 * The result keys here have to match those the caller reads.
	 */
	private void pageTurn(String address) {
		Intent intent = new Intent();
		intent.putExtra("address", address);
		intent.putExtra("provinceStr", provinceStr);
		intent.putExtra("cityStr", cityStr);
		intent.putExtra("countryStr", countryStr);
		intent.putExtra("addressId", addressRsw.getAddressId());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Selections are read on every click, back included. Each later non-empty level overwrites
		// selectAddress, so province "P" with city "C" gives "C". An empty level sets only its own
		// field to null.
		String province = addressRsw.getSelectedProvince();
		if (province != null && province.length() != 0) {
			selectAddress = province;
			provinceStr = province;
		} else {
			provinceStr = null;
		}
		String city = addressRsw.getSelectedCity();
		if (city != null && city.length() != 0) {
			selectAddress = city;
			cityStr = city;
		} else {
			cityStr = null;
		}
		String country = addressRsw.getSelectedCountry();
		if (country != null && country.length() != 0) {
			selectAddress = country;
			countryStr = country;
		} else {
			countryStr = null;
		}
		
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_next:
			if (selectAddress != null && selectAddress.length() != 0)
				pageTurn(selectAddress);
			else
				Toast.makeText(this, "请选择地址", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
