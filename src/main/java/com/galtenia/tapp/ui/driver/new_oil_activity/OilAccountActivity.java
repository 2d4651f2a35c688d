/*
 * Shows a diesel oil account: today's price per litre, the account name with its id, and the
 * oil-ticket amount, with taps that open the trade record list or leave the screen. onCreate binds
 * the views, makes the bars transparent, wires the click handlers, and then starts a chain of two
 * requests. The balance request is issued only from the success callback of the price request, so
 * todayOilMoney is already parsed when the balance reply arrives. A failed or empty price reply
 * ends the chain without loading the account.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.AccountBalance;
import com.galtenia.tapp.bean.OilPrice;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.toolutils.payui.PayFragment;
import com.yanzhenjie.sofia.Sofia;
import com.yanzhenjie.sofia.StatusView;

public class OilAccountActivity extends AppToolbarActivity {


    /**
     * Filled in by ButterKnife.bind in onCreate through OilAccountActivity_ViewBinding, and null
     * before that call.
     */
    StatusView status_view;
    Toolbar toolbar;
    TextView tv_oil_mingxi;
    TextView tv_oil_chongzhi;
    ImageView iv_back;
    TextView tv_oil_price;
    TextView oil_account_name;
    TextView my_oil;
    TextView oil_price;

    private PayFragment fragment;
    private double payMoney = 0.00;
    private double todayOilMoney = 0.0;//今日油价
    private String userName = "";//柴油油帐名字
    private String tjid = "";//柴油油帐Id
    private double oil = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it, and bind
        // must precede initToolBar and initView, which dereference the bound fields.
        setContentView(R.layout.activity_iol_recharge1);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        queryOilPrice();

    }

    private void queryOilPrice() {
        // The dialog is hidden on every callback path of this request: success, failure and empty
        // data.
        showProgressDialog("数据加载中....");

        NyManage.getInstance(this).queryOilPrice(new JsonCallback<OilPrice>() {

            @Override
            public void onSuccess(OilPrice oilPrice) {
                hideProgressDialog();

                tv_oil_price.setText("今日油价:" + oilPrice.getPrice() + "元/升");

                // A null price is read as 0.0, so the parse does not see a null string; for
                // example, "6.85" becomes 6.85.
                todayOilMoney = Double.parseDouble(oilPrice.getPrice() == null ? "0.0" : oilPrice.getPrice());
                // The only call site of the balance query, so account data loads only after a
                // successful price reply.
                queryOilBalance();
            }

            @Override
            public void onFailure(String errorMsg) {

                // Failure only hides the dialog: no message is shown and the account is not
                // queried.
                hideProgressDialog();
            }

            @Override
            public void OnNullData(int code, String msg) {
                hideProgressDialog();

            }
        });
    }

    private void queryOilBalance() {
        NyManage.getInstance(this).oilBalance(new JsonCallback<AccountBalance>() {
            @Override
            public void onSuccess(AccountBalance entity) {
                // Shown as name(id), so a name "A" with id "12" displays "A(12)".
                oil_account_name.setText(entity.getName() + "(" + entity.getTjid() + ")");
                userName = entity.getName();
                tjid = entity.getTjid();
                oil = entity.getOil();

                if (entity.getOil() != 0.0) {
                    Arith.div1(todayOilMoney, oil, 5);
                }
                my_oil.setText("我的油票: " + oil);
            }

            @Override
            public void OnNullData(int code, String msg) {
                // An empty reply shows a toast and leaves userName, tjid and oil at their previous
                // values.
                ToastUtils.showLongToastCenter(OilAccountActivity.this, "暂无油帐数据");
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showLongToastCenter(OilAccountActivity.this, errorMsg);
            }
        });
    }


    private void initToolBar() {

        // Lets the layout extend beneath a transparent status bar and gives the navigation bar a
        // white background.
        Sofia.with(this)
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.white))
                .invasionStatusBar()
                .statusBarBackground(Color.TRANSPARENT);

        // Alpha 0 makes the backgrounds of the status view and the toolbar fully transparent.
        setAnyBarAlpha(0);


    }

    /**
     * 对状态栏、ToolBar的透明度进行设置
     *
     * @param alpha 透明度
     */
    private void setAnyBarAlpha(int alpha) {
        // mutate() gives each view its own drawable state, so changing the alpha does not change
        // other views that share the same background drawable.
        status_view.getBackground().mutate().setAlpha(alpha);
        toolbar.getBackground().mutate().setAlpha(alpha);
    }

    private void initView() {
        tv_oil_mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OilAccountActivity.this, OilTradeRecordActivity.class));
            }
        });
        tv_oil_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recharge is not available from this screen; the tap only shows a toast saying
                // the feature is not open yet.
                ToastUtils.showLongToastCenter(OilAccountActivity.this, "功能尚未开放");
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

}
