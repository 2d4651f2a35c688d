/*
 * Driver-edition main screen that fills MainActivity's tabs through loadTypeTab. Tab loading is
 * asynchronous: it sends a broadcast, logs in as business type "3", fetches a URL from the server,
 * and only then adds five tabs, so the tab host stays empty until both requests succeed. While
 * adding tabs it may show a one-time renewal notice and hides the grab badge when grabbing is
 * switched off. showTabStatus then puts each tab's icon above its label using the drawable API
 * available on the running device.
 */
package com.galtenia.tapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.base.GetGrabSetting;
import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.circle.ProvidersManagementActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.driver.DriverGrabGoodListActivity;
import com.galtenia.tapp.driver.DriverMoreOperationActivity;
import com.galtenia.tapp.information.InfoSearchForDriverActivity;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.Map;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class MainDriverActivity extends MainActivity {


	/**
	 * Adds nothing to MainActivity.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void loadTypeTab() {
		/*
		 * 发送广告网页处理广播
		 */
		Intent intent = new Intent();
		intent.setAction("com.galtenia.tapp.advertisingWebProcess");
		this.sendBroadcast(intent);

		// Tabs are added only on the success path; a login error shows a toast and no tabs appear.
		UserIndexLogin.loginByType(this, "3", new CommAsyncTask.TaskFinishedListener() {
					@Override
					public void onFinished(ParamMap param) {
						// Second request: its result is parsed as a string map and the url entry
						// becomes kworldUrl, which tab 3's intent needs, so loadTypeTabContent
						// waits for it.
						new RetroHttp.Builder().setProgrssMessage("正在获取信息...").setResultType(new TypeToken<Map<String, String>>() {}.getType())
								.setMethod("system.index.getkworldurl").setParamMap(new ParamMap()).setNextListener(new RetroHttp.OnNextListener() {
									@Override
									public void onNext(Object t) {
										Map<String, String> map = (Map<String, String>) t;
										kworldUrl = map.get("url");
										loadTypeTabContent();
									}
								}).build().doHttp(MainDriverActivity.this);
					}

					@Override
					public void onError(String errMsg) {
						ToastShow show = new ToastShow(MainDriverActivity.this);
						show.show(errMsg);
					}
				});
	}

	/**
	 * Set only by the request callback in loadTypeTab; null until then.
	 */
	private String kworldUrl;

	/**
	 * 加载司机版本相关的tab
	 */
	protected void loadTypeTabContent() {
		// Started with no listener, so tab building does not wait for it.
		GetGrabSetting.fetch(this, null);// 读取抢单的设置

		UserDriverInfo info = ShareDataLocal.getInstance().getUserDriverInfo();
		// A nonzero openuser triggers the notice; a non-empty servicend selects the expired text,
		// otherwise the trial text is used.
		if (info.openuser != 0) {
			String msgStr = null;
			if (info.servicend != null && info.servicend.length() != 0) {
				msgStr = "当前状态:已到期，可能无法使用某些功能，可以选择自助缴费或联系代理商、联系客服缴费充值";
			} else {
				msgStr = "当前状态:体验期，可能无法使用某些功能，可以选择自助缴费或联系代理商、联系客服缴费充值";
			}
			// Once this flag is stored as true, the notice is skipped on later loads.
			boolean flag = sdl.getBooleanValue("KEY_IS_SHOW_RENEWAL");
			if(!flag){
				ToolsUtil.showMsgDialog(MainDriverActivity.this, msgStr);
				sdl.setBooleanValue("KEY_IS_SHOW_RENEWAL", true);
			}
		}

		String isOpen = ShareDataLocal.getInstance().getStringValue("driver_grab_set_is_open", "1");
		// Only hides; a value of "1" leaves the badge as MainActivity set it.
		if (!isOpen.equals("1"))
			msgTigs.setVisibility(View.GONE);

		// Tags TAB_1 to TAB_5 must match those switched in MainActivity.onCheckedChanged.
		tabHost.addTab(buildTabSpec(TAB_1, R.drawable.tab_selector_releasecar, new Intent(this, InfoSearchForDriverActivity.class)));
		tab1.setText("查货");

		tabHost.addTab(buildTabSpec(TAB_2, R.drawable.tab_selector_index, new Intent(this, DriverGrabGoodListActivity.class)));
		tab2.setText("抢货");
		
		tabHost.addTab(buildTabSpec(TAB_3, R.drawable.tab_selector_searchgoods, KworldActivity.getIntent(this, kworldUrl)));
		tab3.setText("运单");
		// Tab 3 is added but its radio button is hidden.
		tab3.setVisibility(View.GONE);

		tabHost.addTab(buildTabSpec(TAB_4, R.drawable.tab_selector_more, new Intent(this, DriverMoreOperationActivity.class)));
		tab4.setText("更多");
		
		// 创建车队页面
		Intent contactsIntent = new Intent(MainDriverActivity.this, ProvidersManagementActivity.class);
		contactsIntent.putExtra("type", 2);
		tabHost.addTab(buildTabSpec(TAB_5, R.drawable.tab_selector_releasecar, contactsIntent));
		tab5.setText("车队");
		// Undoes the GONE set on tab5 in MainActivity.loadView; tab5View stays hidden.
		tab5.setVisibility(View.VISIBLE);

		// Icons are set after every tab has been added.
		showTabStatus();
	}

	/**
	 * Places each selector drawable above its button's text; both branches give each tab the same
	 * drawable.
	 */
	protected void showTabStatus() {
		int sdk = Build.VERSION.SDK_INT;
		// The relative drawable setter exists only from API 17; older devices take the
		// setCompoundDrawables path.
		if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_releasecar), null, null);
			tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_index), null, null);
			tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_searchgoods), null, null);
			tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_more), null, null);
			tab5.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_releasecar), null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.tab_selector_releasecar);
			// setCompoundDrawables needs bounds set beforehand, here each drawable's intrinsic
			// size; without them the icon is not drawn.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			tab1.setCompoundDrawables(null, drawable, null, null);

			Drawable drawable_tab_02 = getResources().getDrawable(R.drawable.tab_selector_index);
			drawable_tab_02.setBounds(0, 0, drawable_tab_02.getIntrinsicWidth(), drawable_tab_02.getIntrinsicHeight());
			tab2.setCompoundDrawables(null, drawable_tab_02, null, null);

			Drawable drawable_tab_03 = getResources().getDrawable(R.drawable.tab_selector_searchgoods);
			drawable_tab_03.setBounds(0, 0, drawable_tab_03.getIntrinsicWidth(), drawable_tab_03.getIntrinsicHeight());
			tab3.setCompoundDrawables(null, drawable_tab_03, null, null);

			Drawable drawable_tab_04 = getResources().getDrawable(R.drawable.tab_selector_more);
			drawable_tab_04.setBounds(0, 0, drawable_tab_04.getIntrinsicWidth(), drawable_tab_04.getIntrinsicHeight());
			tab4.setCompoundDrawables(null, drawable_tab_04, null, null);
			
			Drawable drawable_tab_05 = getResources().getDrawable(R.drawable.tab_selector_releasecar);
			drawable_tab_05.setBounds(0, 0, drawable_tab_05.getIntrinsicWidth(), drawable_tab_05.getIntrinsicHeight());
			tab5.setCompoundDrawables(null, drawable_tab_05, null, null);
		}
	}
	
}
