/*
 * Lets the user enter an amount of oil tickets to unfreeze, asks the server what that amount
 * costs, and then opens NewOilRechargeAffirmActivity with the cost and the amount. On start,
 * queryDispatchoil fetches the frozen balance for the header. An amount typed on the custom
 * keyboard is priced through queryredeem when Done is pressed or, if it was not, when Next is
 * pressed. inputOilTicket tracks the text, redeemedOilTicket and realOilTicket hold the last
 * answered query, and nextPending lets a Next press wait for its query before moving on.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.CashierInputFilter;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.DispatchOilEntity;
import com.galtenia.tapp.widget.MyToolBar;
import com.galtenia.tapp.widget.keyboardview.KeyBoardUtil;
import com.galtenia.tapp.widget.keyboardview.KeyboardTouchListener;

/**
 * 油票解冻输入页面
 **/
public class OilDispatchActivity extends BaseActivity {


    MyToolBar toolbar;
    TextView tvUnblockedYe;
    TextView tvUnblockedHint;
    TextView tvUnblockedPrice;
    EditText etUnblockedInputMoney;
    TextView tvUnblockedYhje;
    AppCompatButton btUnblockedNext;
    ScrollView scroll;
    LinearLayout cons;
    private double inputOilTicket;
    private KeyBoardUtil keyBoardUtil;
    /**
     * realOilTicket is the cashamt from the last answered query, and redeemedOilTicket is the
     * amount of that query. oldInputOilTicket is the amount of the last query sent.
     */
    private double rate, realOilTicket, oldInputOilTicket, balancePocket;
    private double redeemedOilTicket;
    /**
     * Set when Next is pressed before the current amount has been priced. It is cleared when the
     * matching answer arrives or a query fails, so a late answer cannot advance the screen on its
     * own.
     */
    private boolean nextPending;

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar.setTitleText("油票解冻").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        queryDispatchoil();
        keyBoardUtil = new KeyBoardUtil(this, cons, scroll);
        keyBoardUtil.setOnDoneListener(new KeyBoardUtil.OnDoneListener() {
            @Override
            public void onDone() {
                String s = etUnblockedInputMoney.getText().toString().trim();
                // An empty field or a lone dot counts as 0 instead of failing to parse.
                if (TextUtils.isEmpty(s) || ".".equals(s)) {
                    inputOilTicket = 0;


                } else {
                    inputOilTicket = Double.valueOf(s);
                }
                // Only a changed amount is queried. Pressing Done twice on 50 sends one query, and
                // inputOilTicket + "" sends that amount as 50.0.
                if (inputOilTicket != oldInputOilTicket) {
                    queryredeem(inputOilTicket + "");

                }
                oldInputOilTicket = inputOilTicket;

            }
        });

        CashierInputFilter mFilter = new CashierInputFilter(8, 5, 2, "etInputMoney");
        // LengthFilter caps the text at 8 characters after CashierInputFilter has run.
        InputFilter[] filters = {mFilter, new InputFilter.LengthFilter(8)};
        etUnblockedInputMoney.setFilters(filters);

        etUnblockedInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    inputOilTicket = 0;
                    // The price line is hidden while there is no amount to price.
                    tvUnblockedYhje.setVisibility(View.INVISIBLE);

                } else {
                    tvUnblockedYhje.setVisibility(View.VISIBLE);
                    // Only inputOilTicket changes here, with no query. realOilTicket keeps the
                    // value from the last answered query.
                    inputOilTicket = Double.valueOf(s.toString());
                }


            }
        });
        etUnblockedInputMoney.setOnTouchListener(new KeyboardTouchListener(keyBoardUtil, -1));
    }

    private void queryredeem(final String paytotamout) {
        NyManage.getInstance(this).queryredeem(paytotamout, new JsonCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                if (bean != null) {
                    getData(bean);
                    // paytotamout was built from inputOilTicket's string form, so parsing it back
                    // gives the same double, and the equality below holds if the input has not
                    // changed since the query was sent.
                    redeemedOilTicket = Double.valueOf(paytotamout);
                    // If the input changed while the query was in flight, nextPending stays set
                    // and the move waits for an answer that matches the new amount.
                    if (nextPending && redeemedOilTicket == inputOilTicket) {
                        // Cleared before calling onClick, which now takes its last branch, so the
                        // flag does not stay set after the move.
                        nextPending = false;
                        onClick();
                    }

                }
            }

            @Override
            public void onFailure(String reason) {
                // A failure drops any waiting Next, so the user has to press it again.
                nextPending = false;
                ToastUtils.showShortToastCenter(App.getAppContext(), "" + reason);

            }

            @Override
            public void OnNullData(int code, String msg) {
                nextPending = false;
                // Code 1 raises no toast here, while queryDispatchoil sends it to goneJd.
                if (code != 1) {
                    ToastUtils.showShortToastCenter(App.getAppContext(), "" + msg);

                }
            }
        });
    }

    private void queryDispatchoil() {
        NyManage.getInstance(this).queryDispatchoil(new JsonCallback<DispatchOilEntity>() {
            @Override
            public void onSuccess(DispatchOilEntity bean) {
                if (bean != null) {
                    getDispatchoil(bean);

                }  else {
                    goneJd();

                }
            }

            @Override
            public void onFailure(String reason) {
                ToastUtils.showShortToastCenter(App.getAppContext(), "" + reason);

            }

            @Override
            public void OnNullData(int code, String msg) {
                if (code == 1) {
                    goneJd();
                } else  {
                    ToastUtils.showShortToastCenter(App.getAppContext(), "" + msg);
                }
            }
        });
    }

    public void goneJd() {
    }

    public void onClick() {
        if (inputOilTicket == 0) {
            ToastUtils.showShortToastCenter(this, "请输入解冻金额");
        } else if (inputOilTicket != redeemedOilTicket) {
            // The paid amount for this input is not known yet; query it and continue when it returns.
            nextPending = true;
            // Recording the sent amount stops a following Done on the same text from sending a
            // second query.
            oldInputOilTicket = inputOilTicket;
            queryredeem(inputOilTicket + "");
        } else {
            // Reached only when the last answer priced exactly this amount, so realOilTicket
            // belongs to inputOilTicket.
            startActivity(NewOilRechargeAffirmActivity.onIntent(this,
                    realOilTicket, inputOilTicket, 2));

        }
    }

    private void getDispatchoil(DispatchOilEntity bean) {
        double oilamt = bean.getOilamt();
        double cashamt = bean.getCashamt();
        // The discount shown in the hint is whatever Arith.sub returns for oilamt and cashamt.
        double sub = Arith.sub(oilamt, cashamt);
        rate = bean.getDoubleRate();
        tvUnblockedYe.setText("" + oilamt);
        String hint = "解冻" + oilamt + "油票仅需支付" + cashamt + "，<font color='#FC3218'>优惠" + sub + "</font>";
        tvUnblockedHint.setText(Html.fromHtml(hint));
    }

    private void getData(JsonObject bean) {
        // Expects both cashamt and cashamtDiscount in the response; JsonObject.get returns null
        // for a missing key, and the conversion then throws.
        realOilTicket = bean.get("cashamt").getAsDouble();
        double sub = bean.get("cashamtDiscount").getAsDouble();
        tvUnblockedYhje.setText(Html.fromHtml("支付油票：<font color='#FC3218'>" + realOilTicket + "</font>，优惠：<font color='#FC3218'>" + sub + "</font>"));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //如果键盘处于显示状态，则隐藏
            if (keyBoardUtil.isShow) {
                keyBoardUtil.hideKeyboardLayout();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilticket_unblocked;
    }
}
