/*
 * Shows the driver's oil account summary: the delivered balance, the recharged balance, a total
 * line, the transferable amount and a dispatch-oil entry, with taps leading to recharge, transfer
 * out, dispatch oil and the trade record. initView sets up the toolbar, which then starts the
 * balance request and subscribes to MsgEvent on the RxBus; onDestroy releases that subscription.
 * Dispatch results pass through getDispatchoil or goneJd, which set dispath and show or hide the
 * total row. getTotal writes balance plus dispath into the count view only while both
 * balanceLoaded and dispatchLoaded are true.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.MsgEvent;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilDispatchActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.DispatchOilEntity;
import com.galtenia.tapp.ui.driver.utils.RxBus;
import com.galtenia.tapp.widget.MyToolBar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OilInfoAccountActivity extends BaseActivity {


    /**
     * Assigned by OilInfoAccountActivity_ViewBinding; tvActOilAdminOilRecharge,
     * tvActOilAdminOilTransfer and tvOilticketJd also forward their taps to onViewClicked.
     */
    MyToolBar toolbar;
    TextView tvOilticketUsable;
    TextView tvOilticketBlocking;
    TextView tvActOilAdminMyOil;
    TextView tvActOilAdminMyOilCount;
    View view2;
    TextView tvActOilAdminOilRecharge;
    TextView tvActOilAdminOilTransfer;
    View view4;
    View view1;
    LinearLayout llTotal;
    TextView tvOilticketJd;

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
    }

    private void initToolbar() {
        // The right title text opens the trade record list, and the navigation icon closes the
        // screen.
        toolbar.setTitleRightText(getString(R.string.oil_admin_trade_detail))
                .setTitleRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(OilInfoAccountActivity.this, OilTradeRecordActivity.class));
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        toolbar.setTitleText(getString(R.string.oil_admin_title));

        // Data loading starts only after the toolbar listeners are in place.
        initViewData();

        // The subscription is stored in mSubscription so onDestroy can release it; observeOn
        // delivers events on the main thread, where views may be touched.
        mSubscription = RxBus.getDefault().toObservable(MsgEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgEvent>() {

                    @Override
                    public void call(MsgEvent msgEvent) {
                    }
                });
    }

    private void initViewData() {
        queryOilBalance();
    }


    /**
     * Called by the binding's debounced listeners for the three clickable entries; any other id
     * falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_act_oil_admin_oil_recharge:
                startActivity(new Intent(this, NewOilRechargeActivity.class));
                break;
            case R.id.tv_act_oil_admin_oil_transfer:
                startActivity(new Intent(this, NewOilTransferOutActivity.class));
                break;
            case R.id.tv_oilticket_jd://调度油
                startActivity(new Intent(this, OilDispatchActivity.class));
                break;
        }
    }


    //查询余额
    private void queryOilBalance() {
        showLoadingDialog("");

        NyManage.getInstance(this).findOilBalance(new JsonCallback<OilBalanceEntity>() {
            @Override
            public void onSuccess(OilBalanceEntity oilBalanceEntitys) {
                // The dialog is dismissed first on every callback path, before any other work.
                dismissLoadingDialog();

                findOilBalanceData(oilBalanceEntitys);

            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoadingDialog();

                ToastUtils.showShortToastCenter(App.getAppContext(), errorMsg + "");

            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();

                // With code 1 the dialog just closes, and the balances shown earlier stay on
                // screen.
                if (code != 1) {
                    //null=1、可以没有;0=不可以没有
                    ToastUtils.showShortToastCenter(App.getAppContext(), msg + "");

                }
            }
        });
    }

    //查询调度
    private void queryDiapath() {
        // A non-null entity goes to getDispatchoil, and a null entity or an empty reply with code
        // 1 goes to goneJd, so in those cases dispatchLoaded becomes true. A failure or any other
        // empty code only shows a toast and leaves dispatchLoaded as it was.
        NyManage.getInstance(this).queryDispatchoil(new JsonCallback<DispatchOilEntity>() {
            @Override
            public void onSuccess(DispatchOilEntity oilEntity) {

                if (oilEntity != null) {
                    getDispatchoil(oilEntity);
                } else {
                    goneJd();
                }


            }

            @Override
            public void onFailure(String errorMsg) {

                ToastUtils.showShortToastCenter(App.getAppContext(), errorMsg + "");
            }

            @Override
            public void OnNullData(int code, String msg) {
                // code 1 marks empty data as acceptable, so the dispatch row is hidden;
                // any other value shows the message.
                if (code == 1) {
                    goneJd();
                } else {
                    ToastUtils.showShortToastCenter(App.getAppContext(), msg + "");

                }
            }
        });
    }

    /**
     * dispath and balance hold the latest amounts that getTotal adds; the two flags gate getTotal
     * so it writes the total only while both are true.
     */
    private double dispath;
    private double balance;
    private boolean balanceLoaded;
    private boolean dispatchLoaded;

    /**
     * An amount of 0 hides the total row and the dispatch entry. Any other amount is stored and
     * shown on the dispatch entry, tvOilticketJd.
     */
    public void getDispatchoil(DispatchOilEntity oilDispatchEntity) {

        // Set before either branch, so a zero amount also counts as a settled dispatch state for
        // getTotal.
        dispatchLoaded = true;
        if (oilDispatchEntity.getOilamt() == 0) {
            llTotal.setVisibility(View.GONE);
            tvOilticketJd.setVisibility(View.GONE);
        } else {
            llTotal.setVisibility(View.VISIBLE);
            tvOilticketJd.setVisibility(View.VISIBLE);
            dispath = oilDispatchEntity.getOilamt();
            // Html.fromHtml renders the label on one line and the amount in dark grey on the next;
            // for example, dispath 120.5 appears as "120.5" under the label.
            tvOilticketJd.setText(Html.fromHtml("调度油<br><font color='#333333'>" + dispath + "</font>"));

        }
        // Runs after both branches, so the total is refreshed whether the entry was shown or
        // hidden.
        getTotal();
    }

    public void goneJd() {
        // Clears the amount to 0, so a later getTotal adds nothing for dispatch.
        dispatchLoaded = true;
        dispath = 0;
        llTotal.setVisibility(View.GONE);
        tvOilticketJd.setVisibility(View.GONE);
        getTotal();
    }

    public void findOilBalanceData(OilBalanceEntity oilBalanceEntity) {
        // Stored for getTotal, which can later overwrite the count text written below with the
        // combined total.
        balance = oilBalanceEntity.getOilbalance();
        tvOilticketUsable.setText(Html.fromHtml("厂家配送<br><font color='#333333'>" + oilBalanceEntity.getCouponsbalance() + "</font>"));
        tvOilticketBlocking.setText(Html.fromHtml("个人充值<br><font color='#333333'>" + oilBalanceEntity.getRechargebalance() + "</font>"));
        // The nested small tags shrink the grey caption well below the bold balance; for example,
        // 300.0 shows in bold above the caption.
        tvActOilAdminMyOilCount.setText(Html.fromHtml("<strong>" + oilBalanceEntity.getOilbalance() + "</strong><br><font color='#999999'>" +
                "<small><small><small>" +
                "<small>总余额</small></small></small></small></font>"));
        // The transferable amount shown is the recharge balance, not the total; for example,
        // rechargebalance 50.0 gives the label followed by 50.0 in orange.
        tvActOilAdminOilTransfer.setText(Html.fromHtml("转出" + "<font color='#FD6711'> <small>（可转金额：" + oilBalanceEntity.getRechargebalance() + "）</font></small>"));
    }

    Subscription mSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering events to this activity after it is destroyed; the null
        // check covers the case where initToolbar never ran.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private void getTotal() {
        if (balanceLoaded && dispatchLoaded) {
            // Arith.add combines the stored balance and dispatch amount; the result replaces the
            // count text with the same grey caption layout as findOilBalanceData.
            double total = Arith.add(balance, dispath);
            tvActOilAdminMyOilCount.setText(Html.fromHtml(total + "<br><font color='#999999'>" +
                    "<small><small><small>" +
                    "<small>总余额</small></small></small></small></font>"));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_admin;
    }
}
