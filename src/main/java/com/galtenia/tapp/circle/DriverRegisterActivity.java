/*
 * Lets the user register a driver account by entering a name, a mobile number and an ID card
 * number, and optionally choosing a group, then sends them to the driver registration API. A
 * launching screen may preset the group id and mobile number through intent extras. The preset
 * group stays in use until the user confirms a different one in the group dialog. Input is checked
 * field by field before any request, and a successful registration is followed by a share step
 * that uses the returned tjid.
 */
package com.galtenia.tapp.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.GroupSelectDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.RegisterDriverApi;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

public class DriverRegisterActivity extends BaseActivity {

    Button btnRegister;
    EditText tjidTv;
    EditText mobileTv;
    EditText nameTv;
    EditText idCardTv;
    Button btnSelectGroup;
    GroupSelectDialog groupSelectDialog;
    /**
     * Group passed in at launch; it also seeds selectedTagids.
     */
    private String groupid;
    /**
     * Group ids sent with the registration: the launch group until a dialog selection is
     * confirmed, then that selection. It stays null when no group extra was given and none is
     * chosen.
     */
    private String selectedTagids;

    /**
     * Both extras are always written, even when null, so onCreate finds both keys present and
     * reads whatever value was passed.
     */
    public static void actionStart(final Context context, final String groupid, final String mobile) {
        final Intent intent = new Intent(context, DriverRegisterActivity.class);
        intent.putExtra("groupid", groupid);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_register);
        btnRegister = (Button) findViewById(R.id.do_register);
        tjidTv = (EditText)findViewById(R.id.agent_register_account);
        nameTv = (EditText)findViewById(R.id.agent_register_name);
        mobileTv = (EditText)findViewById(R.id.agent_register_phonenumber);
        idCardTv = (EditText)findViewById(R.id.agent_register_idcard);
        btnSelectGroup = (Button) findViewById(R.id.info_circle_input);

        initBaseHead();
        // getExtras returns null when the intent carries no extras, hence the null check before
        // each key lookup.
        final Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("groupid")) {
            groupid = bundle.getString("groupid");
            selectedTagids = groupid;
        }

        if(bundle != null && bundle.containsKey("mobile")) {
            final String mobile = bundle.getString("mobile");
            mobileTv.setText(mobile);
        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                agentRegistDriver();
            }
        });

        btnSelectGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // The dialog is built once with the argument "1" and then reused; each later open
                // only calls refreshData on it.
                if(groupSelectDialog == null) {
                    groupSelectDialog = new GroupSelectDialog(DriverRegisterActivity.this,"1");
                } else {
                    groupSelectDialog.refreshData();
                }
                groupSelectDialog.setMessage("");
                groupSelectDialog.builder(new OnClickListener() {
                    @Override public void onClick(final View v) {
                        final String addTagIds = groupSelectDialog.getSelectId();
                        // Confirming needs a non-empty selection; otherwise a toast asks for a
                        // group, the dialog stays open and the previous choice is kept.
                        if(TextUtils.isEmpty(addTagIds)){
                            Toast.makeText(DriverRegisterActivity.this, "请选择分组", Toast.LENGTH_SHORT).show();
                        }else{
                            groupSelectDialog.dismiss();
                            // On a valid choice the button shows the selected name and
                            // selectedTagids takes the selected ids.
                            btnSelectGroup.setText(groupSelectDialog.getSelectName());
                            selectedTagids = groupSelectDialog.getSelectId();
                        }
                    }
                }, new OnClickListener() {
                    @Override public void onClick(final View v) {
                        groupSelectDialog.dismiss();
                    }
                });
            }
        });
    }

    private void initBaseHead() {
        initHeaderView();
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_title)).setText("注册账号");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
    }

    /**
     * Checks run in a fixed order: name present, mobile present, mobile format, ID card present,
     * ID card format. The first failure shows a long toast and returns, so each tap shows at most
     * one message. For example, a filled name with an empty mobile reports only the missing mobile
     * and never checks the ID card.
     */
    public void agentRegistDriver(){

        final String nameStr = nameTv.getText().toString();
        if(nameStr==null||nameStr.length()==0) {
            Toast.makeText(this, "注册姓名不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        final String mobileStr = mobileTv.getText().toString();
        if(mobileStr==null||mobileStr.length()==0){
            Toast.makeText(this, "注册手机号不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if(!ToolsUtil.IsPhoneNumber(mobileStr)) {
            Toast.makeText(this, "注册手机号格式不正确", Toast.LENGTH_LONG).show();
            return;
        }

        final String idCardStr = idCardTv.getText().toString();

        if(idCardStr==null||idCardStr.length()==0){
            Toast.makeText(this, "注册身份证不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if(!ToolsUtil.checkIdCard(idCardStr)) {
            Toast.makeText(this, "注册身份证格式不正确", Toast.LENGTH_LONG).show();
            return;
        }

        final ParamMap params = new ParamMap();
        params.put("name", nameStr);
        params.put("idcard", idCardStr);
        params.put("phone", mobileStr);
        // The request carries selectedTagids, which is either the launch group, the confirmed
        // dialog choice, or null.
        final RegisterDriverApi api = new RegisterDriverApi(nameStr,mobileStr,idCardStr,selectedTagids);
        api.fetch(this, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                Toast.makeText(DriverRegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                // Runs only after a successful registration and passes 2, the registered mobile
                // and the tjid from the API's returned data.
                ShareUtils.shareToDriver(DriverRegisterActivity.this,2,mobileStr,api.returnData.tjid);
            }

            @Override
            public void onErr(final String e) {

            }
        });
    }


    public void doBack(final View view) {
        onBackPressed();
    }

    /**
     * Every exit, including the header back button through doBack, reports RESULT_OK with no data.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, null);
        finish();
    }

}
