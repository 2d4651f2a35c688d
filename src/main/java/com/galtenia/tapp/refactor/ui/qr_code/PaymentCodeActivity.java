/*
 * Shows the user's own payment QR code and keeps replacing it with fresh codes. initValue asks the
 * presenter for a code. Each non-empty code delivered to createQrcode2View is encoded to a bitmap
 * off the main thread and restarts a one-second ticker, which asks for a new code every 60 ticks.
 * Every restart first unsubscribes the previous ticker, so only one polling subscription stays
 * live, held in mPollingSubscription. The scan link opens ScanActivity.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IPaymentCode;
import com.galtenia.tapp.refactor.network.mvp.presenter.PaymentCodePresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 显示个人付款码
 */
public class PaymentCodeActivity extends BaseMvpActivity<IPaymentCode.IPresenter> implements IPaymentCode.IView,
        View.OnClickListener {
    private ImageView mIvQrCode;
    /**
     * The current refresh ticker. It is unsubscribed and replaced each time a new code arrives.
     */
    private Subscription mPollingSubscription;


    @Override
    public int bindLayoutId() {
        return R.layout.activity_payment_code;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IPaymentCode.IPresenter createPresenter() {
        return new PaymentCodePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_scan).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("付款码");
        // The first request passes true, while the timed refreshes pass false.
        mPresenter.createQrcode(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scan) {
            startActivity(new Intent(this, ScanActivity.class));
        }
    }

    /**
     * 创建付款二维码
     */
    @Override
    public void createQrcode2View(QRCodeBean data) {
        // A null bean or an empty code id leaves both the shown image and the running ticker
        // unchanged.
        if (data != null && !TextUtils.isEmpty(data.getCodeid())) {
            createQrCode(data.getCodeid());
            regularlyPolling();
        }
    }

    /**
     * 生成二维码
     */
    private void createQrCode(String content) {
        // Encodes on an io thread into a black square whose side is the dp90 dimension in pixels,
        // then sets the bitmap on the main thread.
        Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content,
                    getResources().getDimensionPixelSize(R.dimen.dp90), Color.BLACK);
            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(bitmap -> {
                    if (bitmap != null) {
                        mIvQrCode.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * 每60秒定时轮询生成二维码
     */
    private void regularlyPolling() {
        if (mPollingSubscription != null) {
            mPollingSubscription.unsubscribe();
        }
        // interval(0, 1s) emits 0, 1, 2, … starting right away, and map shifts these to 1, 2, 3,
        // …. So l % 60 is first 0 at l = 60, about 60 seconds after the code appeared rather than
        // immediately. Each new code restarts the count from 1.
        mPollingSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(s -> s + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(l -> {
                    if (l % 60 == 0) {
                        mPresenter.createQrcode(false);
                    }
                });
    }
}
