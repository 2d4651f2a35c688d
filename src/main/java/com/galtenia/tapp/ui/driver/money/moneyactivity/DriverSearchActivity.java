/*
 * Shows a driver referral screen. On start it asks NyManage for a QR-code image URL and for an SMS
 * text. Glide loads the image into ewmicon and keeps it in shareBitmap, and the text is stored in
 * msg. The share button opens a bottom sheet that sends msg by SMS or passes shareBitmap to
 * WeixinShareManager, and the register button opens DriverRegisterActivity. The save button, wired
 * in DriverSearchActivity_ViewBinding to onClick(), writes shareBitmap to external storage on a
 * background thread and reports the result through handler. Until the image has loaded,
 * shareBitmap is null, so sharing and saving only show a toast.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.IsWeChatInstalled;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.WeixinShareManager;
import com.galtenia.tapp.widget.MyToolBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class DriverSearchActivity extends BaseActivity {
    MyToolBar toolbar;
    TextView tvReg;
    TextView tvShare;
    ImageView ewmicon;
    TextView tvSave;
    LinearLayout llEwm;
    private Bitmap shareBitmap;
    private String msg;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread even though saveImageToGallery posts from a worker
     * thread. The worker sends 0 after a successful save and 1 after a failed one. Any message
     * re-enables tvSave before the switch, so the button comes back whichever branch runs.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            tvSave.setClickable(true);
            switch (msg.what) {
                case 0:
                    ToastUtils.showLongToastCenter(DriverSearchActivity.this, "保存成功！");
                    break;
                case 1:
                    ToastUtils.showLongToastCenter(DriverSearchActivity.this, "保存失败！");
                    break;
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_driversearch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar's navigation arrow closes this screen.
        toolbar.setTitleText("推荐分享").setNavigationOnClickListener(v -> finish());
        MyOnClickListener listener = new MyOnClickListener();
        tvReg.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
        // The two requests run independently and each writes only its own field (shareBitmap or
        // msg), so their completion order does not matter. The loading dialog covers only the QR
        // request.
        getregqrdriverurl();
        getmsg();
    }

    /**
     * The server text becomes the SMS body in the share sheet. Failure and null-data callbacks
     * leave msg as it was (null at first), and the SMS intent is then sent with that value.
     */
    private void getmsg() {
        NyManage.getInstance(this).driversregistersmsmodel(new JsonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                msg = data;
                Logger.d(data);
            }

            @Override
            public void OnNullData(int resultCode, String data) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * The loading dialog is dismissed in all three callbacks. llEwm becomes visible as soon as the
     * URL arrives, but shareBitmap is set only later, when Glide delivers the decoded bitmap.
     */
    private void getregqrdriverurl() {
        showLoadingDialog("");
        NyManage.getInstance(this).regqrdriverurl(new JsonCallback<String>() {
            @Override
            public void onSuccess(String url) {
                dismissLoadingDialog();
                llEwm.setVisibility(View.VISIBLE);
                GlideApp.with(DriverSearchActivity.this)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ewmicon.setImageBitmap(resource);
                                // The same bitmap shown in ewmicon is what sharing and saving use.
                                shareBitmap= resource;
                            }
                        });
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void OnNullData(int resultCode, String data) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills toolbar, tvReg, tvShare, ewmicon, tvSave and llEwm and attaches the
        // save-button listener described in DriverSearchActivity_ViewBinding. It looks the views
        // up in this activity's content, so it runs after super.onCreate.
        ButterKnife.bind(this);
    }

    //微信分享
    protected void shareWeixin(int i, Bitmap picbitmap, Activity context) {
        WeixinShareManager shareManager = WeixinShareManager.getInstance(context);
        switch (i) {
            //0为微信好友，1为微信朋友圈
            case 0://微信好友分享
                shareManager.shareByWeixin(shareManager.new ShareContentPic(picbitmap), i);
                break;
            case 1://微信朋友圈分享
                shareManager.shareByWeixin(shareManager.new ShareContentPic(picbitmap), i);
                break;
            default:
                break;
        }
    }

    /**
     * One instance serves both tvReg and tvShare and chooses the action by view id.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_reg: {
                    Intent intent = new Intent(DriverSearchActivity.this, DriverRegisterActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.tv_share:
                    // A new sheet is built on every tap. The lambdas below capture this instance,
                    // so each button dismisses its own sheet.
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DriverSearchActivity.this);
                    View view1 = getLayoutInflater().inflate(R.layout.layout_share, null);
                    // The permission is requested on each tap of the SMS icon. The package manager
                    // is then asked whether any activity handles the smsto: intent before anything
                    // is launched.
                    view1.findViewById(R.id.iv_share_msg).setOnClickListener(v -> RxPermissions.getInstance(DriverSearchActivity.this)
                            .request(Manifest.permission.READ_CONTACTS)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    Uri smsToUri = Uri.parse("smsto:");
                                    //创建动作 Intent
                                    Intent intent_sms = new Intent(Intent.ACTION_SENDTO, smsToUri);
                                    List<ResolveInfo> activities = getPackageManager().queryIntentActivities
                                            (intent_sms, 0);
                                    // Returning here leaves the sheet open after the toast.
                                    if (activities == null || activities.isEmpty()) {
                                        //无法支持信息发送
                                        ToastUtils.showLongToastCenter(App.getAppContext(), "不支持信息发送");
                                        return;
                                    }
                                    // sms_body carries the text fetched by getmsg.
                                    intent_sms.putExtra("sms_body", msg);
                                    startActivity(intent_sms);
                                    bottomSheetDialog.dismiss();
                                } else {
                                    Toast.makeText(DriverSearchActivity.this, "未获取到短信权限", Toast.LENGTH_SHORT).show();
                                }
                            }));
                    // Unlike the SMS button, these buttons do not dismiss the sheet.
                    view1.findViewById(R.id.iv_share_pyq).setOnClickListener(v -> isEmptyDrawable(1));
                    view1.findViewById(R.id.iv_share_wxhy).setOnClickListener(v -> isEmptyDrawable(0));
                    view1.findViewById(R.id.tv_diss).setOnClickListener(v -> bottomSheetDialog.dismiss());
                    bottomSheetDialog.setContentView(view1);
                    bottomSheetDialog.show();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * The install check runs first, so a missing client gives that toast even when no image is
     * loaded. j is passed to shareWeixin unchanged.
     */
    private void isEmptyDrawable(int j) {
        if (!IsWeChatInstalled.isWeChatAppInstalled(this)) {
            ToastUtils.showLongToastCenter(App.getAppContext(), "您还没有安装微信，请先安装微信客户端");
            return;
        }
        if (shareBitmap != null) {
            shareWeixin(j, shareBitmap, this);
        } else {
            ToastUtils.showLongToastCenter(App.getAppContext(), "分享内容找不到");
        }
    }

    /**
     * The save button calls this through the binding's debouncing listener. The button is disabled
     * until handler reports the result, which keeps a second write from starting while one is
     * running. When the bitmap is null, the button stays clickable.
     */
    public void onClick() {
        if (shareBitmap == null) {
            ToastUtils.showLongToastCenter(this, "图片不存在！");
        } else {
            //耗时操作，放在子线程!!!

            tvSave.setClickable(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageToGallery(shareBitmap);
                }
            }).start();
        }
    }

    /**
     * 保存图片到相册
     */
    public void saveImageToGallery(Bitmap bmp) {
        // Saves go to the fixed folder MerchantCode at the external storage root. mkdir creates
        // only that one level and its result is not checked, so a failure shows up as an exception
        // when the stream is opened below.
        File appDir = new File(Environment.getExternalStorageDirectory(), "MerchantCode");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The fixed name means each save replaces the previous image.
        String fileName = "nyDriver" + ".jpg";
        File file = new File(appDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        //图片压缩
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality. The try-with-resources block closes the
            // stream even when writing throws.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        }
        //通知图库更新
        Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        this.sendBroadcast(broadcastIntent);
        handler.sendEmptyMessage(0);

    }
}
