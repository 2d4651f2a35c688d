/*
 * Asks for a six-digit payment password before removing a bound bank card. start passes the card
 * number as the "key_card_num" extra, which getAccountno reads back. When the unbind button is
 * pressed, the presenter pulls both the password and that number through the view methods. The
 * button stays hidden until exactly six characters are entered. On success, unBindBank2View
 * broadcasts the change, shows a toast and closes, while the header's right text opens the
 * forgot-password SMS flow with the stored phone number.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.PasswordInputView;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.IUnbindBankCard;
import com.galtenia.tapp.refactor.network.mvp.presenter.UnbindBankCardPresenter;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

public class UnbindBankCardActivity extends BaseMvpActivity<IUnbindBankCard.IPresenter> implements IUnbindBankCard.IView, View.OnClickListener {
    private PasswordInputView mPasswordInputView = null;
    private Button mBtnUnbind = null;

    public static void start(Activity from, String accountno) {
        Intent intent = new Intent(from, UnbindBankCardActivity.class);
        intent.putExtra("key_card_num", accountno);
        from.startActivity(intent);
    }

    @Override
    protected IUnbindBankCard.IPresenter createPresenter() {
        return new UnbindBankCardPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mPasswordInputView = (PasswordInputView) findViewById(R.id.password_input_view);
        mBtnUnbind = (Button) findViewById(R.id.btn_unbind);
    }


    @Override
    public void initEvents() {
        super.initEvents();
        mBtnUnbind.setOnClickListener(this);
        mPasswordInputView.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the length on every edit: at 6 characters the button shows,
                // and at any other length it is gone again.
                mBtnUnbind.setVisibility(s.length() == 6 ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("验证支付密码").setRightText("忘记密码");
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void onRightClick(View view) {
        SMSVerificationActivity.forgetPasswordstart(this, DataUtil.getPhone());
    }

    @Override
    public String getPassword() {
        // Trimmed so that surrounding whitespace does not count toward the password.
        return mPasswordInputView.getText().toString().trim();
    }

    @Override
    public String getAccountno() {
        if (getIntent() != null) {
            // Yields null if the extra was never set; the empty string is returned only when there
            // is no intent at all.
            return getIntent().getStringExtra("key_card_num");
        }
        return "";
    }

    @Override
    public void unBindBank2View() {
        // Event subscribers learn of the unbind before this screen finishes.
        EventBusHelper.bankUnbindStateFinish();
        ToastHelper.show("解绑成功!");
        finish();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_unbind) {
            mPresenter.unBindBank();
        }
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_unbind_bank_card;
    }
}
