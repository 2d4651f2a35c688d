/*
 * Acts as a launch gate that checks the server for a newer app version before moving on to
 * SplashActivity. It moves on to the splash screen when there is no newer version, when the
 * version is marked ignored, or when the request fails or returns null data. forcetype 1 shows an
 * update dialog whose ignore action reports the version to the server. forcetype 2 reuses a
 * matching downloaded APK or shows a non-cancelable dialog that downloads one. versionBean is set
 * in the success callback and read later by the dialog and installPage, and the dialog binds
 * progressBar and tv before the download listener writes to them.
 */
package com.galtenia.tapp.refactor.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.SplashActivity;
import com.galtenia.tapp.bean.VersionBean;
import com.galtenia.tapp.core.widget.versionupdate.entity.Config;
import com.galtenia.tapp.core.widget.versionupdate.entity.VersionUpdateConfig;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.UpdateDialog;
import com.galtenia.tapp.core.utils.VersionUtil;
import com.galtenia.tapp.toolutils.downloadfile.DownloadUtil;
import com.galtenia.tapp.toolutils.downloadfile.ProgressListener;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;

import java.io.File;
import java.util.Arrays;

import rx.Subscriber;

/**
 * 展示版本升级更新
 */
public class StartDownloadActivity extends Activity {

    /**
     * Bound when the mandatory dialog's view is handed over in showProgressdialog, and updated by
     * the download listener.
     */
    ProgressBar progressBar;
    TextView tv;
    /**
     * Holds the mandatory download dialog so the download callbacks can close it.
     */
    MyDialog updateDialog;
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and can safely set tv's text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Only what == 3 is handled; the object is turned into text by string
                    // concatenation.
                    tv.setText(msg.obj + "");
                    break;

            }
        }
    };
    /**
     * Set only in the version success callback. showProgressdialog and installPage read it and are
     * reached only after it is set.
     */
    private VersionBean versionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_download);
        getAppVersion();
    }

    private void getAppVersion() {
        NyManage.getInstance(this).getVersion(new JsonCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if (null != versionBean) {
                    StartDownloadActivity.this.versionBean = versionBean;
                    // Example: a server code of 12 against an installed code of 11 takes the
                    // update path; 11 against 11 goes straight to the splash screen.
                    int netCode = Integer.valueOf(versionBean.getCode());
                    int currentCode = VersionUtil.getVersionCode(StartDownloadActivity.this);
                    if (netCode > currentCode) {
                        // For an ignored version this opens the splash screen and returns.
                        if (StartDownloadActivity.this.versionBean.getIsignore() == 1) {//先判断是否忽略该版本
                            startSplashActivity();
                            return;
                        }
                        final int forcetype = StartDownloadActivity.this.versionBean.getForcetype();
                        if (forcetype == 1) {
                            // This local UpdateDialog shadows the updateDialog field, so the field
                            // stays untouched on this path.
                            UpdateDialog updateDialog = new UpdateDialog(StartDownloadActivity.this);
                            updateDialog.setVersion("版本号：" + StartDownloadActivity.this.versionBean.getVersion());
                            updateDialog.setMsgInfo(StartDownloadActivity.this.versionBean.getChangelog());
                            updateDialog.setDownloadUrl(StartDownloadActivity.this.versionBean.getPath());
                            updateDialog.setShow(true);
                            updateDialog.setIgnoreListener(new UpdateDialog.IgnoreListener() {
                                @Override
                                public void OnClickListener() {
                                    // The ignore action sends the server code, and that request
                                    // always ends on the splash screen.
                                    ignoreVersion(netCode);
                                }
                            });
                            // The dialog cannot be cancelled, so the user must choose one of its
                            // actions to leave.
                            updateDialog.setCancelable(false);
                            updateDialog.show();

                        } else if (forcetype == 2) {
                            // The name is the MD5 of the download URL plus ".apk", the same name
                            // downFile writes and installPage reads, so an earlier download is
                            // found here.
                            File file = new File(Config.downLoadPath, MD5Util.MD5(StartDownloadActivity.this.versionBean.getPath()) + ".apk");
                            if (file.exists()) {
                                int versionCode = MD5Util.getVersionCodeFromApk(App.getAppContext(), file.getPath());
                                // A code of 0 never counts as a match, so an unreadable or stale
                                // file leads to a fresh download.
                                if (versionCode != 0 && versionCode == netCode) {
                                    ToastUtils.showShortToastCenter(App.getAppContext(), "最新的安装包已下载，直接安装。");
                                    installPage();
                                    return;
                                }
                            }

                            showProgressdialog();//强制升级全部下载完才可使用
                        }
                    } else {
                        startSplashActivity();
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                // Any failure lets the launch continue to the splash screen, so a missing update
                // check never blocks the app.
                startSplashActivity();
            }

            @Override
            public void OnNullData(int code, String msg) {
                startSplashActivity();
            }

        });
    }

    private void startSplashActivity() {
        Intent intent = new Intent(StartDownloadActivity.this, SplashActivity.class);
        // Finishing this activity keeps it out of the back stack.
        startActivity(intent);
        finish();
    }

    private void showProgressdialog() {
        (updateDialog = new DialogControl.DialogBuidler<>(StartDownloadActivity.this)
                .setResLayouId(R.layout.dialog_update_mandatory)
                .setThemeResid(R.style.myDialg)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View v) {
                        // The dialog's view is bound and downFile is started in this same
                        // callback, so progressBar and tv are set before the listener touches
                        // them.
                        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
                        tv = (TextView) v.findViewById(R.id.tv_download_hint);
                        TextView tv_update_message = (TextView) v.findViewById(R.id.tv_update_message);
                        TextView tv_app_version = (TextView) v.findViewById(R.id.tv_app_version);
                        tv_app_version.setText("版本号：" + versionBean.getVersion());
                        tv_update_message.setText(versionBean.getChangelog());
                        downFile(versionBean.getPath());
                    }
                })
                .build()).setCancelable(false);
        updateDialog.showDialog();

        //设置dialog宽度
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window attributes are changed after showDialog. Example: a 1080-pixel display gives
        // a dialog 864 pixels wide.
        double itemWidth = display.getWidth() * 0.8;

        params.width = (int) itemWidth;
        updateDialog.getWindow().setAttributes(params);
    }

    public void downFile(final String url) {
        DownloadUtil downloadUtil = new DownloadUtil("https://download.app-site.example/", new ProgressListener() {
            @Override
            public void onStartDownload(long length) {
                // The bar's maximum is the content length in bytes, and onProgress sets byte
                // counts against it.
                progressBar.setMax((int) length);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                progressBar.setProgress((int) currentBytes);
                // A total of -1 means the size is unknown. Example: 5,242,880 of 10,485,760 bytes
                // shows "50%", while 3,145,728 bytes with no total shows "已下载：3Mb" because integer
                // division drops the remainder.
                if (totalBytes != -1) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = String.format("%d%%\n", currentBytes * 100 / totalBytes);
                    // Text goes through handler to reach the main thread, while the bar is updated
                    // directly.
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = "已下载：" + currentBytes / 1024 / 1024 + "Mb";
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFail(String errorInfo) {
                // On failure the dialog closes and the activity stays on this screen.
                updateDialog.dismiss();
                ToastUtils.showShortToastCenter(App.getAppContext(), "" + errorInfo);
            }

            @Override
            public void onFinishDownload() {

            }
        });
        File path = new File(Config.downLoadPath);
        // The download folder is created before writing, so the file can be opened in it.
        if (!path.exists()) {
            path.mkdirs();
        }
        // The target name must match the one used in the forcetype 2 check and in installPage.
        File file = new File(Config.downLoadPath, MD5Util.MD5(url) + ".apk");

        downloadUtil.download(url, file, new Subscriber() {
            @Override
            public void onCompleted() {
                // The dialog closes first, then the APK is checked and handed to the installer.
                updateDialog.closeDialog();
                installPage();
            }

            @Override
            public void onError(Throwable e) {
                updateDialog.dismiss();
                ToastUtils.showShortToastCenter(App.getAppContext(), "" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Tells the server to ignore this version code. Success, failure and null data all continue to
     * the splash screen.
     */
    private void ignoreVersion(int code) {
        NyManage.getInstance(this).ignoreVersion(code, new JsonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                startSplashActivity();
            }

            @Override
            public void onFailure(String msg) {
                startSplashActivity();
            }

            @Override
            public void OnNullData(int code, String msg) {

                startSplashActivity();
            }
        });
    }

    /**
     * 跳转安装页面
     */
    private void installPage() {
        // The path is rebuilt from versionBean's download path, which equals the url passed to
        // downFile, so both resolve to the same file.
        String fileName = Config.downLoadPath + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";
        File file = new File(fileName);
        if (!file.exists()) {
            ToastUtils.showShortToastCenter(App.getAppContext(),"文件不存在！");
            return;
        }
        if (!hasSameSignature(file)) {
            // A package that fails the check is deleted, so the forcetype 2 cache check will not
            // find it and reuse it.
            file.delete();
            ToastUtils.showShortToastCenter(App.getAppContext(), "安装包校验失败！");
            return;
        }
        // started from the application context, so a new task is required
        VersionUpdateConfig.install(getApplicationContext(), file);
    }

    /**
     * Returns true only when the archive's package name equals this app's and both signature
     * arrays are equal element by element in the same order. It returns false for an unreadable
     * archive, an archive with no signatures, missing installed info, or a lookup that throws
     * NameNotFoundException.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty installed signature array passes this guard, but it cannot equal the
            // non-empty archive array, so the result is still false.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
