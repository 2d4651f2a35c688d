/*
 * Lets a user change the login password after proving they know the last six characters of the ID
 * number passed in the launching Intent's "idcard" extra. onCreate reads that extra before
 * loadView binds the fields and shows the ID's first twelve characters. doModifyPassword then runs
 * a chain of checks, each ending with a toast on failure. When all pass, modifyPwd applies a
 * strength check and sends both passwords to the remote "user.index.updatepwd" method. Both exits
 * shown here go through pageTurn, which sets RESULT_OK and puts the real outcome in the
 * "isModifyOk" boolean extra.
 */
package com.galtenia.tapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

public class ModifyPasswordActivity extends BaseActivity {
    
    private EditText oldpassword;
    private EditText newpassword;
    private EditText affirmpassword;
    private EditText idCardEt;
    private TextView idCard12Tv;
    private String idCardStr;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);
        Bundle paramObj = getIntent().getExtras();
        // Kept for the activity's lifetime and read again by loadView and doModifyPassword, so it
        // must be set before loadView runs.
        idCardStr = paramObj.getString("idcard");
        initHeaderView();
        loadView();
    }
    
    private void loadView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText("修改密码");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        
        oldpassword=(EditText)findViewById(R.id.driver_old_password);
        newpassword=(EditText)findViewById(R.id.driver_new_password);
        affirmpassword=(EditText)findViewById(R.id.driver_affirm_password);
        idCardEt = (EditText)this.findViewById(R.id.driver_idcard_check);
        idCard12Tv = (TextView)this.findViewById(R.id.driver_idcard_begin_twelve_char);
        if (idCardStr != null && idCardStr.length() > 0) {
            // Only the first twelve characters are shown. The check in doModifyPassword compares
            // only the last six against what the user types.
            idCard12Tv.setText(idCardStr.substring(0, 12));
        }
        
        idCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, every '*' is removed from the field's text. For example,
                // "12**34" becomes "1234".
                if (hasFocus) {
                    String contentStr = idCardEt.getText().toString();
                    idCardEt.setText(contentStr.replace("*", ""));
                }
            }
        });
    }
    
    public void doBack(View view) {
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        // The system back key and the header back button both report failure through this path.
        pageTurn(false);
    }
    
    private void pageTurn(boolean isModifyOk) {
        Intent intent = new Intent();
        intent.putExtra("isModifyOk", isModifyOk);
        // The result code is RESULT_OK for both outcomes, so the caller must read the "isModifyOk"
        // extra to learn whether the password changed.
        setResult(RESULT_OK, intent);
        finish();
    }
    
    public void doModifyPassword(final View view) {
        String info = idCardEt.getText().toString().trim();
        if(info==null||info.equals("")){
            Toast.makeText(this, "身份证后六位不能为空!", Toast.LENGTH_LONG).show();
            return;
        } else if (idCardStr == null || idCardStr.length() == 0) {
            Toast.makeText(this, "你的账号信息还未录入身份证信息，请联系客服添加!", Toast.LENGTH_LONG).show();
            return;
        } else if (!idCardStr.substring(Math.max(0, idCardStr.length() - 6)).equalsIgnoreCase(info)){
            Toast.makeText(this, "身份证后六位输入错误!", Toast.LENGTH_LONG).show();
            return;
        } else {
            String oldpass=oldpassword.getText().toString();
            if(oldpass==null||oldpass.equals("")){
                Toast.makeText(this, "原始密码不能为空!", Toast.LENGTH_LONG).show();
                return;
            }else{
                String newpass=newpassword.getText().toString();
                if(newpass==null||newpass.equals("")){
                    Toast.makeText(this, "新密码不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }else{
                    // Both bounds are inclusive: a 5-character password is rejected, while 6 and
                    // 20 are accepted.
                    if(newpass.length()<6||newpass.length()>20){
                        Toast.makeText(this, "密码长度必须为6~20个字符", Toast.LENGTH_LONG).show();
                        return;
                    }else {
                        String affirmpass=affirmpassword.getText().toString();
                        if(affirmpass==null||!affirmpass.equals(newpass)){
                            Toast.makeText(this, "新密码与确认密码输入得不一致！", Toast.LENGTH_LONG).show();
                            return;
                        }else{
                            // Reached only after the confirmation matches, so equal old and new
                            // passwords are the last reason to refuse before the request.
                            if(oldpass.equals(newpass)){
                                Toast.makeText(this, "新密码不能和旧密码一样！", Toast.LENGTH_LONG).show();
                                return;
                            }else {
                                modifyPwd(oldpass, newpass);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改登陆密码
     */
    private void modifyPwd(String oldpwd, String newpwd){
        // 新密码强度不符合要求时提示
        if(!getPwdStrengthIsPass(newpwd)) {
            Toast.makeText(this, "您设置的密码太过简单", Toast.LENGTH_SHORT).show();
            return;
        }
        ParamMap params = new ParamMap();
        params.put("oldpwd", oldpwd);
        params.put("newpwd", newpwd);
        params.put("type", 1);
        String msg = "正在修改登录密码...";
        CommAsyncTask.TaskFinishedListener listener = new CommAsyncTask.TaskFinishedListener() {

            @Override
            public void onFinished(ParamMap params) {
                Toast.makeText(ModifyPasswordActivity.this, "修改成功",
                    Toast.LENGTH_LONG).show();
                // Only the success callback closes the screen with true. On error the activity
                // stays open, so the user can correct the input and retry.
                pageTurn(true);
            }

            @Override
            public void onError(String err) {
                Toast.makeText(ModifyPasswordActivity.this, err,
                    Toast.LENGTH_LONG).show();
            }
        };

        CommAsyncTask asyncTask = new CommAsyncTask(this,
            "user.index.updatepwd", listener);
        asyncTask.setDialogMessage(msg).execute(params);
    }


    /**
     * 验证密码强度
     * @param psw
     * @return true为密码强度符合要求：至少6位，且不是6位纯数字
     */
    public static boolean getPwdStrengthIsPass(String psw) {
        // By the time modifyPwd calls this, the length is already between 6 and 20. In that case
        // the only rejection left is a six-character all-digit password: "123456" fails, while
        // "1234567" and "abc123" pass.
        if (psw == null || psw.length() == 0) {
            return false;
        }
        if(psw.length() < 6) {
            return false;
        }
        if (psw.length() == 6 && psw.matches("^\\d+$")) {
            return false;
        }
        return true;
    }
}
