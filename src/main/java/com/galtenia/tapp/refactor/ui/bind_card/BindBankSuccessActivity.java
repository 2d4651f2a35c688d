/*
 * Shows the bind-success page, which both verification screens open just before they finish
 * themselves. Its only handled click, btn_finish, closes it.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.view.View;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankSuccess;
import com.galtenia.tapp.refactor.network.mvp.presenter.BindBankSuccessPresenter;

/**
 * 描述:绑卡成功
 */
public class BindBankSuccessActivity extends BaseMvpActivity<IBindBankSuccess.IPresenter> implements IBindBankSuccess.IView, View.OnClickListener {

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_bank_success;
    }

    @Override
    protected IBindBankSuccess.IPresenter createPresenter() {
        return new BindBankSuccessPresenter(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("绑定银行卡");
    }

    @Override
    public void onClick(View v) {
        // Only btn_finish gets this listener in initEvents, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
