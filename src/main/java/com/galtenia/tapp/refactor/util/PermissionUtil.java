/*
 * Static helpers for Android runtime permissions. checkTakePhotoPermissions asks for camera and
 * storage access through RxPermissions on API 23 and above. It runs the caller's action only when
 * all three are granted, and otherwise shows DialogUtil's settings dialog. On older versions it
 * runs the action at once. The is...Permission checks take the application context from CoreApp
 * and negate checkPermissions, so each returns true only when every listed permission is granted.
 */
package com.galtenia.tapp.refactor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.core.CoreApp;
import com.galtenia.tapp.util.DialogUtil;

/**
 * Describe: 组装 使用 RxPermissions
 */
public class PermissionUtil {

    public PermissionUtil() {
        // Calling the constructor always throws, so no instance is ever made and every member is
        // used statically.
        throw new Error("Do not need instantiate!");
    }

    /**
     * 申请相机及读写权限，获得后执行操作
     *
     * @param action
     */
    public static void checkTakePhotoPermissions(Activity activity, OnActionListener action) {
        // Runtime permission prompts exist from API 23 (M). Below that, permissions are granted at
        // install, so the else branch skips the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(activity)
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        // RxPermissions emits one combined value for the three permissions, true
                        // only if all were granted. A partial grant therefore lands in the else
                        // branch, and the action does not run.
                        if (granted) {
                            if (action != null) {
                                action.onAction();
                            }
                        } else {
                            DialogUtil.showSettingPermissionDialog(activity);
                        }
                    });
        } else {
            // On the pre-M path the action runs synchronously, inside this call.
            if (action != null) {
                action.onAction();
            }
        }
    }

    /**
     * check is  Call Permission  exist
     */
    public static boolean isCallPhonePermission() {
        // checkPermissions returns true when something is missing, so negating it makes true mean
        // granted.
        return !checkPermissions(CoreApp.getInstance().getApplicationContext(), Manifest.permission.CALL_PHONE);
    }

    /**
     * check is  Camera Permission exist
     */
    public static boolean isCameraPermission() {
        return !checkPermissions(CoreApp.getInstance().getApplicationContext(), Manifest.permission.CAMERA);
    }

    /**
     * Describe: check is location Permission  exist
     *
     */
    public static boolean isLocationPermission() {
        // Both location permissions must be granted. With only coarse location granted, fine
        // location reads as denied and this returns false.
        return !checkPermissions(CoreApp.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Describe: check is Read Contacts Permission  exist
     *
     */
    public static boolean isReadContactsPermission() {
        return !checkPermissions(CoreApp.getInstance().getApplicationContext(), Manifest.permission.READ_CONTACTS);
    }

    /**
     * Describe: check is Read Phone State Permission  exist
     *
     */
    public static boolean isReadPhoneStatePermission() {
        return !checkPermissions(CoreApp.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Describe: check is read write Permission  exist
     *
     */
    public static boolean isWriteReadPermission() {
        return !checkPermissions(CoreApp.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 检测是否缺少某种权限
     *
     * @param context    上下文 getApplicationContext
     * @param permission 权限类型
     * @return true则至少缺少一个权限， false则全部已授予
     */
    public static boolean checkPermissions(Context context, String... permission) {

        // Returns on the first denied permission. An empty argument list finds nothing missing and
        // yields false.
        for (String s : permission) {
            if (checkSelfPermission(context, s)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkSelfPermission(Context context, String s) {
        // Only an explicit PERMISSION_DENIED counts as missing; PERMISSION_GRANTED is the other
        // possible result.
        return ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_DENIED;
    }

    public interface OnActionListener {
        void onAction();
    }

    interface PermissionExistListener {
        void permissionExist();
    }

}
