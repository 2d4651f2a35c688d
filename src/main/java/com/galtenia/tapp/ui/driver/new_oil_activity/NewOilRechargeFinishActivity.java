/*
 * Payment result screen that fills its text views from three string extras of the launching Intent
 * and shows the current device time as the payment time. ButterKnife binds the views in onCreate
 * before pickOtherData reads them. The back button posts an RxBus MsgEvent of type 11 and then
 * finishes.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.MsgEvent;
import com.galtenia.tapp.toolutils.DateUtil;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import java.util.Date;

public class NewOilRechargeFinishActivity extends AppCompatActivity {

    public static final String OILPAYMONEY = "oilPayMoney";//支付的金额
    public static final String OILPAYMLITRE = "oilPayLiter";//升数
    public static final String OILADDRESS = "oilAddress";//地址

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_money_finish)
    TextView tvMoneyFinish;
    @BindView(R.id.tv_money_finish_dec)
    TextView tvMoneyFinishDec;
    @BindView(R.id.tv_money_finish_info)
    TextView tvMoneyFinishInfo;
    @BindView(R.id.tv_money_finish_info_litre)
    TextView tvMoneyFinishInfoLitre;
    @BindView(R.id.tv_money_finish_info_address)
    TextView tvMoneyFinishInfoAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oil_recharge_finish);
        ButterKnife.bind(this);

        pickOtherData();
    }

    /**
     * 获取其余的数据
     */
    private void pickOtherData() {
        Intent intent = getIntent();
        String oilAddress = intent.getStringExtra(OILADDRESS);
        // A missing extra comes back as null and is shown as the text "null" after its label.
        String oilPayMoney = intent.getStringExtra(OILPAYMONEY);
        String oilPayLiter = intent.getStringExtra(OILPAYMLITRE);
        tvMoneyFinishDec.setText("收票方: "+oilAddress);
        tvMoneyFinishInfo.setText("支付油票: "+oilPayMoney);
        tvMoneyFinishInfoLitre.setText("加油升数："+oilPayLiter+"升");
        // The time is read when the screen is created, not taken from the Intent.
        tvMoneyFinishInfoAddress.setText("付款时间: "+ DateUtil.getDateStr(new Date()));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setType(11);
        // Posted just before finish(). Only this back button posts the event, so leaving the
        // screen any other way sends nothing.
        RxBus.getDefault().post(msgEvent);
        finish();
    }
}
