/*
 * Shows the screen that confirms an oil payment. newIntent puts an address string and an amount
 * string into extras, and initView hands off to pickOtherData. That method reads both extras back
 * and writes them, together with a payment time taken from the device clock, into three of the
 * bound text views.
 */
package com.galtenia.tapp.ui.driver.mine.oil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;

import java.util.Date;

public class NewOilRechargeFinishActivity extends BaseActivity {
    /**
     * Both keys are read again in pickOtherData, so renaming a key on only one side makes that
     * extra come back null.
     */
    public final static String OILADDRESS="oilAddress";
    public final static String OILPAYMONEY="oilPayMoney";
    @BindView(R.id.tv_money_finish_dec)
    TextView tvMoneyFinishDec;
    @BindView(R.id.tv_money_finish)
    TextView tvMoneyFinish;
    @BindView(R.id.tv_money_finish_info)
    TextView tvMoneyFinishInfo;
    @BindView(R.id.tv_money_finish_info_address)
    TextView tvMoneyFinishInfoAddress;

    public static Intent newIntent(String oilAddress,String oilPayMoney){
        Intent intent=new Intent(App.getAppContext(),NewOilRechargeFinishActivity.class);
        intent.putExtra(OILADDRESS,oilAddress);
        intent.putExtra(OILPAYMONEY,oilPayMoney);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_oil_recharge_finish2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pickOtherData();
    }

    private void pickOtherData(){
        Intent intent=getIntent();
        String amdress=intent.getStringExtra(OILADDRESS);
        String amount=intent.getStringExtra(OILPAYMONEY);
        // getStringExtra returns null for a missing extra, and string concatenation then shows the
        // word null after the label.
        tvMoneyFinishDec.setText(getResources().getString(R.string.collect_tickets)+":  "+amdress);
        // The amount is shown exactly as it was passed, with only the yuan sign added, so "12.5"
        // appears as 12.5元.
        tvMoneyFinishInfo.setText(getResources().getString(R.string.pay_surplus_nub)+": "+amount+"元");
        // The time is taken when the view is set up, not when the payment was made elsewhere.
        tvMoneyFinishInfoAddress.setText("付款时间: "+ DateUtils.dts("yyyy-MM-dd HH:mm:ss",new Date()));
    }
}
