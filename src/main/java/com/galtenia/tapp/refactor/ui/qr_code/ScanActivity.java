/*
 * Scans QR codes with a ZXingView camera preview and hands each decoded string to the presenter.
 * The presenter answers through one of three callbacks, each opening another screen and finishing
 * this one: a payment page for the code, the receipt list, or a result page showing the error
 * message. Scanning runs between onStart and onStop.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.Manifest;
import android.content.Intent;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.QrCodeInfoBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IScan;
import com.galtenia.tapp.refactor.network.mvp.presenter.ScanPresenter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.PermissionUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

/**
 * 扫一扫
 */
public class ScanActivity extends BaseMvpActivity<IScan.IPresenter> implements IScan.IView, QRCodeView.Delegate {

    private ZXingView mZXingView;

    @Override
    protected IScan.IPresenter createPresenter() {
        return new ScanPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected void initController() {
        // When PermissionUtil.checkPermissions returns true for the camera, the
        // settings-permission dialog is shown; setup continues either way.
        if (PermissionUtil.checkPermissions(this, Manifest.permission.CAMERA)) {
            DialogUtil.showSettingPermissionDialog(this);
        }
        super.initController();
    }

    @Override
    public void initViews() {
        super.initViews();
        mZXingView = findViewById(R.id.z_xing_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mZXingView.setDelegate(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("扫一扫");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarted on every onStart because onStop releases the camera, so returning to the
        // screen resumes scanning.
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        // Releases the camera and stops recognition whenever the screen leaves the foreground.
        mZXingView.onDestroy();
        super.onStop();
    }


    /**
     * 振动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // The decoded text is passed on unchanged; the presenter's callback decides which screen
        // follows.
        mPresenter.getScanQrcodeInfo(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The brightness warning is appended to the scan box's current tip at most once and
        // removed by cutting the text where the warning starts; e.g. a tip "T" becomes "T" plus
        // the warning when dark and "T" again when light.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastHelper.show("打开相机出错");
    }

    @Override
    public void getScanQrcodeInfo2View(String codeId, QrCodeInfoBean qrcodeInfoBean) {
        // codeId is passed to PaymentActivity together with the info bean.
        PaymentActivity.start(this, codeId, qrcodeInfoBean);
        finish();
    }

    @Override
    public void openReceivingTotal() {
        // 前往收款记录
        startActivity(new Intent(this, ReceivingTotalActivity.class));
        finish();
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        QrCodeResultActivity.start(this, errorMessage);
        finish();
    }

}
