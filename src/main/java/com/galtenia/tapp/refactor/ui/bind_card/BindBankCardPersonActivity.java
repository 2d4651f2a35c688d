/*
 * Collects a card number, phone number and bank name to start binding a personal bank card. The
 * holder's name comes from the "realname" preference, or from the presenter through getName when
 * that preference is empty. Tapping the search icon or the keyboard's done action asks the
 * presenter to look up the card, and getCardInfoForView fills in the bank name. Tapping next
 * checks the fields and calls bindBankCardFirst. bindBankCardFirst2View then routes by type to
 * either SMS verification or small-deposit verification. EventBus events close this screen when
 * verification succeeds, and they also deliver the bank chosen in SelectBankNameActivity.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.bind_card.BankCardInfo;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBean;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankCardPerson;
import com.galtenia.tapp.refactor.network.mvp.presenter.BindBankCardPersonPresenter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.toolutils.BankCardTextWatcher;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.widget.MyToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 个人认证_绑定银行卡
 */
public class BindBankCardPersonActivity extends BaseMvpActivity<IBindBankCardPerson.IPresenter> implements IBindBankCardPerson.IView, View.OnClickListener, TextView.OnEditorActionListener {
    private MyToolBar mMytoolbar;
    private EditText mEtBankCardNumber;
    private TextView mTvBankCardName;
    private EditText mEtBankCardPhone;
    private Button mBtNext;
    private ImageView ivSearch;
    /**
     * Holds the bank name. It is set by the card lookup or by the bank picker, and clicking it
     * opens the picker.
     */
    private TextView bankName;

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_bank_card_person;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected IBindBankCardPerson.IPresenter createPresenter() {
        return new BindBankCardPersonPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mEtBankCardNumber = (EditText) findViewById(R.id.et_bank_card_number);
        mTvBankCardName = (TextView) findViewById(R.id.tv_bank_card_name);
        mEtBankCardPhone = (EditText) findViewById(R.id.et_bank_card_phone);
        mBtNext = (Button) findViewById(R.id.bt_next);
        ivSearch = findViewById(R.id.iv_search);
        bankName = findViewById(R.id.et_bank);
        bankName.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtBankCardNumber.setOnEditorActionListener(this);
        // The watcher is given the card number field and 4; getEtAccountName removes every space
        // before the number is used.
        mEtBankCardNumber.addTextChangedListener(new BankCardTextWatcher(mEtBankCardNumber,4));
        ivSearch.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("绑定银行卡");
        // The preference defaults to "", so a missing name also triggers the presenter request.
        if (StringUtils.isEmpty(SPUtils.get("realname", ""))) {
            mPresenter.getRealName();
        } else {
            mTvBankCardName.setText(SPUtils.get("realname", ""));
        }
    }


    /**
     * ThreadMode.MAIN delivers events on the main thread, so finish and setText can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // The match is on the verification screen's class, so a success from either path closes
        // this page.
        if (FastUtil.isItTAG(event, BindCardSMSVerificationActivity.class) || FastUtil.isItTAG(event, AccountVerificationActivity.class)) {
            //绑定银行卡成功后，关闭本页面
            finish();
        }
        // This is a separate if, not an else, so every event is checked against both conditions.
        if (FastUtil.isItTAG(event, SelectBankNameActivity.class)) {
           BankBean.DataBean bankBean= event.getBundle().getParcelable("key_bank_bean");
           // If the bundle has no bean under "key_bank_bean", the bank name stays as it was.
           if(bankBean!=null){
               bankName.setText(bankBean.getBankname());
           }
        }
    }

    @Override
    public String getEtAccountName() {
        // Trims, then removes every space, so "6222 0212 3456" becomes "622202123456". This is the
        // form sent to the presenter and passed to the next screens.
        return mEtBankCardNumber.getText().toString().trim().replace(" ", "");
    }

    @Override
    public String getEtPhone() {
        return mEtBankCardPhone.getText().toString().trim();
    }

    public String getBankName() {
        return bankName.getText().toString().trim();
    }

    @Override
    public void getName(IdCardInfoEntity idCardInfoEntity) {
        // Only status 1 fills the label; any other status, or null, leaves the current text.
        if ((idCardInfoEntity != null) && (idCardInfoEntity.getStatus() == 1)) {
            mTvBankCardName.setText(idCardInfoEntity.getName());
        }
    }

    @Override
    public void bindBankCardFirst2View(String identify, String hintMsg, int type) {
        if (type == 1) {
            BindCardSMSVerificationActivity.start(this, identify, getEtPhone(), getEtAccountName());
            showToast(hintMsg);
        } else if (type == 2) {
            AccountVerificationActivity.start(this, mTvBankCardName.getText().toString().trim(),
                    getEtAccountName(), getBankName(), identify);
        } else if (type == 0) {
            ToastHelper.show("未知的绑卡验证方式，请联系客服处理。");
        }
    }

    @Override
    public void getCardInfoForView(BankCardInfo bankCardInfo) {
        if (bankCardInfo != null) {
            // If the lookup has no bank name, the field is cleared rather than keeping an earlier
            // choice.
            bankName.setText(StringUtils.isEmpty(bankCardInfo.getBankname())?"":bankCardInfo.getBankname());
        }
    }

    @Override
    public void onFailedHint() {
        showToast("未找到对应的银行卡信息,请选择开户行");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // An empty card number returns silently here, unlike the next button, which shows
                // a toast.
                if (StringUtils.isEmpty(getEtAccountName())) {
                    return;
                }
                mPresenter.queryCardInfo();
                break;
            case R.id.bt_next:
                // The fields are checked in order (card, phone, bank), and only the first one that
                // fails shows its toast.
                if (StringUtils.isEmpty(getEtAccountName())) {
                    showToast("请输入银行卡号");
                    return;
                } else if (StringUtils.isEmpty(getEtPhone())) {
                    showToast("请输入手机号");
                    return;
                }else if(TextUtils.isEmpty(getBankName())){
                    showToast("请选择开户行");
                    return;
                }
                mPresenter.bindBankCardFirst(getEtPhone(), getEtAccountName(),getBankName());
                break;
            case R.id.et_bank:
                // The chosen bank comes back as an EventBus event handled in onEventMainThread,
                // not as an activity result.
                startActivity(new Intent(this,SelectBankNameActivity.class));
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_DONE:
                // Unlike the search icon, this path does not check for an empty card number first.
                mPresenter.queryCardInfo();
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
