/*
 * Checks the driver's identity at login by comparing the last six characters of their ID card with
 * a value passed in the intent extra "idcard". When they match, it posts the device id and
 * business type to user.index.updatemac, and on success it opens the main screen, or falls back to
 * login if no login info is stored. Both the back key and doBack return to login, so this check
 * cannot be skipped.
 */
package com.galtenia.tapp.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

//司机身份验证
public class DriverIdcardCheckActivity extends BaseActivity {
	private EditText idcardLastSix;
	//传入的身份证后6位
	private String idcard;
	private UserLoginInfo logininfo;
	CommAsyncTask.TaskFinishedListener taskListener = new CommAsyncTask.TaskFinishedListener(){
		@Override
		public void onFinished(ParamMap param) {
			go2Main();
		}
	
		@Override
		public void onError(String err) {
			Toast.makeText(DriverIdcardCheckActivity.this, err, Toast.LENGTH_LONG).show();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_idcard_check);		
		initHeaderView();
		
		// The expected characters come from the caller's extras and are trimmed, so stray spaces
		// around them do not cause a mismatch.
		idcard = getIntent().getExtras().getString("idcard");
		if(idcard != null){
			idcard = idcard.trim();
		}
		// Read once on create, then used only to supply the business type for the device update.
		logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
		
		loadView();
	}
	
	
	/**
	 * 加载头==尾部
	 */
	private void loadView() {
		// The back button is hidden, so leaving goes through onBackPressed or doBack, which both
		// lead to login.
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		((TextView)findViewById(R.id.top_title)).setText("登录");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		idcardLastSix = (EditText) findViewById(R.id.driver_idcard_last_six_char);
	}
	
	/**
	 * 点击返回
	 * @param view
	 */
	public void doBack(View view){
		go2Login();
	}
	
	public void doSubmitIdcardCheck(View view) {
		// Both sides are trimmed and compared without regard to case, so "12345x" matches
		// "12345X".
		String info = idcardLastSix.getText().toString().trim();
		if(info == null || info.equals("")){
			Toast.makeText(this, "司机身份证后六位不能为空!" , Toast.LENGTH_LONG).show();
			return;
		}
		// An empty expected value is reported as missing account data, not as a wrong entry.
		if(idcard == null || idcard.length() == 0){
			Toast.makeText(this, "你的账号信息还未录入身份证信息，请联系客服添加!" , Toast.LENGTH_LONG).show();
			return;
		}
		
		if(!idcard.equalsIgnoreCase(info)){
			Toast.makeText(this, "身份证后六位输入错误!" , Toast.LENGTH_LONG).show();
			return;
		}
		//更新设备码
		changeMacCode();
	}
	private void go2Main(){
		// Login info is read again here through sdl, not taken from the field. If it is null, the
		// user is sent back to login.
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo == null) {
			go2Login();
		}else{
			final Intent intent = new Intent();
			UserLoginInfo.startMain(this, intent);
			finish();
		}
	}

	/**
	 * This runs only after the characters match. The screen stays open with an error toast if the
	 * request fails.
	 */
	private void changeMacCode() {
		final ParamMap params=new ParamMap();
		params.put("apps", logininfo.getBussinesstype());
		params.put("machcode", ToolsUtil.getDeviceid(this));	
		
		new CommAsyncTask(this,"user.index.updatemac",new CommAsyncTask.TaskFinishedListener(){
			@Override
			public void onFinished(ParamMap param) {
				go2Main();
			}
		
			@Override
			public void onError(String err) {
				Toast.makeText(DriverIdcardCheckActivity.this, err, Toast.LENGTH_LONG).show();			
			}
		})
		.setDialogMessage("正在进行身份验证...")
		.execute(params);

	}
	
	@Override
	public void onBackPressed() {
		go2Login();
	}
}
