/*
 * Shows the login screen, checks the typed account and password, and sends them as a
 * "system.index.login" request through CommAsyncTask. The same request runs at startup when the
 * launching intent carries extras, as actionStart builds them. On success the response fields are
 * stored in ShareDataLocal. go2Next then reads the stored app list to pick the next step: a toast
 * when there are none, UserIndexLogin.loginByType when there is one, and BusinessTypeActivity when
 * there are several. A ProgressDialog created in initView is shared by submission and onDestroy,
 * so initView must run before any loginSubmit.
 */
package com.galtenia.tapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import org.apache.commons.lang.StringUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Extra keys shared by actionStart and onCreate; onCreate submits whenever the intent has any
	 * extras bundle, so a bundle lacking these keys submits null values.
	 */
	private static final String ACCOUNT = "ACCOUNT";
	private static final String PASSWORD = "PASSWORD";
	
	private TextView cPhoneTv,aPhoneTv,versionTv;
	private EditText nameEt,pwdEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Must precede the automatic submit below, because loginSubmit shows the dialog that
		// initView creates.
		initView();
		//自动登录
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			loginSubmit(bundle.getString(ACCOUNT),bundle.getString(PASSWORD));
		}
	}
	
	/**
	 * Opens this screen with credentials that onCreate submits at once, without the login button
	 * being pressed.
	 */
	public static void actionStart(Context context,String account,String password){
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(ACCOUNT, account);
		intent.putExtra(PASSWORD, password);
		context.startActivity(intent);
	}
	
	private ProgressDialog pd = null;
	
	
	private void initView(){
		pd = new ProgressDialog(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		cPhoneTv = (TextView)findViewById(R.id.call_client_phone);//客服电话
		aPhoneTv = (TextView)findViewById(R.id.call_agent_phone);//代理电话
		versionTv = (TextView)findViewById(R.id.versioninfo);//版本信息
		
		nameEt = (EditText)findViewById(R.id.login_input_useraccount);
		pwdEt = (EditText) findViewById(R.id.login_input_userpassword);
		updateServiceInfo();
		showVersionInfo();
	}
	/**
	 * Dials the cached customer-service number; when none is cached, it fetches the number from
	 * the server, and the callback caches and dials it.
	 */
	public void forgetPwd(View view){
		String cPhone = ShareDataLocal.getInstance().getStringValue("key_client_phone", "");
		if(cPhone ==null || cPhone.length() == 0){
			loadCustomServiceData();
		}else {
			ToolsUtil.dialPhone(this, cPhone);
		}
	}
	
	private void loadCustomServiceData(){
		ShareDataLocal.getInstance().getUserLoginInfo();
		ParamMap params = new ParamMap();
		 new CommAsyncTask(this, "system.index.index", new CommAsyncTask.TaskFinishedListener() {
			 @Override
			public void onFinished(ParamMap params) {
				 // A null result does nothing; otherwise the number is cached even when it
				 // defaults to "", then dialed.
				 if(params != null){
					 ShareDataLocal sdl = ShareDataLocal.getInstance();
					 String cPhone = params.getString("phone1", "");
					 sdl.setStringValue("key_client_phone", cPhone);
					 ToolsUtil.dialPhone(LoginActivity.this, cPhone);
				 }
			}
			 @Override
			public void onError(String err) {
				Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG).show();
			}
		 }).setDialogMessage("正在获取客服电话...").execute(params);
	}
	
	/**
	 * Saves versionCode to ShareDataLocal and shows both values, e.g. versionCode 12 and
	 * versionName "1.2.0" give "当前版本:12|1.2.0"; if the package lookup throws, the label is hidden.
	 */
	private void showVersionInfo(){
		try {  
		    PackageManager manager = getPackageManager();  
		    PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
		    ShareDataLocal.saveVersionCode(info.versionCode);
		    String showInfo = "当前版本:" + info.versionCode + "|"+info.versionName; 
		    
		    versionTv.setVisibility(View.VISIBLE);
		    versionTv.setText(showInfo); 
		} catch (Exception e) {  
		    e.printStackTrace();  
		    versionTv.setVisibility(View.GONE);
		}  
	}
	
	
	
	/**
	 * Texts are set only for non-empty cached numbers, but the final two lines override both
	 * visibilities.
	 */
	private void updateServiceInfo(){
		ShareDataLocal sd = ShareDataLocal.getInstance();
		String cPhone = sd.getStringValue("key_client_phone", "");
		String aPhone = sd.getStringValue("key_agent_phone", "");
		
		//设置文本
		if(cPhone == null || cPhone.length() == 0){
			cPhoneTv.setVisibility(View.GONE);
		}else {
			cPhoneTv.setText("客服电话："+cPhone);
			cPhoneTv.setVisibility(View.VISIBLE);
		}
		
		if(aPhone == null || aPhone.length() == 0){
			aPhoneTv.setVisibility(View.GONE);
		}else {
			aPhoneTv.setText("代理电话："+aPhone);
			aPhoneTv.setVisibility(View.VISIBLE);
		}
		
		//电话信息始终隐藏
		cPhoneTv.setVisibility(View.GONE);
		aPhoneTv.setVisibility(View.GONE);
	}
	
	
	/**
	 * Parameters are final because the anonymous listener reads pwdStr.
	 */
	private void loginSubmit(final String nameStr,final String pwdStr){
		
			ParamMap params = new ParamMap();
			 params.put("username", nameStr);
			 params.put("pass", pwdStr);
			 
			if (pd != null) {
				pd.setMessage("正在登陆，请稍后...");
				pd.show();
			}
			 new CommAsyncTask(this, "system.index.login", new CommAsyncTask.TaskFinishedListener() {
				@Override
				public void onFinished(ParamMap params) {
					if (pd!=null) 
					{
						pd.hide();
					}
					ToolsUtil.hideInput(LoginActivity.this);
					// Missing keys fall back to defaults: tjid "", tag "0", trydays 0; the stored
					// login info pairs tjid, not the typed name, with the password.
					if (params != null) {
						String apps = params.getString("apps");
						String sessionkey = params.getString("sessionkey");
						String tjid=params.getString("tjid","");
						String baidutag = params.getString("tag","0");
						int trydays = params.getInt("trydays", 0);
						int ringid = params.getInt("ringid");
						ShareDataLocal sdl = ShareDataLocal.getInstance();
						sdl.setIntValue("KEY_AGENT_MAX_TRYDAY_COUNT", trydays);
						sdl.setStringValue("tag", baidutag);
						sdl.setStringValue("key_version_apps", apps);
						sdl.setStringValue("app_session_key", sessionkey);
						sdl.setTjPassNo(tjid);
						
						sdl.setUserLoginInfo(tjid, pwdStr, null);
						sdl.setIntValue("notice_voice_id", ringid);
					}
					// Runs for a null result too, in which case go2Next reads whatever app list
					// was stored earlier.
					go2Next();
				}
				
				@Override
				public void onError(String err) {
					Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG).show();
					if (pd!=null) 
					{
						pd.hide();
					}
				}
			}).execute(params);
		
	}
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left attached to the closing
		// window.
		if (pd != null) {
			pd.dismiss();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Handles the result of UserIndexLogin.loginByType; the result params are not read, only the
	 * stored login info decides: without it go2Login runs, otherwise the main screen opens and
	 * this activity finishes.
	 */
	CommAsyncTask.TaskFinishedListener taskListener = new CommAsyncTask.TaskFinishedListener() {
		@Override 
		public void onFinished(ParamMap param) {

			UserLoginInfo logininfo = sdl.getUserLoginInfo();
			if (logininfo == null) {
				go2Login();
			} else {
				Intent intent = new Intent();
				UserLoginInfo.startMain(LoginActivity.this, intent);
				LoginActivity.this.finish();
			}
		}
		@Override
		public void onError(String err) {
				Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG)
						.show();
		}
	};
	private void go2Next(){
		//根据情况 1. 调转到业务选择  2 调转到业务主界面
		String apps = ShareDataLocal.getInstance().getStringValue("key_version_apps", "");
		if(apps == null){
			apps = "";
		}
		// StringUtils.split drops empty tokens, so "" yields an empty array and "a,,b" yields two
		// entries.
		String[] appsArr = StringUtils.split(apps, ",");
		if(appsArr == null || appsArr.length == 0){
			Toast.makeText(this, "没有开通可用业务", Toast.LENGTH_LONG).show();
		}else if (appsArr.length == 1) {
			// Exactly one app logs in directly; this activity is finished later by taskListener,
			// not here.
			UserIndexLogin.loginByType(this, appsArr[0], taskListener);
		}else {
			Intent i = new Intent(this, BusinessTypeActivity.class);
			startActivity(i);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		// The name is checked before the password, so with both empty only the name message
		// appears.
		switch (v.getId()) {
		case R.id.login_btn:
			String nameStr = nameEt.getText().toString();
			if (!TextUtils.isEmpty(nameStr)) {
				String pwdStr = pwdEt.getText().toString();
				if (!TextUtils.isEmpty(pwdStr)) {
					loginSubmit(nameStr, pwdStr);
				} else {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "会员号或手机号不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	@Override
	public void onBackPressed() {
		DialogUtil.showExitDialog(this);
	}
}
