/*
 * Version screen: shows the installed versionName, plus a download URL and its QR code read from
 * the "key_app_download_url" preference. When it opens, it queries "system.index.version" and
 * refreshes both the stored URL and its label. The check button runs the same query, compares the
 * server versionCode with the installed one, and shows either an update dialog or a "latest
 * version" dialog.
 */
package com.galtenia.tapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.Version;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

/**
 * 查看版本信息
 *
 */
public class AppVersionActivity extends BaseActivity {


    /**
     * Bound in onCreate after setContentView; the async callbacks write to downloadUrlTv, so they
     * rely on this order.
     */
    private TextView changeLogTv, curVesion , downloadUrlTv;
    private ImageView qrIv ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_version);

        initHeaderView();
        loadView();

        qrIv = (ImageView) findViewById(R.id.app_version_qr_iv);
        curVesion = (TextView) findViewById(R.id.app_current_version);
        downloadUrlTv = (TextView) findViewById(R.id.app_last_download_url);
        changeLogTv = (TextView) findViewById(R.id.app_last_update_log);

        // Uses the URL cached by an earlier getVersionInfo; it is empty on first launch, so no QR
        // image is drawn then.
        String downloadUrl = ShareDataLocal.getInstance().getStringValue("key_app_download_url", "");
        downloadUrlTv.setText("下载地址：" + downloadUrl);

        // Any exception from QR creation or the package lookup ends this block silently, leaving
        // the affected views as the layout defines them.
        try {

            //设置二维码
            if(downloadUrl !=null && downloadUrl.length() != 0 ){
                // Encodes the whole download URL, with the image requested at 300 by 300.
                Bitmap mBitmap = ToolsUtil.createQRImage(downloadUrl, 300, 300) ;
                qrIv.setImageBitmap(mBitmap);
            }

            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            curVesion.setText("当前版本：" + pi.versionName);
        } catch (Exception ex) {


        }

        // Runs after the views are bound so its callback can update downloadUrlTv.
        getVersionInfo();
    }

    /**
     * Sends an empty parameter map; on code 0 it parses a Version and saves its url under the same
     * key onCreate reads, so the next visit starts with a QR code for it. Errors are ignored.
     */
    private void getVersionInfo(){
        ParamMap params = new ParamMap();
        (new CommAsyncTask(this, "system.index.version", new CommAsyncTask.TaskFinishedListener() {

            @Override
            public void onFinished(ParamMap params) {
                // A response without "code" gets -1 and counts as failure; only 0 counts as
                // success.
                int code = params.getInt("code", -1);
                if (code == 0) {
                    try {
                        Version version = new Version();
                        version.loadFromServerMapData(params);

                        int lastCode = 0;
                        if (version != null) {
                            lastCode = version.versionCode;
                        }
                        PackageManager pm = null;
                        pm = getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                        int curCode = pi.versionCode;
                        ShareDataLocal.getInstance().setStringValue("key_app_download_url", version.url);

                        downloadUrlTv.setText("下载地址：" + version.url);

                    } catch (Exception ex) {
                        Log.e("matuo", "Exception", ex);
                    }

                }
            }

            @Override
            public void onError(String err) {

            }
        })).execute(params);
    }

    /**
     * 检测新的版本
     *
     * @param view
     */
    public void doCheckVerion(View view) {

        // Manual check tied to a button; unlike getVersionInfo, it shows a progress dialog and
        // reports failures with a toast.
        ParamMap params = new ParamMap();
        (new CommAsyncTask(this, "system.index.version", new CommAsyncTask.TaskFinishedListener() {

            @Override
            public void onFinished(ParamMap params) {
                int code = params.getInt("code", -1);
                if (code != 0) {
                    Toast toast = Toast.makeText(AppVersionActivity.this, "获取版本信息失败", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    try {
                        Version version = new Version();
                        version.loadFromServerMapData(params);

                        int lastCode = 0;
                        if (version != null) {
                            lastCode = version.versionCode;
                        }
                        PackageManager pm = null;
                        pm = getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                        int curCode = pi.versionCode;
                        downloadUrlTv.setText("下载地址：" + version.url);
                        // Compares integer build codes, not names: installed 530 against server
                        // 531 offers the update, while 531 against 531 reports the current version
                        // as the latest.
                        if (curCode < version.versionCode) {
                            DialogUtil.showUpdateDialog(AppVersionActivity.this, version.changelog, version.url, version.versionName);
                        } else {
                            DialogUtil.showNormalDialog(AppVersionActivity.this, "当前版本为最新版本");
                        }

                    } catch (Exception ex) {
                        Log.e("matuo", "Exception", ex);
                    }

                }
            }

            @Override
            public void onError(String err) {
                Toast toast = Toast.makeText(AppVersionActivity.this, err, Toast.LENGTH_LONG);
                toast.show();
            }
        })).setDialogMessage("正在获取版本信息...").execute(params);
    }

    /**
     * Header setup for this screen: back button shown, title set, next button hidden.
     */
    private void loadView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_title)).setText("版本更新");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
    }

    /**
     * Back button handler; it just closes this screen.
     */
    public void doBack(View view) {
        finish();

    }

}
