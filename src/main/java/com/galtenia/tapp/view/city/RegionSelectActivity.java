/*
 * Screen hosting a RegionSelectView backed by the UnionRegionChannel singleton; it is started
 * through actionStart with a "type" extra and a request code chosen by the caller. On confirm it
 * checks the selection level by level and shows a toast for the first missing level. When the
 * selection is complete it returns RESULT_OK with the view's adressInfo under the "city" extra.
 * The back button calls onBackPressed.
 */
package com.galtenia.tapp.view.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.union.UnionRegionChannel;
import com.galtenia.tapp.view.RegionSelectView;
import com.galtenia.tapp.view.iview.IRegion;

public class RegionSelectActivity extends BaseActivity implements View.OnClickListener {

	private RegionSelectView addressRsw;
	private IRegion channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_region);

		// 初始化标题栏
		initHeaderView();
		btnNext.setVisibility(View.VISIBLE);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setText("返回");
		btnNext.setText("确定");

		//初始化地址类型
		String type = getIntent().getExtras().getString("type");
		// Either value of type selects the same channel instance.
		if("UNION_START".equals(type)){
			channel = UnionRegionChannel.getInstanse();
		}else{
			channel = UnionRegionChannel.getInstanse();
		}
		// The channel gets this activity as its context before the view receives the channel.
		channel.setContext(this);
		
		// 地址选择控件
		addressRsw = (RegionSelectView) findViewById(R.id.select_address);
		addressRsw.setChannel(channel);
		
		// Title名称
		topTitle.setText("选择地址");

		// 按钮事件
		btnReturn.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	private void pageTurn(String address) {
		Intent intent = new Intent();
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
			if(addressRsw.adressInfo!=null&&addressRsw.adressInfo.hasProvince()){
				if(addressRsw.adressInfo.hasCity()){
					// A county is required only when the channel reports that it cannot stop at
					// the current level and that a next level exists; otherwise a province and a
					// city are enough.
					if(channel.isCanChoose() || !channel.hasNextLevel()||addressRsw.adressInfo.hasCountry()){
						Intent intent = new Intent();
						intent.putExtra("city", addressRsw.adressInfo);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						Toast.makeText(this, "请选择区/县", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, "请选择市级", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "请选择省级地址", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
	/**
	 * Callers receive the chosen region in onActivityResult under rcode.
	 */
	public static void actionStart(Activity context,String type,int rcode){
		Intent intent = new Intent(context, RegionSelectActivity.class);
		intent.putExtra("type", type);
		context.startActivityForResult(intent, rcode);
	}
}
