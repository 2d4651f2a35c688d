/*
 * Shows the receipt after a payment: the receiving station, the fuel amount, the paid amount,
 * points and litres passed as intent extras, the payer name and id from shared preferences, and
 * the current time. newIntent packs the five strings under the class's key constants, and initView
 * reads them back, hiding the points and paid-amount rows when their value is zero. Leaving by the
 * back key or through onClick opens OilStationDetailActivity and finishes this screen.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.Date;

public class OilingFinishActivity extends BaseActivity {
    /**
     * Extra keys; OILINGLITRE is private, so outside callers must go through newIntent to set it.
     */
    public static final String OILADDRESS = "oilAddress";
    private static final String OILINGLITRE = "oilingLitre";
    public static final String OILPAYMONEY = "oilPayMoney";
    public static final String OILINGMONEY = "oilingMoney";
    public static final String OILINGINTEGRAL = "oilingIntegral";
    MyToolBar toolbar;
    TextView tvFinishFkrValue;
    TextView tvFinishHint1;
    TextView tvFinishSkfValue;
    TextView tvFinishJyjeValue;
    private TextView mTvFinishIntegral;
    private TextView mTvFinishIntegralValue;
    private TextView mTvFinishJyssValue;
    TextView tvFinishSfje;
    TextView tvFinishSfjeValue;
    TextView tvFinishTimeValue;
    AppCompatTextView tvFinishHint;
    AppCompatButton finish;
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_oil_recharge_finish_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
    }


    public static Intent newIntent(String oilAddress, String oilPayMoney, String oilingMoney,
                                   String oilingIntegral, String oilingLitre) {

        // Uses the application context only to resolve the target class, so the intent can be
        // built without an activity at hand.
        Intent intent = new Intent(App.getAppContext(), OilingFinishActivity.class);
        intent.putExtra(OILADDRESS, oilAddress);
        intent.putExtra(OILPAYMONEY, oilPayMoney);
        intent.putExtra(OILINGMONEY, oilingMoney);
        intent.putExtra(OILINGINTEGRAL, oilingIntegral);
        intent.putExtra(OILINGLITRE, oilingLitre);
        return intent;
    }

    private void initView() {

        toolbar.setTitleText("支付成功").setNavigationIcon(null);

        // These three views are looked up here rather than bound, so this must run after the
        // layout is set.
        mTvFinishIntegral = findViewById(R.id.tv_finish_integral);
        mTvFinishIntegralValue = findViewById(R.id.tv_finish_integral_value);
        mTvFinishJyssValue = findViewById(R.id.tv_finish_jyss_value);

        Intent intent = getIntent();

        String oilAddress = intent.getStringExtra(OILADDRESS);
        String oilPayMoney = intent.getStringExtra(OILPAYMONEY);
        String oilingMoney = intent.getStringExtra(OILINGMONEY);
        String oilingIntegral = intent.getStringExtra(OILINGINTEGRAL);
        String oilingLitre = intent.getStringExtra(OILINGLITRE);

        String realname = SPUtils.get("realname", "");
        String tjId = SPUtils.get("TjId", "");
        // With a stored real name the line reads the name followed by the id in smaller type in
        // parentheses; otherwise only the id is shown.
        if (!TextUtils.isEmpty(realname))
            tvFinishFkrValue.setText(Html.fromHtml(realname + "(<small>" + tjId + ")</small>"));
        else
            tvFinishFkrValue.setText(tjId);

        tvFinishSkfValue.setText(oilAddress);
        tvFinishJyjeValue.setText(Html.fromHtml("<font color= '#fe5c34'>" + oilingMoney + "</font>"));
        tvFinishSfjeValue.setText(Html.fromHtml("<font color= '#fe5c34'>" + oilPayMoney + "</font>"));
        mTvFinishIntegralValue.setText(Html.fromHtml("<font color= '#fe5c34'>" + oilingIntegral + "</font>"));
        mTvFinishJyssValue.setText(Html.fromHtml("<font color= '#fe5c34'>" + oilingLitre + "</font> L"));

        // Double.valueOf throws on a null or non-numeric extra, so callers must pass numeric
        // strings. For example, "0.00" parses to 0.0 and hides the points label and value, while
        // "12" shows them.
        if (Double.valueOf(oilingIntegral) == 0.00) {
            mTvFinishIntegralValue.setVisibility(View.GONE);
            mTvFinishIntegral.setVisibility(View.GONE);
        } else {
            mTvFinishIntegralValue.setVisibility(View.VISIBLE);
            mTvFinishIntegral.setVisibility(View.VISIBLE);
        }

        // The same zero test hides the paid-amount row.
        if (Double.valueOf(oilPayMoney) == 0.00) {
            tvFinishSfjeValue.setVisibility(View.GONE);
            tvFinishSfje.setVisibility(View.GONE);
        } else {
            tvFinishSfjeValue.setVisibility(View.VISIBLE);
            tvFinishSfje.setVisibility(View.VISIBLE);
        }

        // Stamps the time this screen is built, not a time taken from the payment data.
        tvFinishTimeValue.setText(DateUtils.dts("yyyy-MM-dd HH:mm:ss", new Date()));
    }

    public void onClick() {
        finishActivity();
    }

    private void finishActivity() {
        // The detail screen is started with a new intent that carries no extras.
        startActivity(new Intent(this, OilStationDetailActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            // super.onKeyDown is not called for the back key, so the default back handling does
            // not run after the redirect.
            return false;//不执行父类按键处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
