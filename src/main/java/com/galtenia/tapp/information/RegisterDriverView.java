/*
 * A form view that registers a driver. Inflating the layout into itself gives it its fields and
 * two buttons: one reveals the hidden field group, the other submits. Submission checks name,
 * phone and ID card in that order and stops with a toast at the first failure. When all checks
 * pass, it sends them through RegisterDriverApi together with the tag string read from
 * CircleDataButton, and on success shows the returned tjid in a label that starts hidden.
 * setMobile lets a caller prefill the phone field.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.RegisterDriverApi;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

public class RegisterDriverView extends LinearLayout {
    LinearLayout register_items;
    Button to_register;
    private final Button do_register;
    EditText tjidTv;
    EditText nameTv;
    EditText mobileTv;
    private final EditText idCardTv;
    private final TextView tjid_show;
    private final CircleDataButton circleDataBtn;
    private Activity activity;

    public RegisterDriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, so this must run
        // before the findViewById lookups below, which would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.register_view, this);
        to_register = (Button) findViewById(R.id.to_register);
        do_register = (Button) findViewById(R.id.do_register);
        tjidTv = (EditText) findViewById(R.id.agent_register_account);
        nameTv = (EditText) findViewById(R.id.agent_register_name);
        mobileTv = (EditText) findViewById(R.id.agent_register_phonenumber);
        register_items = (LinearLayout) findViewById(R.id.register_items);
        idCardTv = (EditText) findViewById(R.id.agent_register_idcard);
        tjid_show = (TextView) findViewById(R.id.tjid_show);
        // Created with this view as its second argument; its inputCircleParam result is sent as
        // the tags of the registration request.
        circleDataBtn = new CircleDataButton(getContext(),this);
        to_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toRegister();
            }
        });
        do_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
    }
    public void setMobile(String mobile) {
        mobileTv.setText(mobile);
    }

    /**
     * Only makes the field group visible; nothing in this class hides it again.
     */
    private void toRegister() {
        register_items.setVisibility(VISIBLE);
    }

    void doRegister() {
        agentRegistDriver();
    }

    /**
     * Each check returns early, so an empty name is reported even if the phone and ID card are
     * also wrong, and no request is sent until all five checks pass.
     */
    public void agentRegistDriver() {
        String nameStr = nameTv.getText().toString();
        if (nameStr == null || nameStr.length() == 0) {
            Toast.makeText(getContext(), "注册姓名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        String mobileStr = mobileTv.getText().toString();
        if (mobileStr == null || mobileStr.length() == 0) {
            Toast.makeText(getContext(), "注册手机号不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(!ToolsUtil.IsPhoneNumber(mobileStr)){
            Toast.makeText(getContext(), "注册手机号格式不正确", Toast.LENGTH_LONG).show();
            return;
        }
        String idCardStr = idCardTv.getText().toString();
        if (idCardStr == null || idCardStr.length() == 0) {
            Toast.makeText(getContext(), "注册身份证不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(!ToolsUtil.checkIdCard(idCardStr)){
            Toast.makeText(getContext(), "注册身份证格式不正确", Toast.LENGTH_LONG).show();
            return;
        }
        ParamMap params = new ParamMap();
        params.put("name", nameStr);
        params.put("idcard", idCardStr);
        params.put("phone", mobileStr);
        // Read at submit time, so it reflects whatever the CircleDataButton holds when the user
        // presses the submit button.
        String  tags = circleDataBtn.inputCircleParam();
        // Declared final because the success callback reads api.returnData after fetch reports
        // success.
        final RegisterDriverApi api = new RegisterDriverApi(nameStr,mobileStr,idCardStr,tags);
        api.fetch(getContext(), new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                Toast.makeText(getContext(), "注册成功", Toast.LENGTH_LONG).show();
                RegisterDriverView.this.showTjidView(api.returnData.tjid);
            }
            @Override
            public void onErr(String error) {

            }
        });
    }

    private void showTjidView(String tjid) {
        tjid_show.setVisibility(VISIBLE);
        tjid_show.setText("您刚刚注册的通行证是：" + tjid);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
