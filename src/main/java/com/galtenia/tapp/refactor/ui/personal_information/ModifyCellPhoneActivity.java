/*
 * Changes the phone number bound to the account. The user first requests an SMS code for the new
 * number, then submits the number and the code through the presenter. The presenter reports back
 * through sendSmsSuc and modifySucForView. On success the new number is stored; two seconds later
 * SPUtils is cleared and the login screen opens as the only activity in a new task.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IModifyNumber;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.ModifyNumPresenter;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.TimeCount;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ModifyCellPhoneActivity extends BaseMvpActivity<IModifyNumber.IPresenter> implements IModifyNumber.IView, View.OnClickListener {
    private MyToolBar mMytoolbar;
    private EditText mEtInputPhone;
    private EditText mEtInputYzm;
    private Button mBtSendCode;
    private Button mBtCommit;
    /**
     * Number last submitted through bt_commit. modifySucForView stores this value, not the current
     * field text.
     */
    private String mPhone = "";
    private TimeCount timeCount;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone);
        mEtInputYzm = (EditText) findViewById(R.id.et_input_yzm);
        mBtSendCode = (Button) findViewById(R.id.bt_send_code);
        mBtCommit = (Button) findViewById(R.id.bt_commit);
        mBtCommit.setOnClickListener(this);
        mBtSendCode.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("修改手机号码");
    }

    @Override
    public void modifySucForView() {
        SPUtils.put("imobile", mPhone);
        ToastUtils.showLongToastCenter(getApplicationContext(), "修改成功,请重新登录");
        // The two-second timer lets the success toast be read before leaving; the empty error
        // handler ignores any error from the timer.
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            SPUtils.clear(ModifyCellPhoneActivity.this);
            finish();
            Intent intent = new Intent();
            intent.setClass(ModifyCellPhoneActivity.this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
            // return to logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }, e -> {
        });
    }

    @Override
    public void sendSmsSuc() {
        ToastUtils.showLongToastCenter(App.getInstance(), "验证码发送成功，请注意查收");
        // The countdown is created on the first successful send and reused for later sends.
        if (timeCount == null) {
            timeCount = new TimeCount(60000, 1000, mBtSendCode);
        }
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected IModifyNumber.IPresenter createPresenter() {
        return new ModifyNumPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                mPhone = mEtInputPhone.getText().toString().trim();
                String yzm = mEtInputYzm.getText().toString().trim();
                // Submit checks only RegexpUtil.matchPhone and a non-empty code, while the send
                // path also requires exactly 11 characters.
                if (!RegexpUtil.matchPhone(mPhone)) {
                    ToastUtils.showShortToastCenter(getApplicationContext(), "请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(yzm)) {
                    ToastUtils.showShortToastCenter(getApplicationContext(), "请输入验证码");
                    return;
                }
                mPresenter.modify(mPhone, yzm);
                break;
            case R.id.bt_send_code:
                String phone = mEtInputPhone.getText().toString().trim();
                if (phone.length() != 11 || !RegexpUtil.matchPhone(phone)) {
                    ToastUtils.showShortToastCenter(this, "请输入正确的手机号");
                    return;
                }
                // The code for the new number is requested through the presenter's sendSmsEncrypt.
                mPresenter.sendSmsEncrypt(phone);
                break;
        }
    }
}
