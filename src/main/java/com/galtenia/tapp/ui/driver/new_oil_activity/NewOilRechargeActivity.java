/*
 * Recharge entry screen. It shows the member number and real name stored in SPUtils, fetches the
 * oil balance when created, and lets the user type an amount. Views are bound by
 * NewOilRechargeActivity_ViewBinding, which routes the confirm and back clicks to onViewClicked. A
 * valid amount is passed, together with the stored balance, to NewOilRechargeAffirmActivity. The
 * screen closes itself when an EventBus MessageEvent tagged with NewOilRechargeFinishActivity
 * arrives.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.toolutils.CashierInputFilter;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.NewOilRechargeAffirmActivity;
import com.yanzhenjie.sofia.Sofia;
import com.yanzhenjie.sofia.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOilRechargeActivity extends AppToolbarActivity {

    public static final String PAYPARAM = "weiXinPay";//支付参数

    StatusView statusView;
    Toolbar toolbar;
    TextView tvOilPrice;
    EditText etRecharge;
    AppCompatButton btnOk;
    TextView oilAccountCount;
    TextView tvOilAccountName;
    //充值金额
    private double amount;
    //余额
    private double balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_new_recharge);
        // Must run before initToolbar and initView, which use the bound views, and before any
        // click can reach onViewClicked.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the finish event is received for the
        // activity's whole lifetime, including while later screens are on top of it.
        EventBus.getDefault().register(this);

        initToolbar();
        initView();

        queryOilBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initToolbar() {
        Sofia.with(this)
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.white))
                .invasionStatusBar()
                .statusBarBackground(Color.TRANSPARENT);
        // Drawable alpha runs from 0 to 255, so 20 leaves the status view and toolbar backgrounds
        // nearly transparent.
        setAnyBarAlpha(20);
    }

    private void setAnyBarAlpha(int alpha) {
        // mutate() gives each view its own drawable state, so the alpha change does not spread to
        // other users of the same background resource.
        statusView.getBackground().mutate().setAlpha(alpha);
        toolbar.getBackground().mutate().setAlpha(alpha);
    }

    private void initView() {
        tvOilPrice.setText("会员号：" + SPUtils.get("TjId", ""));
        tvOilAccountName.setText(SPUtils.get("realname", ""));

        //只允许输入两位小数
        InputFilter[] filters = {new CashierInputFilter(8, 5, 2, "etInputMoney"),
                new InputFilter.LengthFilter(8)};
        // The second filter caps the text at 8 characters, on top of the decimal filter.
        etRecharge.setFilters(filters);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only events tagged for NewOilRechargeFinishActivity close this screen; other
        // MessageEvents are ignored.
        if (FastUtil.isItTAG(messageEvent, NewOilRechargeFinishActivity.class)) {
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String moneyStr = etRecharge.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and is
                // rejected before parsing.
                if (StringUtils.isEmpty(moneyStr)) {
                    ToastUtils.showShortToastCenter(App.getAppContext(), "请输入充值金额");
                    return;
                }
                amount = Double.parseDouble(moneyStr);
                // Zero is rejected as well: "0.00" parses to 0.0 and fails this check.
                if (amount <= 0) {
                    ToastUtils.showShortToastCenter(App.getAppContext(), "您充值的金额不能低于零");
                    return;
                }
                // balance holds whatever the balance query stored. It is still 0 if that query
                // failed, returned no data, or has not answered yet.
                Intent intent = NewOilRechargeAffirmActivity
                        .onIntent(this, amount, balance, 1);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void queryOilBalance() {
        // Each of the three callbacks hides the dialog, so it closes whichever way the query
        // answers.
        showProgressDialog("");
        NyManage.getInstance(this).findOilBalance(new JsonCallback<OilBalanceEntity>() {
            @Override
            public void onSuccess(OilBalanceEntity oilBalanceEntity) {
                hideProgressDialog();
                // The displayed figure comes from getOilbalance, while the value kept for the
                // confirm step comes from getSelbalance; the two are read separately.
                oilAccountCount.setText(oilBalanceEntity.getOilbalance() + "");
                balance = oilBalanceEntity.getSelbalance();
            }

            @Override
            public void onFailure(String msg) {
                hideProgressDialog();
            }

            @Override
            public void OnNullData(int code, String message) {
                hideProgressDialog();
            }
        });
    }
}
