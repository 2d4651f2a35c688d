/*
 * Shows a cargo listing and lets a driver pay its information fee. onResume reloads the listing
 * through initData each time the screen is resumed. initData fills the text fields, splits the
 * phone string into callList and sp, splits the city paths with subCity, and sets payStatus from
 * whether the listing already has an order id. The pay button first checks driver certification
 * with getstauts. Only certification status 2 goes on to payMoney, which opens the fee screen or
 * the cash register screen depending on payStatus. The other statuses offer re-certification or a
 * customer service call. The contact icon lists the phone numbers and dials one after confirmation
 * and the CALL_PHONE permission.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.FindSourceDetailsBean;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.core.widget.CallListDialog;
import com.galtenia.tapp.toolutils.CheckNullUitls;
import com.galtenia.tapp.ui.driver.authentication.activity.AuthenticationActivity;
import com.galtenia.tapp.ui.driver.new_oil_activity.AppToolbarActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * @description 货源详情
 */
public class ResourceOriginActivity1 extends AppToolbarActivity {

    public static final int ECAR_AVOID_JAM = 1; // 躲避拥堵
    public static final int ECAR_DIS_FIRST = 2; // 距离优先
    public static final int ECAR_FEE_FIRST = 3; // 费用优先
    public static final int ECAR_TIME_FIRST = 4; // 时间优先
    AlertDialog alertDialog;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_scity)
    TextView tvScity;
    @BindView(R.id.tv_sprovice)
    TextView tvSprovice;

    @BindView(R.id.tv_ecity)
    TextView tvEcity;
    @BindView(R.id.tv_eprovice)
    TextView tvEprovice;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_len)
    TextView tvCarLen;
    @BindView(R.id.tv_car_demo)
    TextView tvCarDemo;
    @BindView(R.id.tv_pub_time)
    TextView tvPubTime;
    @BindView(R.id.iv_head_portrait)
    CircleImageView ivHeadPortrait;
    @BindView(R.id.tv_sender_name)
    TextView tvSenderName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_one)
    TextView tvEmptyOne;
    @BindView(R.id.tv_empty_two)
    TextView tvEmptyTwo;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.my_toolbar_title)
    TextView myToolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private double slatitude; // 起始纬度
    private double slongitude;// 起始经度
    private double elatitude; // 终点纬度
    private double elongitude; // 终点经度
    /**
     * Phone numbers split by subPhone. The array starts with two empty slots, and a single number
     * overwrites only slot 0.
     */
    private String[] sp = new String[]{"", ""};
    /**
     * Decides where payMoney goes. It stays PAYINFOFEE until initData finds an order id, then
     * becomes TOBEPAY. The initialiser may name the constant declared further down because static
     * fields are initialised before instance fields.
     */
    public int payStatus = PAYINFOFEE;
    /**
     * City and district parts filled by subCity. A district keeps its earlier value when the next
     * path has no ">" separator.
     */
    private String msCity = "";
    private String msDistrct = "";
    private String meCity = "";
    private String meDistrct = "";
    /**
     * Order id from the listing, sent to the cash register screen when payStatus is TOBEPAY.
     */
    private String orderId = "";
    private String iid; // 货源Id
    private String type = "1";
    public static final int PAYINFOFEE = 1; //付信息费
    public static final int TOBEPAY = 2; //待支付
    List<String> callList = new ArrayList<>();
    private FindSourceDetailsBean findSourceDetailsBean;

    /**
     * Views must be bound before initView so the title TextView is non-null. Data loading waits
     * for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_origin_resource);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        myToolbarTitle.setText("发货详情");
    }

    /**
     * One handler serves three views: the pay button runs the certification check, the back icon
     * closes the screen, and the contact icon opens the number list.
     */
    @OnClick({R.id.iv_back, R.id.iv_call_contact, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                isisCertified();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call_contact:
                callContactMen();
                break;

        }
    }

    /**
     * Picking an entry dismisses the list and passes that number to call for confirmation, while
     * the plain button only closes the list.
     */
    private void callContactMen() {
        CallListDialog callListDialog = new CallListDialog(this, callList);
        callListDialog.setOnBtClickListener(new CallListDialog.OnBtClickListener() {
            @Override
            public void onClick() {
                callListDialog.dismiss();
            }

            @Override
            public void onItemClick(int pos) {
                callListDialog.dismiss();
                call(callList.get(pos));
            }
        });
        callListDialog.show();
    }

    /**
     * 拨打商家电话
     */
    private void call(String contact) {
        // CALL_PHONE is requested only after the user confirms. A grant dials the chosen number
        // and closes the dialog; a denial shows a toast and keeps the dialog open.
        new CommomDialog(this, (dialog, confirm) -> {
            RxPermissions.getInstance(ResourceOriginActivity1.this).request(
                    Manifest.permission.CALL_PHONE)
                    .subscribe(isGranted -> {
                        if (isGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact));
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(this, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                        }
                    });
        }, (dialog, confirm) -> {
            dialog.dismiss();
        }).setTitle("").setContent("是否拨打电话：" + contact).setPositiveButton("确认").
                setNegativeButton("取消").show();
    }

    /**
     * 判断司机认证是否通过
     */
    private void isisCertified() {
        // Reads the integer at data.status and branches on it. Statuses 0 and 3 offer
        // AuthenticationActivity, status 1 offers a customer service call, and status 2 proceeds
        // to payMoney. Any other value does nothing.
        NyManage.getInstance(this).getstauts(new JsonCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject t) {
                int mAuthstatus = t.get("data").getAsJsonObject().get("status").getAsInt();
                switch (mAuthstatus) {
                    case 0://未认证
                        new CommomDialog(ResourceOriginActivity1.this, (dialog, confirm) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(ResourceOriginActivity1.this, AuthenticationActivity.class);
                            // The status travels as a string, e.g. 0 becomes "0".
                            intent.putExtra("mAuthstatus", mAuthstatus + "");
                            startActivity(intent);
                        }, (dialog, confirm) -> {
                            dialog.dismiss();
                        }).setContent("您未完成司机认证,暂不能使用该功能！")
                                .setNegativeButton("稍后认证")
                                .setPositiveButton("立即认证")
                                .show();
                        break;
                    case 1: //待审核
                        new CommomDialog(ResourceOriginActivity1.this, (dialog, confirm) -> {
                            dialog.dismiss();
                            // This positive button dials customer service through the no-argument
                            // call, not the listing contact.
                            call();
                        }, (dialog, confirm) -> {
                            dialog.dismiss();
                        }).setContent("您的司机认证资料正在审核中,请稍后重试")
                                .setNegativeButton("好的")
                                .setPositiveButton("联系客服")
                                .show();
                        break;
                    case 2://认证通过
                        payMoney();
                        break;
                    case 3://认证失败重新认证
                        new CommomDialog(ResourceOriginActivity1.this, (dialog, confirm) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(ResourceOriginActivity1.this, AuthenticationActivity.class);
                            intent.putExtra("mAuthstatus", mAuthstatus + "");
                            startActivity(intent);
                        }, (dialog, confirm) -> {
                            dialog.dismiss();
                        }).setContent("您的司机认证审核未通过,请重新认证")
                                .setNegativeButton("稍后认证")
                                .setPositiveButton("重新认证")
                                .show();
                        break;
                }
            }

            // Null-data and failure responses are ignored, so the pay button gives no feedback in
            // those cases.
            @Override
            public void OnNullData(int status, String msg) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 联系客服
     */
    private void call() {
        // Requests CALL_PHONE before showing any confirmation, and nothing is shown if it is
        // denied. Confirming dials the fixed service number with ACTION_CALL.
        RxPermissions.getInstance(ResourceOriginActivity1.this).request(
                Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            new CommomDialog(ResourceOriginActivity1.this, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-00000000"));
                                    startActivity(intent);
                                }
                            }, new CommomDialog.OnCloseListeners() {
                                @Override
                                public void onClicks(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                }
                            }).setTitle("").setContent("是否拨打客服电话").setPositiveButton("确认").
                                    setNegativeButton("取消").show();

                        }
                    }
                });
    }


    /**
     * 付款
     */
    private void payMoney() {
        // PAYINFOFEE opens PayInformationFee with the listing id under its HYID key. TOBEPAY opens
        // CashRegisterActivity with the order id as order_info.
        Intent intent = null;
        switch (payStatus) {
            case PAYINFOFEE:
                intent = new Intent(ResourceOriginActivity1.this, PayInformationFee.class);
                intent.putExtra(PayInformationFee.HYID, iid);
                break;
            case TOBEPAY:
                intent = new Intent(ResourceOriginActivity1.this, CashRegisterActivity.class);
                intent.putExtra("order_info", orderId);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a listing that gains an order id between visits switches the
        // button to the pending-payment state.
        initData();
        super.onResume();
    }

    /**
     * 查询货源详情
     */
    private void initData() {
        // Loading stops without any message when CheckNullUitls.checkEmpty reports the id as
        // empty.
        iid = getIntent().getStringExtra("iid");
        if (CheckNullUitls.checkEmpty(iid)) {
            return;
        }
        // Every callback branch hides this progress dialog before doing anything else.
        showProgressDialog("数据加载中");
        NyManage.getInstance(this).goodsdetail(iid, new JsonCallback<FindSourceDetailsBean>() {
            @Override
            public void onSuccess(FindSourceDetailsBean t) {
                hideProgressDialog();
                // Any status other than 1 shows the empty view instead of the details.
                if (t.getStatus() == 1) {
                    findSourceDetailsBean = t;
                    // Each text value goes through CheckNullUitls.checkNull before display.
                    tvCarType.setText(CheckNullUitls.checkNull(t.getHygoodinfo()));
                    tvCarLen.setText(CheckNullUitls.checkNull(t.getHycartinfo()));
                    tvCarDemo.setText(CheckNullUitls.checkNull(t.getMemo()));
                    tvSenderName.setText(CheckNullUitls.checkNull(t.getUname()));
                    tvAddress.setText(CheckNullUitls.checkNull(t.getAddress()));
                    tvPubTime.setText("发布时间：" + DateUtils.longToDateMd(Long.valueOf(t.getPubdate())));
                    String phone = t.getPhone();
                    // For example "111,222" yields two list entries and a null phone yields an
                    // empty list.
                    callList = phone == null ? new ArrayList<>() : Arrays.asList(phone.split(","));
                    subPhone(t.getPhone());
                    subCity(t.getScity(), t.getEcity());
                    if (!CheckNullUitls.checkEmpty(t.getHead())) {
                        ImageLoaderProxy.getInstance().displayImage(t.getHead(), ivHeadPortrait, R.drawable.image_avatar);
                    }

                    // Without an order id the button offers the first-time fee in green. With one,
                    // the id is kept for payMoney and the button shows pending payment in yellow.
                    if (CheckNullUitls.checkEmpty(t.getOrderid())) {
                        payStatus = PAYINFOFEE;
                        btnOk.setBackgroundColor(Color.parseColor("#2ecc71"));
                        btnOk.setText("付信息费");
                    } else {
                        orderId = t.getOrderid();
                        payStatus = TOBEPAY;
                        btnOk.setBackgroundColor(Color.parseColor("#ffd32a"));
                        btnOk.setText("待支付");
                    }

                } else {
                    setEmptyView();
                }
            }

            @Override
            public void onFailure(String error) {
                hideProgressDialog();
                toast(error);
            }

            @Override
            public void OnNullData(int status, String msg) {
                hideProgressDialog();
                // This null-data status shows the empty view; other statuses toast the server
                // message.
                if (status == 30000002) {
                    setEmptyView();
                } else {
                    toast(msg);
                }
            }
        });
    }

    /**
     * Shows the empty layout and hides the pay button, so the certification and payment path
     * cannot start for a listing that is gone.
     */
    private void setEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.drawable.image_nogoods);
        tvEmptyOne.setVisibility(View.GONE);
        tvEmptyTwo.setText("咦~此货已走呢，请查看其他货源~");
    }


    /**
     * "A>B>C" yields city "B" and district "C" for both ends. A value without ">" becomes the city
     * whole, and the district keeps its previous value. Because split drops trailing empty pieces,
     * "A>" gives one piece, which becomes the city with an empty district.
     */
    private void subCity(String scity, String ecity) {
        // Both arguments must be non-null because contains is called on them directly. Longer
        // paths keep their last two pieces, e.g. "A>B>C>D" gives city "C" and district "D".
        if (scity.contains(">")) {
            String[] scsp = scity.split(">");
            // The empty-string fallback applies when split returns no pieces at all, as for ">"
            // alone, which leaves both city and district empty.
            msCity = scsp.length >= 2 ? scsp[scsp.length - 2] : (scsp.length == 1 ? scsp[0] : "");
            msDistrct = scsp.length >= 2 ? scsp[scsp.length - 1] : "";
        } else {
            msCity = scity;
        }

        if (ecity.contains(">")) {
            String[] secitys = ecity.split(">");
            meCity = secitys.length >= 2 ? secitys[secitys.length - 2] : (secitys.length == 1 ? secitys[0] : "");
            meDistrct = secitys.length >= 2 ? secitys[secitys.length - 1] : "";
        } else {
            meCity = ecity;
        }
        // The city parts are shown in the province views and the district parts in the city views.
        tvSprovice.setText(msCity);
        tvScity.setText(msDistrct);
        tvEprovice.setText(meCity);
        tvEcity.setText(meDistrct);

    }


    /**
     * The raw phone is stored under "Phone" before the empty check, so that store runs for every
     * value. A multi-number string then replaces sp entirely, e.g. "a,b,c" gives three entries.
     */
    private void subPhone(String phone) {
        SPUtils.put("Phone", phone);
        if (CheckNullUitls.checkEmpty(phone)) {
            return;
        }
        if (phone.contains(",")) {
            sp = phone.split(",");
        } else {
            sp[0] = phone;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showLocationDistance(String startLnglat, String endLnglat) {

    }



}
