/*
 * Changes either the login password or the payment password, chosen by a radio group that sets
 * operType. doModifyPassword checks the three fields in order and stops at the first failure, then
 * modifyPwd posts the old password, the new password and the type to user.index.updatepwd. On
 * success it shows a toast and calls ToolsUtil.loginOut, and on error it shows the server message.
 */
package com.galtenia.tapp.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

/*
 * 修改密码operType  1 修改登录密码 2 修改支付密码
 */
public class DriverModifyPasswordActivity extends BaseActivity {
	private EditText oldpassword;
	private EditText newpassword;
	private EditText affirmpassword;
	
	/**
	 * Defaults to 1 until the radio group reports a change. Any other checked id leaves the
	 * current value as it is.
	 */
	private int operType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_modify_password);		
		initHeaderView();
		loadView();
	}
	
	
	/**
	 * 加载头==尾部
	 */
	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("修改密码");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		oldpassword = (EditText) findViewById(R.id.driver_old_password);
		newpassword = (EditText) findViewById(R.id.driver_new_password);
		affirmpassword = (EditText) findViewById(R.id.driver_affirm_password);
		
		RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.RadioGroup01);  
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {  
                switch (checkedId) {   //获取被选中的RadioButton
            		case R.id.RadioButton1:
            			operType = 1;
            			break;
            		case R.id.RadioButton2:
            			operType = 2;
            			break;
            	}    
            }    
        });  

	}
	
	/**
	 * 点击返回
	 * @param view
	 */
	public void doBack(View view){
		finish();
	}
	
	public void doModifyPassword(View view) {
		// Passwords are not trimmed, so spaces count as characters and take part in every
		// comparison below.
		String oldpass = oldpassword.getText().toString();
		if(oldpass == null || oldpass.equals("")){
			Toast.makeText(this, "原始密码不能为空!" , Toast.LENGTH_LONG).show();
			return;
		}
		String newpass = newpassword.getText().toString();
		if(newpass == null || newpass.equals("")){
			Toast.makeText(this, "新密码不能为空!" , Toast.LENGTH_LONG).show();
			return;
		}
		// The new password must be 6 to 20 characters long, inclusive. For example, "abc12" has 5
		// characters and is rejected, and "abc123" passes.
		if(newpass.length()<6  || newpass.length()>20){
			Toast.makeText(this, "密码长度必须为6~20个字符" , Toast.LENGTH_LONG).show();
			return;
		}
		String affirmpass = affirmpassword.getText().toString();
		if(affirmpass == null || !affirmpass.equals(newpass)){
			Toast.makeText(this, "新密码与确认密码输入得不一致！" , Toast.LENGTH_LONG).show();
			return;
		}
		// This check comes after confirmation, so a new password equal to the old one is rejected
		// only once both new fields agree.
		if(oldpass.equals(newpass)){
			Toast.makeText(this, "新密码不能和旧密码一样！", Toast.LENGTH_LONG).show();
			return;
		}
		modifyPwd(oldpass,newpass);
		
	}

	private void modifyPwd(String oldpwd,String newpwd) {

		final ParamMap params=new ParamMap();
		params.put("oldpwd", oldpwd); 
		params.put("newpwd", newpwd);
		// operType is sent as an integer and also picks the progress message. Since it is only
		// ever 1 or 2, the generic message is always replaced.
		params.put("type", operType);
		
		String msg = "正在修改密码...";
		if(operType == 1){
			msg = "正在修改登录密码...";
		}else if(operType == 2){
			msg = "正在修改支付密码...";
		}
		
		new CommAsyncTask(this,"user.index.updatepwd",new CommAsyncTask.TaskFinishedListener(){
			@Override
			public void onFinished(ParamMap params) {
				Toast.makeText(DriverModifyPasswordActivity.this, "修改成功", Toast.LENGTH_LONG).show();
				// The screen is not finished here; after a successful change, control passes to
				// ToolsUtil.loginOut.
				ToolsUtil.loginOut(DriverModifyPasswordActivity.this);
			}
		
			@Override
			public void onError(String err) {
				Toast.makeText(DriverModifyPasswordActivity.this, err, Toast.LENGTH_LONG).show();			
			}
		})
		.setDialogMessage(msg)
		.execute(params);
	}
	
}
