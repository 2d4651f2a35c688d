/*
 * Shows a station payment QR code and the user's balances. newIntent packs the station name,
 * address and type into extras. initValue reads them, sets typeId from the type, fills the texts,
 * plays the cached ringtone, and asks the presenter for a code and the oil balance. The presenter
 * answers through the IView callbacks. A code id is encoded into a bitmap off the main thread, and
 * a positive oil balance triggers a coupon request. A coupon list with several entries enables a
 * deduction-order dialog, and a choice there requests a reordered list. typeId is shared state
 * read by the sound, the logo and every code request.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IWjyQRCode;
import com.galtenia.tapp.refactor.network.mvp.presenter.WjyQRCodePresenter;
import com.galtenia.tapp.refactor.widget.ChargeSortDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;
import com.galtenia.tapp.widget.MyToolBar;
import com.yanzhenjie.sofia.Sofia;
import com.yanzhenjie.sofia.StatusView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WjyQRCodeActivity extends BaseMvpActivity<IWjyQRCode.IPresenter> implements IWjyQRCode.IView, View.OnClickListener {

    private TextView tvWjyHint;
    private ImageView ivWjyQrcode;
    private TextView tvOilBalance;
    private Ringtone mRingtone;
    private TextView tvWjyAddress;
    private StatusView statusView;
    private TextView tvCompany;
    private MyToolBar toolbar;
    private CompositeSubscription mSubscription = null;//订阅管理者
    //加油类型 6 或 7，决定提示音和二维码中的图标
    private int typeId;
    private static final String STATION_NAME = "sn";
    private static final String STATION_TYPE = "st";
    private static final String STATION_ADDRESS = "sa";
    private TextView tvKksx;
    private TextView mTvUseIntegralHint;

    /**
     * Builds the launch intent. getName, getType and getStationAddress read these short keys back,
     * and in initValue the type selects the hint, company text, sound and logo.
     */
    public static Intent newIntent(Activity activity, String stationAddress, String stationName, int type) {
        Intent intent = new Intent(activity, WjyQRCodeActivity.class);
        intent.putExtra(STATION_ADDRESS, stationAddress);
        intent.putExtra(STATION_NAME, stationName);
        intent.putExtra(STATION_TYPE, type);
        return intent;
    }

    /**
     * The ringtone is created once and cached, so typeId must already be set on the first call;
     * later calls reuse that first sound. A tone that is still playing is not restarted.
     */
    public synchronized void playSound() {
        if (mRingtone == null) {
            Uri wjyUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hint_wjyrcm2);
            Uri zywUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hint_zywrcm);
            // Any typeId other than 6, including the default 0, picks the second sound.
            Uri uri = typeId == 6 ? wjyUri : zywUri;
            mRingtone = RingtoneManager
                    .getRingtone(WjyQRCodeActivity.this, uri);
        }
        if (!mRingtone.isPlaying()) {
            mRingtone.play();
        }
    }

    @Override
    protected IWjyQRCode.IPresenter createPresenter() {
        return new WjyQRCodePresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_wjy_oiling;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvWjyHint = (TextView) findViewById(R.id.tv_wjy_hint);
        ivWjyQrcode = (ImageView) findViewById(R.id.iv_wjy_qrcode);
        tvOilBalance = (TextView) findViewById(R.id.tv_oil_balance);
        tvWjyAddress = (TextView) findViewById(R.id.tv_wjy_address);
        statusView = (StatusView) findViewById(R.id.status_view);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        toolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        tvKksx = (TextView) findViewById(R.id.tv_kksx);
        tvKksx.setOnClickListener(this);
        mTvUseIntegralHint = (TextView) findViewById(R.id.tv_use_integral_hint);
        // Lets content draw under a transparent status bar and gives the navigation bar a black
        // background.
        Sofia.with(this)
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.black))
                .invasionStatusBar()
                .statusBarBackground(getResources().getColor(R.color.transparent));
        setAnyBarAlpha(0);
    }

    private void setAnyBarAlpha(int alpha) {
        // mutate gives each view its own drawable state. Setting alpha to 0 then makes these two
        // backgrounds fully transparent without changing other views that share the same resource.
        statusView.getBackground().mutate().setAlpha(alpha);
        toolbar.getBackground().mutate().setAlpha(alpha);
    }

    private String getName() {
        if (getIntent().hasExtra(STATION_NAME)) {
            return getIntent().getStringExtra(STATION_NAME);
        }
        return "";
    }

    /**
     * Returns 0 when the extra is absent, a value that matches neither branch in initValue.
     */
    private int getType() {
        if (getIntent().hasExtra(STATION_TYPE)) {
            return getIntent().getIntExtra(STATION_TYPE, 0);
        }
        return 0;
    }

    private String getStationAddress() {
        if (getIntent().hasExtra(STATION_ADDRESS)) {
            return getIntent().getStringExtra(STATION_ADDRESS);
        }
        return "";
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        toolbar.setTitleText("加油").setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Type 2 gives typeId 6 and type 3 gives typeId 7. Any other type leaves typeId at 0, so
        // the hint and company text keep their layout values and the sound and logo take the non-6
        // choice.
        if (getType() == 2) {
            tvWjyHint.setText(Html.fromHtml(getResources().getString(R.string.tv_wjy_scan)));
            tvCompany.setText(getResources().getString(R.string.wjy_join));
            typeId = 6;
        } else if (getType() == 3) {
            tvWjyHint.setText(Html.fromHtml(getResources().getString(R.string.tv_zyw_scan)));
            tvCompany.setText(getResources().getString(R.string.zyw_join));
            typeId = 7;
        }
        // Puts the name on the first line and the address below it in smaller grey text; missing
        // extras give empty strings.
        tvWjyAddress.setText(Html.fromHtml(getName() + "<br>" + "<font color='#666666'><small>" + getStationAddress() + "</small></font>"));
        playSound();

        // Both requests run only after typeId is set. Their results come back through
        // createQrcodeView and getOilBalance.
        mPresenter.createQrcode(typeId);
        mPresenter.getOilBalance();


    }

    @Override
    public void createQrcodeView(QRCodeBean bean) {

        // A null bean or an empty code id leaves the current image unchanged.
        if (bean != null && !TextUtils.isEmpty(bean.getCodeid())) {
            createQrCode(bean.getCodeid());
        }
    }

    @Override
    public void getOilBalance(OilBalanceEntity bean) {
        if (bean != null) {
            double integralbalance = bean.getIntegralbalance();
            // The integral part appears only when it is nonzero. For example, an oil balance of
            // 150.0 with an integral balance of 0.0 shows only the account balance and hides the
            // integral hint. An integral balance of 20.5 appends the integral text and shows the
            // hint.
            tvOilBalance.setText("账户余额：" + bean.getOilbalance() + (integralbalance == 0.00 ? "" : "  积分余额：" + integralbalance));
            mTvUseIntegralHint.setVisibility(integralbalance == 0.00 ? View.GONE : View.VISIBLE);

            // The coupon list is requested only when the oil balance is positive; its result
            // drives the deduction-order option.
            if (bean.getOilbalance() > 0) {
                mPresenter.getfactorycouponsbalance();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private synchronized void createQrCode(String codeId) {

        toMainThread(codeId);
    }

    private void toMainThread(String codeId1) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Encoding runs on an io thread and embeds the logo chosen by typeId in the code.
                // Only the finished bitmap is delivered to the main thread, and a null result is
                // not displayed.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), typeId == 6 ? R.mipmap.wjy_logo : R.mipmap.zyw_logo);
                subscriber.onNext(QRCodeEncoder.syncEncodeQRCode(codeId1, DpUtil.dip2px(200.0F), Color.BLACK, bitmap));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(bitmap -> {
                    if (bitmap != null) {
                        ivWjyQrcode.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Stops a sound that is still playing so it does not outlast the screen.
        if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
        }
    }

    /**
     * Called when the QR image is tapped; it asks the presenter for a new code with the same
     * typeId.
     */
    public void onClick() {
        mPresenter.createQrcode(typeId);
    }

    private List<FactoryIssueEntity.DataBean> factoryList = new ArrayList<>();

    @Override
    public void getfactorycouponsbalance(List<FactoryIssueEntity.DataBean> list) {
        // The list is kept for the dialog even when it has one entry or none. The deduction-order
        // view appears only for more than one entry and is labelled with the first entry's
        // activity name.
        factoryList = list;
        if (list.size() > 1) {
            tvKksx.setVisibility(View.VISIBLE);
            tvKksx.setText(Html.fromHtml("选择扣款顺序<br>" + "<font color ='#666666'><small>" + factoryList.get(0).getActivityname() + "</small></font>"));
        }
    }

    ChargeSortDialog sortDialog;

    @Override
    public void onClick(View v) {
        // The dialog is created on the first click and then reused. Its data and selection
        // listener are set again on every click, and a selection asks the presenter for the
        // balance in the chosen order.
        if (sortDialog == null) {
            sortDialog = new ChargeSortDialog(this);
        }
        sortDialog.showDialog();
        sortDialog.setData(factoryList);
        sortDialog.setGetListListener((activityid, direction, activitytjid) -> {
            mPresenter.getsequencebalance(activityid, direction, activitytjid);
        });
    }

    @Override
    public void getsequencebalance(List<FactoryIssueEntity.DataBean> list) {
        // Nothing happens unless the dialog has been opened. The label then shows the first entry
        // of the returned list as the head of the new order.
        if (sortDialog != null) {
            sortDialog.updataData();
            tvKksx.setText(Html.fromHtml("选择扣款顺序<br>" + "<font color ='#666666'><small>" + list.get(0).getActivityname() + "</small></font>"));
        }
    }
}
