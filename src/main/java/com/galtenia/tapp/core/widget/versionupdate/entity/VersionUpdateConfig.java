/*
 * Holds update settings in one shared, lazily created instance that is filled through chained
 * setters. startDownLoad posts a progress notification, downloads the package through
 * DownloadFileUtil and updates the notification on the main thread as the download proceeds. On
 * success the notification is removed and install opens the system installer; on failure it is
 * removed and a toast is shown. Without a context and an address, startDownLoad does nothing.
 */
package com.galtenia.tapp.core.widget.versionupdate.entity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.refactor.util.DownloadFileUtil;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.io.File;

/**
 * 版本更新：下载新版安装包到 Config.downLoadPath，通知栏显示进度，下载完成后打开安装页面
 */
public class VersionUpdateConfig {

    private static final int NOTIFICATION_ID = 0x1001;
    private static VersionUpdateConfig instance;

    private Context context;
    private String downLoadURL;
    private String newVersion;
    private int notificationIconRes;
    private int notificationSmallIconRes;
    private String notificationTitle;

    /**
     * Created on the first call; every caller shares this one object, so values set by one caller
     * stay for the next.
     */
    public static VersionUpdateConfig getInstance() {
        if (instance == null) {
            instance = new VersionUpdateConfig();
        }
        return instance;
    }

    public VersionUpdateConfig setContext(Context context) {
        // Keeps the application context, which lives as long as the process, rather than the one
        // given.
        this.context = context.getApplicationContext();
        return this;
    }

    public VersionUpdateConfig setDownLoadURL(String downLoadURL) {
        this.downLoadURL = downLoadURL;
        return this;
    }

    public VersionUpdateConfig setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public VersionUpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public VersionUpdateConfig setNotificationSmallIconRes(int notificationSmallIconRes) {
        this.notificationSmallIconRes = notificationSmallIconRes;
        return this;
    }

    public VersionUpdateConfig setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    public void startDownLoad() {
        if (context == null || downLoadURL == null || downLoadURL.isEmpty()) {
            return;
        }
        final Context ctx = context;
        final Handler main = new Handler(Looper.getMainLooper());
        final NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Built once and reused: each progress update re-sends the same notification id with the
        // new value, and alerting only once keeps those updates silent.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "version_update")
                .setSmallIcon(notificationSmallIconRes)
                .setContentTitle(notificationTitle)
                .setContentText(newVersion == null ? "正在下载" : "正在下载 " + newVersion)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        if (notificationIconRes != 0) {
            builder.setLargeIcon(android.graphics.BitmapFactory.decodeResource(ctx.getResources(), notificationIconRes));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        // The file name is the MD5 of the address plus .apk, so a given address always maps to the
        // same file in the cache directory.
        DownloadFileUtil.get().download(downLoadURL, Config.downLoadPath, MD5Util.MD5(downLoadURL) + ".apk",
                new DownloadFileUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Each callback is posted to the main looper, so notifications, toasts and
                        // the installer start run on the main thread whatever thread the download
                        // reports from.
                        main.post(() -> {
                            manager.cancel(NOTIFICATION_ID);
                            install(ctx, file);
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // progress is set against a maximum of 100, so it is read as a percentage.
                        main.post(() -> manager.notify(NOTIFICATION_ID, builder.setProgress(100, progress, false).build()));
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        main.post(() -> {
                            manager.cancel(NOTIFICATION_ID);
                            ToastUtils.showShortToastCenter(ctx, "下载失败，请稍后重试");
                        });
                    }
                });
    }

    /**
     * Hands the package to the system installer: through the file provider from Android 7, and
     * below it as a file the installer may read.
     */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority, the package name plus .fileprovider, must name a FileProvider of this
            // app that can serve the file.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Below Android 7 the installer reads the file by path, so it is made readable by all
            // apps, since the app's cache is otherwise private to it.
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
