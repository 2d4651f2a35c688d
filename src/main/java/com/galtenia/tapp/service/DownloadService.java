/*
 * Downloads an APK from the URL passed in the start intent to one fixed file in the cache
 * directory, shows its progress in an ongoing notification, and installs it when the download
 * succeeds. onStartCommand reads the "url" and "versionName" extras, saves both in ShareDataLocal,
 * gets the NotificationManager and calls startDownloadApp. The xUtils callbacks then build the
 * notification on start, redraw it on each progress event, and cancel it at the end. On success
 * they install the file; on error or cancel they stop the service. The app-wide download flag is
 * set to true while progress arrives and set back to false on success or in onDestroy.
 */
package com.galtenia.tapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.versionupdate.entity.VersionUpdateConfig;
import com.galtenia.wall.local.ShareDataLocal;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadService extends Service {

    private static final int MAX_DOWNLOAD_THREAD = 2;
    /**
     * Computed once, when the class is loaded, from the application context. The file name is
     * fixed, so each download replaces the previous one.
     */
    public static final String savePath = App.getAppContext().getCacheDir()
            .getAbsolutePath() + File.separator + "chehai.apk";
    private Context mContext = this;
    Notification mNotification;
    private NotificationManager mNotificationManager;
    private int progress;
    private String apkUrl,versionName;
    private static final int NOTIFY_ID = 0;
    /**
     * Highest whole percent reached in the current download; onStarted resets it to zero.
     */
    private int lastRate = 0;
    /**
     * Shows a "download complete" toast only when the result is the string "finish"; any other
     * value is ignored.
     */
    private ICallbackResult callback = new ICallbackResult() {
        public void OnBackResult(Object result) {
            if ("finish".equals(result)) {
                Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.thisApp.setDownload(false);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras are read only when present; otherwise apkUrl and versionName keep the values from
        // an earlier start of this same service instance.
        if(intent!=null&&intent.getExtras()!=null){
            apkUrl = intent.getExtras().getString("url");
            versionName = intent.getExtras().getString("versionName");
        }
        // Without a URL nothing is downloaded and the service keeps running until it is stopped
        // elsewhere.
        if(apkUrl==null){
            return super.onStartCommand(intent, flags, startId);
        }else {
            ShareDataLocal sdl = ShareDataLocal.getInstance();
            // Saves the URL and version under fixed keys before the download starts, so they are
            // stored even if the download later fails.
            sdl.setStringValue("KEY_APP_DOWNLOAD_LAST_URL", apkUrl);
            sdl.setStringValue("KEY_APP_DOWNLOAD_LAST_VERSION_NAME", versionName);
            // Must be set before startDownloadApp, because every download callback posts or
            // cancels notifications through it.
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            startDownloadApp();
            return super.onStartCommand(intent, flags, startId);
        }

    }
    private void startDownloadApp(){
        File apkfile = new File(savePath);
        // Deleting the old file here, together with auto-resume and auto-rename turned off below,
        // makes every download start from byte zero at exactly savePath.
        if (apkfile != null && apkfile.exists()) {
            apkfile.delete();
        }

        RequestParams params = new RequestParams(apkUrl);
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        x.http().get(params, new Callback.ProgressCallback<File>(){
            @Override
            public void onStarted() {
                System.out.println("DownloadCallback ------------- onStarted");
                progress = 0;
                lastRate = 0;
                setUpNotification();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                System.out.println("DownloadCallback ------------- onLoading = " + isDownloading);
                if (isDownloading) {
                    System.out.println("update_app ------ : current = " + current + " , total = " + total);
                    // Example: current 512000 and total 2048000 give 0.25 * 100 = 25. When total
                    // is 0, the float division gives Infinity or NaN, which the int cast turns
                    // into Integer.MAX_VALUE or 0.
                    progress = (int) ((float) current / (float) total * 100);
                    if(progress>=lastRate +1) {
                        lastRate = progress;
                    }
                    upateNotifyView();
                }

            }

            @Override
            public void onSuccess(File result) {
                System.out.println("DownloadCallback ------------- onSuccess");
                if (callback != null) {
                    callback.OnBackResult("finish");
                }
                App.thisApp.setDownload(false);
                // 0 is the same id as NOTIFY_ID, so this removes the progress notification before
                // the install starts.
                mNotificationManager.cancel(0);
                installApk();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("DownloadCallback ------------- onError");
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                mNotificationManager.cancel(NOTIFY_ID);
                // stopSelf leads to onDestroy, which clears the app's download flag.
                stopSelf();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                System.out.println("DownloadCallback ------------- onCancelled");
                Toast.makeText(getApplicationContext(), "下载取消", Toast.LENGTH_SHORT).show();
                mNotificationManager.cancel(NOTIFY_ID);
                stopSelf();
            }

            @Override
            public void onFinished() {
                System.out.println("DownloadCallback ------------- onFinished");
            }

            @Override
            public void onWaiting() {
                System.out.println("DownloadCallback ------------- onWaiting");
            }
        });
    }
    /**
     * Builds the notification with FLAG_NO_CLEAR, so the user cannot swipe it away, and a custom
     * layout showing the app name and versionName. Posting it under NOTIFY_ID lets later updates
     * replace it in place.
     */
    private void setUpNotification() {
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = "开始下载";
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, tickerText, when);
        // Set the default notification options.
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        // Set up the RemoteView
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.name,getApplication().getResources().getString(R.string.app_name)+"（"+versionName+"）正在下载...");
        mNotification.contentView = contentView;
        mNotificationManager.notify(NOTIFY_ID, mNotification);    }
    /**
     * Installs only when the file exists at savePath; if it is missing, nothing is installed and
     * no toast is shown.
     */
    private void installApk() {
        File apkfile = new File(savePath);
        if (apkfile.exists()) {
            VersionUpdateConfig.install(mContext, apkfile);
            callback.OnBackResult("finish");
        }
    }
    /**
     * Runs on every progress event: it marks the app as downloading, rebuilds the notification if
     * it has no view, writes the percentage, and sets the bar to the same value out of 100.
     * Reposting with the same id updates the shown notification.
     */
    private void upateNotifyView() {
        App.thisApp.setDownload(true);
        if (mNotification.contentView == null) {
            setUpNotification();
        }
        RemoteViews contentview = mNotification.contentView;
        contentview.setImageViewResource(R.id.image,R.drawable.ic_launcher);
        contentview.setTextViewText(R.id.tv_progress, this.progress + "%");
        contentview.setProgressBar(R.id.progressbar, 100, this.progress, false);
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }
    /**
     * Receives result objects from the service; inside the service, the string "finish" marks a
     * completed download.
     */
    public interface ICallbackResult {
        void OnBackResult(Object result);
    }
}
