/*
 * Screen hosting a RegionSelectorView where the user picks an administrative level or a custom
 * area, and then hands the choice back to the launching screen, as SetMultiCityButton does.
 * Confirm resolves a display address and a lastAddress, then returns RESULT_OK with both plus the
 * view's selected region id. If no address was chosen it shows a toast instead. An optional
 * "title" extra replaces the default heading.
 */
package com.galtenia.tapp.view.city;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.view.RegionSelectorView;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {

	private RegionSelectorView addressRsw;
	private String selectAddress;
	private String lastAddressStr;

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_address);

		// 初始化标题栏
		initHeaderView();
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setText("返回");
		btnNext.setText("确  定");

		// Title名称
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			String title = bundle.getString("title");
			topTitle.setText(title);
		} else {
			topTitle.setText("选择地址");
		}

		addressRsw = (RegionSelectorView) findViewById(R.id.select_address);
		btnReturn.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	/**
	 * SetMultiCityButton reads "address" and "addressId" from these extras.
	 */
	private void pageTurn(String address, String lastAddressStr) {
		Intent intent = new Intent();
		intent.putExtra("address", address);
		intent.putExtra("lastAddress", lastAddressStr);
		intent.putExtra("addressId", addressRsw.getSelectedResionId());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_next:
			//选择的自定义区域
			String chcity = addressRsw.getChooseCity();
			if(chcity != null && chcity.length() != 0)
			{
				String province = addressRsw.getSelectedProvince();
				String city = addressRsw.getSelectedCity();
				String country = addressRsw.getSelectedCountry();
				if (country != null && country.length() != 0) {
					lastAddressStr = country;
				} else if (city != null && city.length() != 0) {
					lastAddressStr = city;
				} else if (province != null && province.length() != 0) {
					lastAddressStr = province;
				}
				
				selectAddress = chcity;
			}
			else if (chcity == null)
			{
				//未选择自定义区域
				String province = addressRsw.getSelectedProvince();
				if (province != null && province.length() != 0) {
					selectAddress = province;
				}
				String city = addressRsw.getSelectedCity();
				if (city != null && city.length() != 0) {
					selectAddress = city;
				}
				String country = addressRsw.getSelectedCountry();
				if (country != null && country.length() != 0) {
					selectAddress = country;
				}
				lastAddressStr = selectAddress;
			}
			if (selectAddress != null && selectAddress.length() != 0)
				pageTurn(selectAddress, lastAddressStr);
			else
				Toast.makeText(this, "请选择地址", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
