package com.galtenia.tapp.refactor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * The refactored screens' confirm dialogs: calling a number, and sending the user to the app's
 * permission settings.
 */
public class DialogUtil {

    /**
     * Asks before dialing the number; confirming opens the dialer with it.
     */
    public static void showCallPhoneDialog(final Context context, final String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("是否拨打电话：" + phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * Tells the user a permission was refused and offers the app's settings page.
     */
    public static void showSettingPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("当前功能需要的权限已被拒绝，请在设置中打开。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .show();
    }
}
