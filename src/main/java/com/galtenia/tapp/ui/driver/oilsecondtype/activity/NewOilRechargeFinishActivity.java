/*
 * Shows the result screen after an oil ticket recharge, filled from the extras that newIntent
 * packs: the payment method text, the paid amount and a type that picks the button label. The
 * toolbar arrow, the back key and the bound button all leave through finishActivity. That method
 * posts a MessageEvent tagged with this class's name on the default EventBus before finishing, so
 * subscribers learn the screen has closed.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NewOilRechargeFinishActivity extends BaseActivity {

    public static final String OILPAYMONEY = "oilPayMoney";
    public static final String OILADDRESS = "oilAddress";
    public static final String OILTYPE = "type";
    MyToolBar toolbar;
    TextView tvFinishMoney;
    TextView tvFinishDec;
    TextView tvFinishDecValue;
    TextView tvFinishTime;
    TextView tvFinishTimeValue;
    AppCompatButton btFinish;
    private int type;

    /**
     * Builds the intent on the application context. Type 0 gives the button one label and 1
     * another; any other value keeps the layout's own label.
     */
    public static Intent newIntent(String oilAddress, String oilPayMoney, int type){
        Intent intent=new Intent(App.getAppContext(),NewOilRechargeFinishActivity.class);
        intent.putExtra(OILADDRESS,oilAddress);
        intent.putExtra(OILPAYMONEY,oilPayMoney);
        intent.putExtra(OILTYPE,type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilticket_recharge_finish_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        pickOtherData();
    }

    private void pickOtherData() {
        Intent intent = getIntent();
        String oilAddress = intent.getStringExtra(OILADDRESS);
        String oilPayMoney = intent.getStringExtra(OILPAYMONEY);
        // A missing type extra reads as 0, which selects the first button label.
        type=intent.getIntExtra(OILTYPE,0);

        if(type==0){
            btFinish.setText("继续加油");
        }else if(type==1){
            btFinish.setText("完成");
        }
        toolbar.setTitleText("充值成功");
        tvFinishDec.setText("充值方式");
        tvFinishDecValue.setText(oilAddress);
        // The amount follows the R.string.rmb text and is wrapped in a big tag, so 12.50 renders
        // as that text followed by an enlarged 12.50.
        tvFinishMoney.setText(Html.fromHtml(getResources().getString(R.string.rmb)+" <big>"+oilPayMoney+"</big>"));
        String time= DateUtils.dts("yyyy-MM-dd HH:mm:ss",new Date());
        tvFinishTimeValue.setText(time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here, without calling super, so that it also posts the closing event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void finishActivity() {
        //发送一个带有标识的消息
        EventBus.getDefault().post(MessageEvent.newInstance(NewOilRechargeFinishActivity.class.getName()));
        finish();
    }

    public void onClick() {
        finishActivity();

    }
}
