/*
 * Shows contact phone numbers in one of two layouts, chosen by the boolean extra that actionStart
 * sets. loadView first fills the customer and agent number fields from ShareDataLocal, using a
 * placeholder text as the default. loadCustomServiceData then overwrites them with
 * CustomSeviceInfo numbers. This happens at once when a customer phone is already held, otherwise
 * after CustomSeviceInfo.fetch calls onOk.
 */
package com.galtenia.tapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.CustomSeviceInfo;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.wall.local.ShareDataLocal;

public class ContactUsActivity extends BaseActivity{

	/**
	 * Extra key read in loadView. True hides the general contact layout; false or missing hides
	 * the customer-service layout.
	 */
	private static final String CUSTOM_SERVICE = "CUSTOM_SERVICE";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);

		initHeaderView();
		loadView();
		loadCustomServiceData();
	}
	
	public static void actionStart(Context context, Boolean isCustomService) {
		Intent intent = new Intent(context, ContactUsActivity.class);
		intent.putExtra(CUSTOM_SERVICE, isCustomService);
		context.startActivity(intent);
	}
	
	private void loadCustomServiceData () {
		// A non-null customer phone is treated as already loaded. Otherwise the fields change only
		// when the fetch calls onOk, and until then they keep the values loadView set.
		if (CustomSeviceInfo.getCustomPhone() != null) {
			initCustomView();
		} else {
			CustomSeviceInfo.fetch(this, new BaseMethed.MethodProxy() {
				@Override
				public void onOk() {
					initCustomView();
				}
			});
		}
		
	}
	
	private void initCustomView() {
		String cPhone = CustomSeviceInfo.getCustomPhone();
		String aPhone = CustomSeviceInfo.getRepresentPhone();
		
		// Puts a separator before the bracketed part, so "555(desk)" becomes "555 : (desk)". A
		// two-character value such as "()" is left alone, is cleared below, and ends up showing
		// the placeholder text.
		if (aPhone.length() != 2) {
			aPhone = aPhone.replace("(", " : (");
		}
		
		if (aPhone.equals("()")) {
			aPhone = "";
		}
		TextView cPhoneTv = (TextView) findViewById(R.id.cphone_tv);
		TextView customPhoneTv = (TextView)findViewById(R.id.custom_service_tv);
		TextView aPhoneTv = (TextView) findViewById(R.id.aphone_tv);
		cPhoneTv.setText(cPhone);
		customPhoneTv.setText(cPhone);
		if(aPhone.length() == 0){
			aPhoneTv.setText("暂无电话");
		} else {
			aPhoneTv.setText(aPhone);
		}
	}
	
	private void loadView() {
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getBoolean(CUSTOM_SERVICE, false)) {
			findViewById(R.id.contact_us_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.custom_service_layout).setVisibility(View.GONE);
		}

		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("联系我们");
		findViewById(R.id.btn_next).setVisibility(View.GONE);

		ShareDataLocal sdl = ShareDataLocal.getInstance();
		String cPhone = sdl.getStringValue("key_client_phone", "暂无电话");
		String aPhone =  sdl.getStringValue("key_agent_phone", "暂无电话");
		TextView cPhoneTv = (TextView) findViewById(R.id.cphone_tv);
		TextView aPhoneTv = (TextView) findViewById(R.id.aphone_tv);
		cPhoneTv.setText(cPhone);
		aPhoneTv.setText(aPhone);
	}
	
	public void doBack(View view) {
		finish();
	}
}
