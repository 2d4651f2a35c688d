/*
 * Shows a finished recharge's amount, time and transaction id, taken from the intent extras, and
 * offers a customer-service call from tv_call.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.widget.MyToolBar;

/**
 *
 * 功    能：充值成功
 */

public class OilCardRechargeFinishActivity extends BaseActivity {

    MyToolBar toolbar;
    TextView tvMoney;
    TextView tvTime;
    TextView tvOrderid;

    /**
     * These key values match the literals that OilCardRechargeActivity.cardRehargeSuc puts into
     * the intent.
     */
    public static final String ORDER_ID = "id";
    public static final String ORDER_TIME = "time";
    public static final String ORDER_MONEY = "money";

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilcard_record_detail_ing;
    }

    @Override
    public void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {
        toolbar.setTitleText("充值详情");
        // getStringExtra returns null for a missing key. Each value passes through
        // StringUtils.isEmetyString before it is shown.
        String orderId = getIntent().getStringExtra(ORDER_ID);
        String amount = getIntent().getStringExtra(ORDER_MONEY);
        String time = getIntent().getStringExtra(ORDER_TIME);
        tvMoney.setText(StringUtils.isEmetyString(amount));
        tvOrderid.setText(StringUtils.isEmetyString(orderId));
        tvTime.setText(StringUtils.isEmetyString(time));
    }

    public void onClick() {
        // Runs on a tv_call click through the binding. It hands the fixed number to
        // DialogUtil.showCallDialog.
        DialogUtil.showCallDialog("0000-12345678", this);
    }
}
