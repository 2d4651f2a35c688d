/*
 * Shows the user's receiving QR code, optionally tied to an amount, and lets them save a
 * downloadable copy or open the receipt list. The presenter is asked for a code id at several
 * points: in initValue, when an amount arrives from SettingMoneyActivity over EventBus, when the
 * amount is cancelled, and every 600 seconds from a poller. Each reply reaches createQrcode2View,
 * which encodes the id into a bitmap off the main thread and restarts the poller. Saving asks the
 * presenter for download info, downloads the image with Glide, then copies it into the public DCIM
 * folder. The money TextView is the shared state: its text, minus the "¥" prefix, is the amount
 * sent with the save request and each polling request.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IReceivingCode;
import com.galtenia.tapp.refactor.network.mvp.presenter.ReceivingCodePresenter;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.PermissionUtil;
import com.galtenia.tapp.toolutils.GlideApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 收款码
 */
public class ReceivingCodeActivity extends BaseMvpActivity<IReceivingCode.IPresenter> implements IReceivingCode.IView, View.OnClickListener {

    private ImageView mIvQrCode;
    private TextView mTvMoney;
    private LinearLayout mLlLine;
    private TextView mTvSettingOrCancel;
    private TextView mTvSave;
    private TextView mTvReceivingTotal;

    /**
     * Holds only the polling interval; it is created lazily in regularlyPolling and unsubscribed
     * and nulled in onDestroy.
     */
    private CompositeSubscription mSubscription = null;

    @Override
    protected IReceivingCode.IPresenter createPresenter() {
        return new ReceivingCodePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_receiving_code;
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
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mTvMoney = findViewById(R.id.tv_money);
        mLlLine = findViewById(R.id.ll_line);
        mTvSettingOrCancel = findViewById(R.id.tv_setting_or_cancel);
        mTvSave = findViewById(R.id.tv_save);
        mTvReceivingTotal = findViewById(R.id.tv_receiving_total);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTvSettingOrCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvReceivingTotal.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("收款码");
        // A null amount requests a code with no preset amount.
        mPresenter.createQrcode(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only events that FastUtil.isItTAG ties to SettingMoneyActivity are handled; the bundle's
        // "key_money" string is the text typed on that screen.
        if (FastUtil.isItTAG(event, SettingMoneyActivity.class)) {
            Bundle bundle = event.getBundle();
            String settingMoney = bundle.getString("key_money");
            // The shown text gets a "¥" prefix, which the save and polling paths strip again
            // before sending the amount.
            mTvMoney.setText("¥" + DataUtil.handleDouble1(settingMoney));
            mTvMoney.setVisibility(View.VISIBLE);
            adjustLlLineTopMargin(R.dimen.dp25);
            mTvSettingOrCancel.setText("取消金额");
            // The raw text from the bundle, not the formatted display text, is sent to the
            // presenter.
            mPresenter.createQrcode(settingMoney);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling interval, which is not tied to bindToLife and would otherwise keep
        // firing after the screen is gone.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_receiving_total) {
            // 收款记录
            startActivity(new Intent(this, ReceivingTotalActivity.class));
        } else if (vId == R.id.tv_save) {
            // 保存
            if (!PermissionUtil.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Reached when PermissionUtil.checkPermissions returns false for the storage
                // permissions; a true result shows the settings dialog instead. An amount such as
                // "¥12.50" becomes "12.50", and an empty TextView leaves money null.
                String tvMoney = getTvMoney();
                String money = null;
                if (!TextUtils.isEmpty(tvMoney)) {
                    money = tvMoney.contains("¥") ? tvMoney.replace("¥", "") : tvMoney;
                }
                mPresenter.getForEverQrcodeInfo(money);
            } else {
                DialogUtil.showSettingPermissionDialog(this);
            }
        } else if (vId == R.id.tv_setting_or_cancel) {
            // 设置金额或取消金额
            if (mTvMoney.getVisibility() == View.VISIBLE) {
                // 显示了，我就可取消金额
                mTvMoney.setText("");
                // The visibility of mTvMoney is what decides whether this button sets or cancels
                // the amount, so it must go GONE here.
                mTvMoney.setVisibility(View.GONE);
                // The line margin switches between dp50 without an amount and dp25 with one.
                adjustLlLineTopMargin(R.dimen.dp50);
                mTvSettingOrCancel.setText("设置金额");
                // Requests an amount-free code again; its reply restarts the poller.
                mPresenter.createQrcode(null);
            } else {
                // 没有显示，就可跳转设置金额页面
                startActivity(new Intent(this, SettingMoneyActivity.class));
            }
        }
    }

    @Override
    public String getTvMoney() {
        // Trimmed so a blank view reads as "", which callers map to a null amount.
        return mTvMoney.getText().toString().trim();
    }

    @Override
    public void createQrcode2View(QRCodeBean bean) {
        // 显示收款码
        if (null != bean && !TextUtils.isEmpty(bean.getCodeid())) {
            // A null bean or empty code id leaves the previous bitmap in place, but the poller is
            // still restarted below.
            createQrCode(bean.getCodeid());
        }
        // 启动轮询
        regularlyPolling();
    }

    @Override
    public void getForEverQrcodeInfo2View(QRCodeBean bean) {
        // 获取永久收款码
        String qrCodeDownUrl = "";
        // A null bean leaves an empty URL for saveQrCode.
        if (null != bean) {
            qrCodeDownUrl = bean.getQrcodedownurl();
        }
        saveQrCode(qrCodeDownUrl);
    }

    @Override
    public void saveQrcodeSuccess(File file) {
        // A null file ends here without either toast.
        if (null != file) {
            File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File nyInfoFile = new File(dcimFile, "ny_info");
            if (!nyInfoFile.exists()) {
                // The mkdirs result is not checked; a missing directory shows up as a failed copy
                // below.
                nyInfoFile.mkdirs();
            }
            // Timestamped names make each save a new file rather than overwriting an earlier one.
            String fileName = "qrcode_" + System.currentTimeMillis() + ".jpg";
            File qrCodeFile = new File(nyInfoFile, fileName);
            copyFile(file, qrCodeFile);
            // copyFile only prints its errors, so success is judged by the copy existing with the
            // same byte length as the downloaded file; a partial copy is deleted and reported as a
            // failure.
            if (!qrCodeFile.exists() || qrCodeFile.length() != file.length()) {
                qrCodeFile.delete();
                saveQrcodeFailed();
                return;
            }
            showToast("收款码保存成功");
            // Registers the JPEG with the media store so gallery apps can list it.
            MediaScannerConnection.scanFile(ReceivingCodeActivity.this, new String[]{qrCodeFile.getPath()}, new String[]{"image/jpeg"}, null);
        }
    }

    @Override
    public void saveQrcodeFailed() {
        showToast("收款码保存失败");
    }

    private void adjustLlLineTopMargin(int dimenId) {
        // Edits the existing params object in place; the cast requires mLlLine's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) mLlLine.getLayoutParams();
        lineLayoutParams.topMargin = getResources().getDimensionPixelOffset(dimenId);
    }

    private void createQrCode(String content) {
        // The bitmap side is the dp90 dimension in pixels, e.g. 270 px at density 3.
        int width = getResources().getDimensionPixelSize(R.dimen.dp90);
        Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
            // Encoding runs on the io scheduler; the bitmap is delivered on the main thread and
            // dropped if bindToLife ends the stream first.
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, width, Color.BLACK);
            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(bitmap -> {
                    if (null != bitmap) {
                        mIvQrCode.setImageBitmap(bitmap);
                    }
                });
    }

    private void saveQrCode(String upDate) {
        // Glide downloads the URL into a local File; success goes to saveQrcodeSuccess and a load
        // failure to saveQrcodeFailed.
        GlideApp.with(this)
                .asFile()
                .load(upDate)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        saveQrcodeSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        saveQrcodeFailed();
                    }
                });
    }

    /**
     * Streams the source into the target in 1 KB chunks; any exception is printed and swallowed,
     * so callers must check the target themselves.
     */
    final void copyFile(File sourceFile, File targetFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile);

            byte[] buff = new byte[1024];
            int length;
            // read returns -1 at end of stream, ending the loop; a 2500-byte file is written as
            // 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 轮询
     */
    private void regularlyPolling() {
        if (null == mSubscription) {
            mSubscription = new CompositeSubscription();
        }
        // Clearing cancels any earlier interval, so each new code restarts the count instead of
        // stacking timers.
        mSubscription.clear();
        // interval emits 0, 1, 2, ... once per second; the map shifts this to 1, 2, 3, ..., so the
        // first tick does not trigger an immediate request.
        mSubscription.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> aLong + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // True at ticks 600, 1200, ..., about every ten minutes; the fresh code's
                    // reply calls regularlyPolling again, which resets the count.
                    if (aLong % 600 == 0) {
                        String tvMoney = getTvMoney();
                        String money = null;
                        if (!TextUtils.isEmpty(tvMoney)) {
                            money = tvMoney.contains("¥") ? tvMoney.replace("¥", "") : tvMoney;
                        }
                        mPresenter.createQrcode(money);
                    }
                }));
    }

}
