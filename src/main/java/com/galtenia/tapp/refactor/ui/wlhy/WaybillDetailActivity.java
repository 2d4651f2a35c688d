package com.galtenia.tapp.refactor.ui.wlhy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.UploadReceiptBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IWaybillDetail;
import com.galtenia.tapp.refactor.network.mvp.presenter.wlhy.WaybillDetailPresenter;
import com.galtenia.tapp.refactor.ui.account_funds.WithdrawDepositActivity;
import com.galtenia.tapp.refactor.ui.account_funds.other.InputPasswordDialog;
import com.galtenia.tapp.refactor.ui.qr_code.PaymentSuccessActivity;
import com.galtenia.tapp.refactor.ui.wlhy.adapter.BookingNoteDetailAdapter;
import com.galtenia.tapp.refactor.ui.wlhy.dialog.CustomDialog;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运单详情
 */
public class WaybillDetailActivity extends BaseMvpActivity<IWaybillDetail.IPresenter> implements IWaybillDetail.IView, View.OnClickListener, InputPasswordDialog.OnDialogListener {

    private CircleImageView mCircleImageView;
    private TextView mTvShipperName;
    private TextView mTvWaybillNum;
    private TextView mTvReleaseTime;
    private TextView mTvOrderTime;

    private TextView mTvWaybillStatus;
    private TextView mTvTotalPrice;
    private TextView mTvPaidPrice;
    private TextView mTvAgreement;
    private RecyclerView mRvBookingNote;
    private TextView mTvAffirm;
    private TextView mTvServiceCharge;

    private ConstraintLayout mClAgreementBtn;

    private WaybillBean mWaybillBean = null;

    private LinearLayout mLlWaybillStatus;
    private ConstraintLayout mClOrderTime;
    private InputPasswordDialog mPasswordDialog = null;
    private ConstraintLayout behalfpayee;
    private TextView tv_behalfpayee_name;
    private TextView tv_1;

    /**
     * 打开运单详情
     *
     * @param context 上下文对象
     * @param id      运单的Id
     */
    public static void start(Activity context, final String id) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        // The extra key must match the one read in getId().
        intent.putExtra("key_id", id);
        context.startActivity(intent);
    }

    @Override
    protected IWaybillDetail.IPresenter createPresenter() {
        return new WaybillDetailPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_waybill_detail;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        mLlWaybillStatus = findViewById(R.id.ll_waybill_status);
        mCircleImageView = findViewById(R.id.circle_image_view);
        mTvShipperName = findViewById(R.id.tv_shipper_name);
        mTvWaybillNum = findViewById(R.id.tv_waybill_num);
        mTvReleaseTime = findViewById(R.id.tv_release_time);

        mTvOrderTime = findViewById(R.id.tv_order_time);
        mClOrderTime = findViewById(R.id.cl_order_time);
        mTvWaybillStatus = findViewById(R.id.tv_waybill_status);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvPaidPrice = findViewById(R.id.tv_paid_price);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mRvBookingNote = findViewById(R.id.rv_booking_note);
        mClAgreementBtn = findViewById(R.id.cl_agreement_btn);
        mTvAffirm = findViewById(R.id.tv_affirm);
        mTvServiceCharge = findViewById(R.id.tv_service_charge);
        behalfpayee = findViewById(R.id.behalfpayee);
        tv_behalfpayee_name = findViewById(R.id.tv_behalfpayee_name);
        tv_1 = findViewById(R.id.tv_1);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.iv_call_phone).setOnClickListener(this);
        findViewById(R.id.tv_refuse).setOnClickListener(this);
        mTvAffirm.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        //设置预约单列表：View自适应
        ViewUtil.setRecyclerViewAdaptive(mRvBookingNote, this);
        // 预约单列表：间距
        final int dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        // Every item, including the first, gets an 8dp top gap.
        mRvBookingNote.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = dp8;
            }
        });
        // First load. Later reloads come from the refresh event and from each successful refuse,
        // confirm or payment.
        mPresenter.queryWaybillDetail(getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        //运单状态改变
        if (FastUtil.isItTAG(messageEvent, "waybill_refresh")) {
            // Reloads whenever any screen posts the waybill refresh tag, so the status stays
            // current after changes made elsewhere.
            mPresenter.queryWaybillDetail(getId());
        }
    }

    /**
     * 运单详情参数：订单id
     *
     * @return 返回id
     */
    @Override
    public String getId() {
        // Reads the id passed by start(). getStringExtra returns null if the extra was never set.
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_id");
        }
        return "";
    }

    @Override
    public String getMoney() {
        // Valid only after queryWaybillDetail2View has stored a bean; the service charge shown in
        // the password dialog and on the payment success screen both come from here.
        return mWaybillBean.getHelpmoney().toString();
    }

    /**
     * 运单详情：显示运输详情
     *
     * @param waybillBean 运输详情JavaBean
     */
    @Override
    public void queryWaybillDetail2View(WaybillBean waybillBean) {
        if (waybillBean != null) {
            mWaybillBean = waybillBean;
            // The header is restyled on every load, because the title and background colour depend
            // on the state below.
            getHeadLayout().setMiddleTextColor(Color.WHITE).setIsShowLine(false).setLeftDrawable(R.drawable.ic_arrow_back_white_24dp);

            // The behalf-payee row appears only when a second remittee is present.
            if (null != waybillBean.getBsRemitteeTwo()) {
                behalfpayee.setVisibility(View.VISIBLE);
                tv_behalfpayee_name.setText(waybillBean.getBsRemitteeTwo().getRemitteename());
            } else {
                behalfpayee.setVisibility(View.GONE);
            }
            // Only status 1 is treated as active; any other status shows as cancelled. Within
            // status 1, transtatus 1, 2 and 9 are styled, and other values leave the title and
            // status view as they were.
            if (waybillBean.getStatus() == 1) {
                if (waybillBean.getTranstatus() == 1) {
                    setHeadTitle("签订运输协议").setBgColor(0xFFF1B142);
                    mTvWaybillStatus.setText("待确认");
                    mLlWaybillStatus.setBackgroundColor(0xFFF1B142);

                    mTvWaybillStatus.setCompoundDrawables(null, DrawableUtil.getDrawable(this, R.drawable.bg_waybill_to_be_confirmed), null, null);
                } else if (waybillBean.getTranstatus() == 2) {
                    setHeadTitle("运单详情").setBgColor(ContextCompat.getColor(this, R.color.app_theme_color));
                    mTvWaybillStatus.setText("运输中");
                    mLlWaybillStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));

                    mTvWaybillStatus.setCompoundDrawables(null, DrawableUtil.getDrawable(this, R.drawable.bg_waybill_in_transit), null, null);
                } else if (waybillBean.getTranstatus() == 9) {
                    setHeadTitle("运单详情").setBgColor(ContextCompat.getColor(this, R.color.app_theme_color));
                    mTvWaybillStatus.setText("已完成");
                    mLlWaybillStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_color));

                    mTvWaybillStatus.setCompoundDrawables(null, DrawableUtil.getDrawable(this, R.drawable.bg_waybill_in_transit), null, null);
                }
            } else {
                setHeadTitle("运单详情").setBgColor(0xFFB6BEC6);
                mTvWaybillStatus.setText("已取消");
                mLlWaybillStatus.setBackgroundColor(0xFFB6BEC6);

                mTvWaybillStatus.setCompoundDrawables(null, DrawableUtil.getDrawable(this, R.drawable.bg_waybill_cancel), null, null);
            }
            mLlWaybillStatus.setVisibility(View.VISIBLE);
            mTvWaybillNum.setText(waybillBean.getOrderno());
            mTvReleaseTime.setText(waybillBean.getOrdertimeStr());
            // The driver sign time and the paid total are shown only once transtatus is past 1.
            // For transtatus 1 these views keep their current visibility.
            if (waybillBean.getTranstatus() > 1) {
                mTvOrderTime.setText(waybillBean.getDriversigntimeStr());
                mClOrderTime.setVisibility(View.VISIBLE);
                mTvPaidPrice.setText(SpannableStringUtil.jointStringColor("合计已支付：", "¥" + waybillBean.getFactorypaydepositDone(), "", ContextCompat.getColor(this, R.color.text_money_color1)));
                mTvPaidPrice.setVisibility(View.VISIBLE);
            }

            BookingNoteDetailAdapter bookingNoteDetailAdapter = new BookingNoteDetailAdapter(WaybillDetailActivity.this, waybillBean.getShipBillListdDetailVOS(), waybillBean);
            // Click mapping by booking note state: 2 clocks in at the loading station (type 1), 3
            // and 4 clock in at the receiving station (type 2), 5 and 6 upload a receipt, and 7
            // fetches existing receipts. Other states and a null item are ignored.
            bookingNoteDetailAdapter.setOnItemClickListener(bean -> {
                if (bean != null) {
                    switch (bean.getTranstatus()) {
                        case 2:
                            //去打卡
                            AddressClockActivity.start(WaybillDetailActivity.this, 1, waybillBean.getOrderno(), bean.getId(), bean.getLoadtransportstationname(), waybillBean.getCarid());
                            break;

                        case 3:
                        case 4:
                            AddressClockActivity.start(WaybillDetailActivity.this, 2, waybillBean.getOrderno(), bean.getId(), bean.getReceipttransportstationname(), waybillBean.getCarid());
                            break;

                        case 5:
                        case 6:
                            UploadReceiptActivity.start(WaybillDetailActivity.this, waybillBean.getOrderno(), bean.getId());
                            break;

                        case 7:
                            // The receipt list is delivered to queryUploadReceiptList2View, which
                            // opens the image viewer.
                            mPresenter.queryUploadReceiptList(bean.getId());
                            break;
                    }
                }
            });
            mRvBookingNote.setAdapter(bookingNoteDetailAdapter);

            mTvTotalPrice.setText(SpannableStringUtil.jointStringColor("运费合计：", "¥" + waybillBean.getFactorypaydeposit(), "", ContextCompat.getColor(this, R.color.text_money_color1)));

            ImageLoaderProxy.getInstance().displayImage(waybillBean.getFormcreatorheadurl(), mCircleImageView, R.drawable.avatar);
            mTvShipperName.setText(waybillBean.getFormcreatorname());
            if (waybillBean.getTranstatus() == 1) {
                mTvAgreement.setVisibility(View.GONE);
            } else {
                mTvAgreement.setVisibility(View.VISIBLE);
                mTvAgreement.setOnClickListener(v -> {
                    // The contract URL field is a comma-separated list; each part becomes one
                    // image, and the viewer opens on the first. For example, "a,b" gives two
                    // images. Trailing empty parts are dropped by split.
                    ViewUtil.startCheckImageActivity(WaybillDetailActivity.this, getContractImageInfos(waybillBean.getTranscontracturl().split(",")), 0);
                });
            }

            //mClAgreementBtn 只有待确认的状态才显示按钮
            mClAgreementBtn.setVisibility(waybillBean.getStatus() == 1 && waybillBean.getTranstatus() == 1 ? View.VISIBLE : View.GONE);

            tv_1.setOnClickListener(v -> {
                // Uses the id of the first booking note, so the detail list must hold at least one
                // entry.
                ContractActivity.start(WaybillDetailActivity.this, waybillBean.getShipBillListdDetailVOS().get(0).getId(), waybillBean.getOrderno(), waybillBean.getTranscontracturl());
            });

            // Owner type 1 shows a plain confirm button and hides the service charge. Every other
            // type shows the help money as the charge to be paid on accepting.
            if (this.mWaybillBean.getOrderownertype() == 1) {
                mTvAffirm.setText("确认");
                mTvServiceCharge.setVisibility(View.GONE);
            } else {
                mTvAffirm.setText("接单支付服务费");
                mTvServiceCharge.setVisibility(View.VISIBLE);
                mTvServiceCharge.setText(SpannableStringUtil.jointStringColor("服务费：", "¥" + this.mWaybillBean.getHelpmoney(), "", ContextCompat.getColor(this, R.color.text_money_color1)));
            }

        }
    }

    /**
     * Turns each URL into an ImageInfo holding only the large-image URL, keeping the input order.
     */
    private List<ImageInfo> getContractImageInfos(String[] strings) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (String string : strings) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.bigImageUrl = string;
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    /**
     * 字符串数组转换成列表
     *
     * @param strings 数组
     * @return 返回列表
     */
    private List<String> getContractStrs(String[] strings) {
        List<String> strList = new ArrayList<>();
        Collections.addAll(strList, strings);
        return strList;
    }

    /**
     * 运单拒绝后发送通知
     */
    @Override
    public void refuseWaybill2View() {
        // Tells other screens the waybill changed, then reloads this one directly.
        EventBusHelper.waybillStateChanges();//运单状态改变
        mPresenter.queryWaybillDetail(getId());
    }

    /**
     * 运单确认后通知
     */
    @Override
    public void confirmOrder2View() {
        EventBusHelper.waybillStateChanges();//运单状态改变
        mPresenter.queryWaybillDetail(getId());
    }


    @Override
    public void queryUploadReceiptList2View(List<UploadReceiptBean> infos) {
        // A null or empty list shows a toast and opens no viewer.
        if (infos == null || infos.isEmpty()) {
            ToastHelper.show("暂无回单查看！");
            return;
        }
        ViewUtil.startCheckImageActivity(WaybillDetailActivity.this, getImageInfos(infos), 0);
    }

    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean) {
        String identify = "";
        if (dataBean != null) {
            identify = dataBean.getIdentify();
        }
        // Last step of the service-charge flow: password entered, old password verified, then this
        // pays. When verification returns no data, the payment is still requested with an empty
        // identify.
        mPresenter.PayServiceCharge(mWaybillBean.getId(), mWaybillBean.getOrderno(), identify);
    }

    @Override
    public void paySucceed2View() {
        EventBusHelper.waybillStateChanges();//运单状态改变
        mPresenter.queryWaybillDetail(getId());
        // getMoney reads whichever bean is held when this line runs, which may be before the
        // reload requested above has replaced it.
        PaymentSuccessActivity.start(WaybillDetailActivity.this, getMoney(), "零钱", "");
    }

    /**
     * Same conversion for receipts: one ImageInfo per receipt, using its URL as the large image.
     */
    private List<ImageInfo> getImageInfos(List<UploadReceiptBean> infos) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (UploadReceiptBean info : infos) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.bigImageUrl = info.getUrl();
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    private CustomDialog customDialog;
    private boolean isChecked;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //打电话
            case R.id.iv_call_phone:
                // The call dialog is offered only once details have loaded and a contact phone is
                // present.
                if (mWaybillBean != null && !TextUtils.isEmpty(mWaybillBean.getContactphone())) {
                    DialogUtil.showCallPhoneDialog(this, mWaybillBean.getContactphone());
                }
                break;

            //拒绝运输
            case R.id.tv_refuse:
                new AlertDialog.Builder(WaybillDetailActivity.this).setTitle("提示")
                        .setMessage("您确定要拒绝该运单吗？")
                        .setPositiveButton("拒绝", (dialog, which) -> {
                            //拒绝运单
                            if (null != mWaybillBean) {
                                // The bean is checked again here because the dialog can be
                                // confirmed before any detail has loaded.
                                mPresenter.refuseWaybill(mWaybillBean.getId(), mWaybillBean.getOrderno());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;

            //确认运输
            case R.id.tv_affirm:
                // Owner type 1 signs the agreement directly. Type 2 must tick the agreement box
                // and pay the service charge with the trade password. Any other type does nothing
                // on tap.
                if (this.mWaybillBean == null) {
                    break;
                }
                if (this.mWaybillBean.getOrderownertype() == 1) {
                    new AlertDialog.Builder(WaybillDetailActivity.this).setTitle("提示")
                            .setMessage("您确定要签订运输协议吗？")
                            .setPositiveButton("签订", (dialog, which) -> {
                                //签订运输协议
                                if (null != mWaybillBean) {
                                    mPresenter.confirmOrder(mWaybillBean.getId(), mWaybillBean.getOrderno());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else if (this.mWaybillBean.getOrderownertype() == 2) {
                    // The dialog and its listeners are built once and reused, so isChecked keeps
                    // its last value between showings. It starts false and changes only through
                    // the checkbox callbacks.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(this).setTitle("运单确认")
                                .setMessage("确认承运此笔运单货物?")
                                .setCheckTv("我已阅读并同意《货物运输协议》", new CustomDialog.IOnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged() {
                                        isChecked = true;
                                    }

                                    @Override
                                    public void onNoCheckedChanged() {
                                        isChecked = false;
                                    }
                                })
                                .setCancel("取消", new CustomDialog.IOnCancelListener() {
                                    @Override
                                    public void onCancel(CustomDialog dialog) {
                                        customDialog.dismiss();
                                    }
                                })
                                .setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                                    @Override
                                    public void onConfirm(CustomDialog dialog) {
                                        if (isChecked) {
                                            customDialog.dismiss();
                                            // The password dialog is also created once. The money
                                            // is set on every show because a reload can change the
                                            // service charge.
                                            if (mPasswordDialog == null) {
                                                mPasswordDialog = new InputPasswordDialog().setType(InputPasswordDialog.Type.TRADE_GUARD_SERVICE).setOnDialogListener(WaybillDetailActivity.this);
                                            }
                                            mPasswordDialog.setMoney(getMoney());
                                            mPasswordDialog.show(WaybillDetailActivity.this.getSupportFragmentManager(), WithdrawDepositActivity.class.getName());
                                            showKeyBoard();
                                        } else {
                                            ToastHelper.show("请先阅读货物运输协议");
                                        }
                                    }
                                });


                    }
                    customDialog.show();

                }

                break;
        }
    }

    /**
     * The keyboard is raised 300 ms after show() so the dialog has time to create its password
     * view. The null checks below cover the case where it still has not.
     */
    public void showKeyBoard() {
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(aLong -> {
                    if (mPasswordDialog != null && mPasswordDialog.getPasswordInputView() != null) {
                        SystemUtil.showKeyBoard(mPasswordDialog.getPasswordInputView());
                    }
                });
    }

    @Override
    public void onInputPasswordFinish(final String psd) {
        // Dismiss only when the dialog is actually showing, then verify the password; the result
        // comes back through verifyOldPassword2View.
        if (mPasswordDialog != null && mPasswordDialog.getDialog() != null && mPasswordDialog.getDialog().isShowing()) {
            mPasswordDialog.dismiss();
        }
        mPresenter.verifyOldPassword(psd);
    }
}
