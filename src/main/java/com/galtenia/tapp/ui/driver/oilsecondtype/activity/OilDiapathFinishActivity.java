/*
 * Shows a summary after oil tickets are unfrozen, built from the string extras given to newIntent.
 * On leaving, it finishes itself and opens OilInfoAccountActivity. The toolbar arrow, the back key
 * and the bound button all go through finishAc.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.ui.driver.new_oil_activity.OilInfoAccountActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.Date;

public class OilDiapathFinishActivity extends BaseActivity {


    MyToolBar toolbar;
    TextView tvUnblockedTitle;
    TextView tvUnblockedData;
    LinearLayout llData;
    Button btFinish;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Delegates to the private no-argument overload, which does all the work.
        initView();
    }

    public static Intent newIntent(Activity context, String type, String amount, String realPrice, String discountPrice, String orderId) {

        Intent intent = new Intent(context, OilDiapathFinishActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("realPrice", realPrice);
        intent.putExtra("discountPrice", discountPrice);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        return intent;
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAc();
            }
        });
        String amount = getIntent().getStringExtra("amount");
        String type = getIntent().getStringExtra("type");
        String realPrice = getIntent().getStringExtra("realPrice");
        String discountPrice = getIntent().getStringExtra("discountPrice");
        getIntent().getStringExtra("orderId");
        String time = DateUtils.dts("yyyy-MM-dd HH:mm:ss", new Date());
        // The title and data texts form two parallel columns of five lines joined by br tags. The
        // data values must stay in the labels' order (amount, paid, discount, method, time) for
        // each row to line up.
        tvUnblockedTitle.setText(Html.fromHtml("解冻油票：<br>支付金额：<br>优惠金额：<br>充值方式：<br>充值时间："));
        tvUnblockedData.setText(Html.fromHtml(amount + "<br>" + realPrice + "<br>" + discountPrice + "<br>" + type + "<br>" + time));

    }

    public void onClick() {
        finishAc();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it leads to the account screen instead of simply closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishAc() {
        // finish only marks the activity to close, so the following startActivity still runs from
        // this context.
        finish();
        startActivity(new Intent(this, OilInfoAccountActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilticket_unblocked_finish;
    }
}
