/*
 * Lets the user type an amount and returns it to ReceivingCodeActivity through EventBus. The
 * confirm button is enabled only while the text parses to a positive amount. Tapping it posts a
 * MessageEvent tagged with this class's name, whose bundle carries the trimmed text under
 * "key_money", then closes the screen.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.filter.InputDecimalsFilter;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置金额
 */
public class SettingMoneyActivity extends BaseHeadActivity implements View.OnClickListener {

    private EditText mEtInputMoney;
    private Button mBtnConfirm;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_setting_money;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtInputMoney = findViewById(R.id.et_input_money);
        mBtnConfirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The decimal input filter is capped at 1000000 through setMAX_VALUE.
        mEtInputMoney.setFilters(new InputFilter[]{new InputDecimalsFilter().setMAX_VALUE(1000000)});
        mEtInputMoney.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: empty text disables the button, and any other text
                // enables it only when DataUtil.formatDouble of it is above zero.
                mBtnConfirm.setEnabled(!TextUtils.isEmpty(s) && DataUtil.formatDouble(s.toString()) > 0);
            }
        });
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("设置金额");
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_confirm) {
            Bundle bundle = new Bundle();
            bundle.putString("key_money", getSettingMoney());
            // The event carries the raw text, not a parsed number; the receiver formats it for
            // display and sends it to its presenter.
            EventBus.getDefault().post(MessageEvent.newInstance(SettingMoneyActivity.class.getName(), bundle));
            finish();
        }
    }

    private String getSettingMoney() {
        return mEtInputMoney.getText().toString().trim();
    }

}
