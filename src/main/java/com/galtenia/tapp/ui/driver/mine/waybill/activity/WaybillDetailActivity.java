/*
 * Shows one waybill fetched by id from the server, switches which panels and step markers are
 * visible according to its status, and offers paying, cancelling and calling the shipper. loadData
 * fills the fields and, for status 0, starts a WaybillTimeCount on the remaining validity time, or
 * cancels at once if none is left. cancelOrder is reached from the confirm dialog, from an expired
 * countdown and from a "shock" string on RxBus. On success it redraws the page as cancelled and
 * posts "cancel_order". The countdown and the RxBus subscription are shared state that onDestroy
 * releases.
 */
package com.galtenia.tapp.ui.driver.mine.waybill.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.NYBaseActivity;
import com.galtenia.tapp.bean.WaybillDetailBean;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.core.widget.RoundImageView;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.GeneralUtil;
import com.galtenia.tapp.toolutils.WaybillTimeCount;
import com.galtenia.tapp.ui.driver.departure.CashRegisterActivity;
import com.galtenia.tapp.ui.driver.utils.RxBus;
import com.cyvevo.refreshlayout.StatusViewLayout;

import rx.Subscription;

import util.xgway.utillibrary.TimeUtil;

/**
 * 运单详情页
 */
public class WaybillDetailActivity extends NYBaseActivity implements StatusViewLayout.OnReloadListener {
    /**
     * None of these views is assigned in this class, so all must be bound before initView runs.
     */
    RoundImageView ivShiperHead;
    TextView tvShiperName;
    TextView tvShiperTel;
    TextView tvIdcard;
    TextView tvPlace;
    TextView tvGoodsType;
    TextView tvGoodsWeight;
    TextView tvCarType;
    TextView tvInformationMoney;
    TextView tvOrderNumber;
    TextView tvOrderTime;
    TextView tvCancel;
    TextView tvCountDown1;
    TextView tvCountDown;
    LinearLayout countDownLayout;
    LinearLayout orderStatusLayout;
    ImageView ivDot1;
    TextView tvIntransit;
    TextView tvIntransitGray;
    FrameLayout flIntransitLayout;
    ImageView ivDot2;
    TextView tvPayInformationMoney;
    TextView tvPayInformationMoneyGray;
    FrameLayout flPayInformationLayout;
    ImageView ivDot3;
    TextView tvCompleted;
    TextView tvCompletedGray;
    FrameLayout flCompletedLayout;
    TextView tvCanceled;
    TextView tvPay;
    LinearLayout callLayout;
    LinearLayout payLayout;
    StatusViewLayout mLayout;
    Toolbar toolbar;
    TextView toolbarTitle;

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("运单详情");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Three coloured spans, gray text around an orange phrase, shown as the hint beside the
        // countdown.
        Spanned tips = Html.fromHtml("<font color='#999999'>其他司机</font><font color='#ff883f'>抢先支付</font><font color='#999999'>后您的运单将被取消</font>");
        tvCountDown1.setText(tips);

        // The id must be read before loadData, which sends it in the request.
        waybillId = getIntent().getStringExtra(WAYBILL_ID);
        loadData();


        // Every String posted on RxBus arrives here, but only "shock" acts, cancelling the current
        // waybill. The subscription is kept so onDestroy can end it.
        subscribe = RxBus.getDefault().toObservable(String.class).subscribe(event -> {
            if (event.equals("shock")) {
                cancelOrder();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for a new waybill id and reloads. Any running countdown is stopped
        // when the reply reaches onSuccess.
        super.onNewIntent(intent);
        waybillId = intent.getStringExtra(WAYBILL_ID);
        loadData();

    }

    private void loadData() {
        // Status codes passed to StatusViewLayout: 10 before the request, 11 once data arrives, 12
        // on a null bean or a handled null-data reply, 13 on failure.
        mLayout.setStatus(10);
        NyManage.getInstance(mContext).getWaybillDetail(waybillId, new JsonCallback<WaybillDetailBean>() {
            @Override
            public void onSuccess(WaybillDetailBean waybillDetailBean) {
                // The previous countdown is cancelled first, so a reload or a null reply never
                // leaves an old timer writing to tvCountDown.
                if (timeCount != null) {
                    timeCount.cancel();
                    timeCount = null;
                }
                if (waybillDetailBean == null) {
                    mLayout.setStatus(12);
                    return;
                }

                mLayout.setStatus(11);

                // Visibility is switched before the fields are filled. A status other than -1, 0,
                // 1 or 2 leaves every panel as it was.
                switchWaybillStatus(waybillDetailBean.getStatus());

                tvPlace.setText(waybillDetailBean.getAddress());
                tvGoodsType.setText("货物类型：" + waybillDetailBean.getGname());
                tvGoodsWeight.setText("货物重量：" + waybillDetailBean.getCompany());
                tvCarType.setText("车长车型：" + waybillDetailBean.getCartinfo());
                tvInformationMoney.setText("信息费：¥" + waybillDetailBean.getPrice());
                tvOrderNumber.setText("订单编号：" + waybillDetailBean.getOrderid());
                tvOrderTime.setText("订单时间：" + TimeUtil.getTime(waybillDetailBean.getCreatetime(), TimeUtil.DATE_FORMAT_HOUR_MIN));

                ImageLoaderProxy.getInstance().displayImage(waybillDetailBean.getShipperhred(), ivShiperHead, R.drawable.image_avatar);
                tvShiperName.setText(waybillDetailBean.getShippername());
                if (TextUtils.isEmpty(waybillDetailBean.getShippertel())) {
                    tvShiperTel.setVisibility(View.GONE);
                } else {
                    tvShiperTel.setVisibility(View.VISIBLE);
                    tvShiperTel.setText(waybillDetailBean.getShippertel());
                }
                // Saved even when empty, in which case callPhone does nothing.
                tel = waybillDetailBean.getShippertel();
                tvIdcard.setText("身份证号：" + waybillDetailBean.getShipperidcard());

                tvPay.setText("支付" + waybillDetailBean.getPrice() + "元");

                if (waybillDetailBean.getStatus() == 0) {//待支付
                    // Valid time is multiplied by 60 000 to get milliseconds, so createtime and
                    // servertime are taken as milliseconds too.
                    long validTime = waybillDetailBean.getValidtime() * 60 * 1000;
                    long createTime = waybillDetailBean.getCreatetime();

                    long serverTime = waybillDetailBean.getServertime();

                    // Using the server's time avoids depending on the phone clock. Example:
                    // validtime 30, createtime 1 000 000, servertime 2 000 000 gives 1 000 000 + 1
                    // 800 000 − 2 000 000 = 800 000 ms, counted down in 1000 ms steps on
                    // tvCountDown.
                    long countDownTime = createTime + validTime - serverTime;
                    if (countDownTime > 0) {
                        timeCount = new WaybillTimeCount(countDownTime, 1000L, tvCountDown);
                        timeCount.start();
                    } else {
                        // Zero or negative time left means the payment window has passed, so the
                        // waybill is cancelled without asking.
                        cancelOrder();
                    }
                }

            }

            @Override
            public void onFailure(String message) {
                mLayout.setStatus(13);
            }

            @Override
            public void OnNullData(int code, String message) {
                // Code 1 gets no toast and no status change, leaving the status that was set at
                // the start of loadData.
                if (1 != code) {
                    showToast(message);
                    mLayout.setStatus(12);
                }

            }
        });
    }

    private String tel;
    private Subscription subscribe;

    /**
     * Each case sets all six shared panels explicitly, so moving between statuses leaves none
     * showing from the earlier one. Status -1 hides everything except the cancelled label. Cases 1
     * and 2 also swap gray step labels for highlighted layouts and move the dot image to the step
     * reached.
     */
    private void switchWaybillStatus(int waybillStatus) {
        switch (waybillStatus) {
            case -1://已取消
                tvCancel.setVisibility(View.GONE);
                tvCanceled.setVisibility(View.VISIBLE);
                countDownLayout.setVisibility(View.GONE);
                orderStatusLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
                break;
            case 0://待支付
                tvCancel.setVisibility(View.VISIBLE);
                tvCanceled.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.VISIBLE);
                orderStatusLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.VISIBLE);
                callLayout.setVisibility(View.GONE);
                break;
            case 1://进行中
                tvCancel.setVisibility(View.GONE);
                tvCanceled.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
                orderStatusLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.VISIBLE);
                flPayInformationLayout.setVisibility(View.GONE);
                tvPayInformationMoneyGray.setVisibility(View.VISIBLE);
                tvIntransitGray.setVisibility(View.GONE);
                flIntransitLayout.setVisibility(View.VISIBLE);
                ivDot1.setImageResource(R.drawable.image_point_nor);
                ivDot2.setImageResource(R.drawable.image_point);
                break;
            case 2://已完成
                tvCancel.setVisibility(View.GONE);
                tvCanceled.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
                orderStatusLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
                flPayInformationLayout.setVisibility(View.GONE);
                tvPayInformationMoneyGray.setVisibility(View.VISIBLE);
                flCompletedLayout.setVisibility(View.VISIBLE);
                tvCompletedGray.setVisibility(View.GONE);
                ivDot1.setImageResource(R.drawable.image_point_nor);
                ivDot3.setImageResource(R.drawable.image_point);
                break;
        }
    }

    public static final String WAYBILL_STATUS = "waybill_status";
    public static final String WAYBILL_ID = "waybill_id";
    private String waybillId;

    /**
     * Set back to null wherever it is cancelled.
     */
    private WaybillTimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_waybill_detail_layout;
    }

    /**
     * Dispatches by view id. call_layout and iv_call_phone both lead to dialling.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_layout:
            case R.id.iv_call_phone:
                callPhone();
                break;
            case R.id.pay_layout:
                Intent intent = new Intent(mContext, CashRegisterActivity.class);
                // CashRegisterActivity receives the waybill id under the key "order_info".
                intent.putExtra("order_info", waybillId);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                // Cancelling happens only after the user confirms, and either button closes the
                // dialog.
                new CommomDialog(this, (dialog, which) -> {
                    cancelOrder();
                    dialog.dismiss();
                }, (dialog, which) -> {
                    dialog.dismiss();
                })
                        .setPositiveButton("确定")
                        .setNegativeButton("取消")
                        .setContent("您确定要取消该运单吗？")
                        .show();
                break;
        }
    }

    private void cancelOrder() {
        // The loading dialog is dismissed in every callback so it does not stay up after any
        // reply.
        LoadingDialog dialog = new LoadingDialog.Builder(this)
                .setMessage("取消中...")
                .setShowMessage(true)
                .setCancelable(true).create();
        dialog.show();
        NyManage.getInstance(mContext).cancelOrder(waybillId + "", new JsonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The countdown is stopped so it no longer updates tvCountDown. Then the page is
                // redrawn as status -1 and other listeners are told through RxBus.
                if (timeCount != null) {
                    timeCount.cancel();
                    timeCount = null;
                }
                dialog.dismiss();
                switchWaybillStatus(-1);
                RxBus.getDefault().post("cancel_order");
            }

            @Override
            public void onFailure(String message) {
                // On failure the page and the timer are left as they were.
                dialog.dismiss();
            }

            @Override
            public void OnNullData(int code, String message) {
                dialog.dismiss();
            }
        });
    }

    private AlertDialog alertDialog;

    private void callPhone() {
        // A null or empty number does nothing.
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        // A single number is dialled directly once CALL_PHONE is granted, and a refusal shows a
        // toast.
        if (!tel.contains(",")) {
            RxPermissions.getInstance(mContext)
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            GeneralUtil.callPhone(mContext, tel);
                        } else {
                            showToast("用户拒绝使用权限");
                        }
                    });
            return;
        }
        // several numbers: let the user pick one
        final String[] items = tel.split(",");
        // Kept in a field so the negative button's lambda can dismiss it.
        alertDialog =
                new AlertDialog.Builder(this)
                        .setTitle("拨打电话")
                        .setItems(items, (dialog, which) -> {
                            RxPermissions.getInstance(mContext)
                                    .request(Manifest.permission.CALL_PHONE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            GeneralUtil.callPhone(mContext, items[which]);
                                        } else {
                                            Toast.makeText(mContext, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            alertDialog.dismiss();
                        }).create();
        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Ending the subscription and the countdown before super stops RxBus events and timer
        // ticks from reaching this destroyed activity.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReload(View v, int status) {
        // Retrying from the status view repeats the fetch for the current waybill id.
        loadData();
    }
}
