/*
 * Lets a signed-in user pick a business type and then log in with it. The allowed types come from
 * the comma-separated "key_version_apps" preference, and only the codes "4", "2" and "3" become
 * list rows. Tapping a row passes its type to UserIndexLogin.loginByType. The shared taskListener
 * then opens the main screen if login info is present, or goes back to login. Back always returns
 * to LoginActivity.
 */
package com.galtenia.tapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.adapter.BusinessItemAdapter;
import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.BusinessInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class BusinessTypeActivity extends BaseActivity {

	private ListView business_list_view;
	private BusinessItemAdapter businessAdapter;
	/**
	 * Filled by loadData before the adapter is built and read again by the click listener by
	 * position.
	 */
	private ArrayList<BusinessInfo> business_list;
	
	private UserLoginInfo logininfo ;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesstype);
		initHeaderView();
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		logininfo = sdl.getUserLoginInfo();

		// Without stored login info the list is never built, and the user is sent to log in.
		if(logininfo == null) {
			go2Login();
		}else{
			loadView();
		}
	}

	/**
	 * loadData must run before the adapter is created, or the adapter would receive a null list.
	 */
	private void loadView(){
		((TextView)findViewById(R.id.top_title)).setText("业务类型");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		loadData();
		//填充适配器
		business_list_view =  (ListView) findViewById(R.id.business_list) ;
		businessAdapter = new BusinessItemAdapter(this, business_list);
		business_list_view.setAdapter(businessAdapter);
		//添加事件Item事件监听
		business_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The position maps straight into business_list because the adapter shows that
				// list unfiltered.
				BusinessInfo item = business_list.get(position);

				// 登录触发
				UserIndexLogin.loginByType(BusinessTypeActivity.this,item.getBusinesstype(), taskListener);
			}
		});
	}

	/**
	 * Builds one row per recognised code, in the order the codes are stored; for example "4,3"
	 * gives the full agent row and then the driver row.
	 */
	private void loadData(){
		business_list = new ArrayList<BusinessInfo>();

		//允许使用的app
		String apps = ShareDataLocal.getInstance().getStringValue("key_version_apps", "");
		// Guards the split below, so a null preference behaves like an empty one.
		if(apps == null){
			apps = "";
		}
		String[] appsArr = StringUtils.split(apps,",");
		// An empty result shows a toast and redirects to login, but loadView still attaches an
		// empty adapter.
		if(appsArr == null || appsArr.length == 0){
			Toast.makeText(BusinessTypeActivity.this,"没有开通可用业务",Toast.LENGTH_LONG).show();
			go2Login();
		}else{
			// Codes other than "4", "2" and "3" are skipped, and a repeated code adds a repeated
			// row.
			for(int i=0;i < appsArr.length; i++){
				String appsDetail = appsArr[i];
				if(appsDetail.equals("4")){
					BusinessInfo item = new BusinessInfo();
					item.setBusinesstype(appsDetail);
					item.setBusinessname("信息部综合版");
					item.setDesc("发布、查询车货信息");
					item.setBusinessresid(R.drawable.agent);
					business_list.add(item);

				}else if(appsDetail.equals("2")){
					BusinessInfo item = new BusinessInfo();
					item.setBusinesstype(appsDetail);
					item.setBusinessresid(R.drawable.information);
					item.setBusinessname("信息部基本版");
					item.setDesc("发布货源、查找车源");
					business_list.add(item);
				}else if(appsDetail.equals("3")){
					BusinessInfo item = new BusinessInfo();
					item.setBusinesstype(appsDetail);
					item.setBusinessresid(R.drawable.driver);
					item.setBusinessname("司机版");
					item.setDesc("发布车源、查找货源");
					business_list.add(item);
				}
			}
		}
	}
	
	/**
	 * Called when loginByType completes; login success is judged by rereading the stored login
	 * info, not from param.
	 */
	CommAsyncTask.TaskFinishedListener taskListener = new CommAsyncTask.TaskFinishedListener() {
		
		@Override
		public void onFinished(ParamMap param) {
			logininfo = sdl.getUserLoginInfo();
			if (logininfo == null) {
				// 没登录
				go2Login();
			} else {
				Intent intent = new Intent();
				UserLoginInfo.startMain(BusinessTypeActivity.this, intent);
				finish();
			}
		}

		@Override
		public void onError(String err) {
			Toast toast = Toast.makeText(BusinessTypeActivity.this, err, Toast.LENGTH_LONG);
			toast.show();
		}
	};

    /**
     * Back replaces this screen with LoginActivity instead of returning to the previous screen.
     */
    @Override  
    public void onBackPressed() { 
        Intent intent = new Intent(BusinessTypeActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }  
}
