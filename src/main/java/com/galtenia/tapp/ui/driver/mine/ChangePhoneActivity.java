/*
 * First step of changing the account phone. It shows the current number from the "phone" extra and
 * collects a real name and an ID number. After local checks, it opens ChagePhoneNextActivity with
 * both values in a Bundle. Tapping the ID field opens an IDCardDiaglogs, and this activity, as its
 * IDCardClickListener, writes the returned value into the field. The static activity field lets
 * the next screen finish this one after a successful change.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.IDCardClickListener;
import com.galtenia.tapp.core.utils.PublicToolClass;
import com.galtenia.tapp.core.widget.IDCardDiaglogs;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.Objects;

/*
 * 修改手机号1
 */
public class ChangePhoneActivity extends BaseActivity implements IDCardClickListener {

    TextView tvToolbarTitle;
    Toolbar toolBar;
    TextView tvPhone;
    EditText etRealName;
    EditText etIdcard;
    Button btChangePhoneNext;
    ImageView ivToolbarDelete;
    private String phone;
    /**
     * Assigned in initView so ChagePhoneNextActivity can finish this screen after a successful
     * change. It holds the latest instance created until that instance is finished.
     */
    public static ChangePhoneActivity activity;
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Overwrites any earlier instance, so the next screen finishes the most recently created
        // one.
        activity=this;
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText("修改手机号");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(v -> finish());
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);
        etIdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, with this activity passed both as context and
                // as the listener that receives the chosen ID.
                new IDCardDiaglogs(ChangePhoneActivity.this,ChangePhoneActivity.this).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Both tests matter: a newer instance may already own the field, and a destroy that is not
        // a finish, such as a configuration change, leaves it set.
        if (activity == this && isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * The view argument is ignored; the binding routes only the next button here, and every call
     * runs nextStep.
     */
    public void onClick(View view) {
        nextStep();

    }

    @Override
    public void IDCardClickListener(String idcard) {
        etIdcard.setText(idcard);

    }

    /**
     * 下一步
     */
    private void nextStep() {
        String username = etRealName.getText().toString().trim();
        String idcard = etIdcard.getText().toString().trim();
        // Checks stop at the first failure: empty name, then a name isLegalName rejects, then
        // empty ID; the ID is not checked beyond being non-empty.
        if (TextUtils.isEmpty(username)){
            ToastUtils.showLongToastCenter(App.getAppContext(),"姓名不能为空");
            return;
        }
        if (!PublicToolClass.isLegalName(username)){
            ToastUtils.showLongToastCenter(App.getAppContext(),"请输入正确的姓名");
            return;
        }
        if (TextUtils.isEmpty(idcard)){
            ToastUtils.showLongToastCenter(App.getAppContext(),"身份证号不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        bundle.putString("idcard",idcard);
        Intent intent = new Intent(this,ChagePhoneNextActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
