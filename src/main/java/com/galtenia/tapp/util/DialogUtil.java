/*
 * Shows the app's common prompt dialogs, each of which either just informs the user or, from its
 * positive button, finishes the activity, opens the dialer, the app's system settings page, the
 * payment-password screen or a download link. Each method builds and shows its dialog at once;
 * negative buttons carry null listeners and only dismiss. The context passed in must be able to
 * host a dialog window, such as an Activity.
 */
package com.galtenia.tapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * Run after the user taps 确定 in showNormalDialog.
     */
    public interface CallBack {
        void callback();
    }

    public static void showNormalDialog(Context context, String msg) {
        // With a null callback, 确定 only closes the dialog.
        showNormalDialog(context, msg, null);
    }

    /**
     * 提示框，点确定后回调
     */
    public static void showNormalDialog(Context context, String msg, final CallBack callBack) {
        // Not cancelable, so back and outside taps do nothing and the callback runs only after 确定
        // is tapped.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.callback();
                        }
                    }
                })
                .show();
    }

    public static void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes only this activity; other activities in the task stay.
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 确认后拨打电话
     */
    public static void showCallPhoneDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills the number into the dialer, so no call is placed
                        // until the user starts it there.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // NEW_TASK lets a non-Activity context, such as the application context,
                        // start the dialer.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showCallDialog(String phone, Context context) {
        // Same dialog as showCallPhoneDialog with the arguments in the other order.
        showCallPhoneDialog(context, phone);
    }

    /**
     * 权限被拒后引导到应用设置页
     */
    public static void showSettingPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少必要的权限，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI naming this app makes the settings screen open on this
                        // app's own details page.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 未设置支付密码时引导去设置
     */
    public static void showPaypassDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还未设置支付密码，请先设置支付密码")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the activity and the value of DataUtil.getPhone() to
                        // SMSVerificationActivity.setPaymentPasswordstart.
                        SMSVerificationActivity.setPaymentPasswordstart(activity, DataUtil.getPhone());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 新版本提示，更新时用浏览器打开下载地址
     */
    public static void showUpdateDialog(final Activity activity, String changelog, final String url, String versionName) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(changelog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens url with whatever app handles ACTION_VIEW for it; if none does,
                        // startActivity throws ActivityNotFoundException.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
