/*
 * Gathers static helpers used around requests and login: converting between ParamMap and
 * JSONObject, CRC64 and MD5 digests, device and input checks, QR images, alerts, and saving or
 * clearing login state in ShareDataLocal and CacheService. The CRC table is filled once in the
 * static initializer and afterwards only read by Crc64Long, whose values serve as cache keys in
 * dealLoginByType. go2Login resets the session and restarts LoginActivity in a fresh task; the
 * dialog methods show their dialog at once and need a context that can host a window.
 */
package com.galtenia.tapp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galtenia.tapp.LoginActivity;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 常用工具：参数与 JSON 互转、摘要、设备信息、登录状态、提示框
 */
public class ToolsUtil {

    private static final long POLY64REV = 0xd800000000000000L;
    private static final long[] CRC_TABLE = new long[256];

    static {
        // Entry i is i shifted right one bit eight times, XORing POLY64REV each time the bit
        // shifted out is 1, so Crc64Long can then process a whole byte with one lookup.
        for (int i = 0; i < 256; i++) {
            long part = i;
            for (int j = 0; j < 8; j++) {
                part = (part & 1) != 0 ? (part >>> 1) ^ POLY64REV : part >>> 1;
            }
            CRC_TABLE[i] = part;
        }
    }

    /**
     * 字符串的 CRC64，用作缓存键
     */
    public static long Crc64Long(String in) {
        // Null and empty input both give 0.
        if (in == null || in.length() == 0) {
            return 0;
        }
        long crc = 0;
        for (int i = 0; i < in.length(); i++) {
            // Only the low 8 bits of each char reach the table index, and crc shifts right 8 bits
            // per char, so each char is handled as a single byte.
            crc = CRC_TABLE[(int) ((crc ^ in.charAt(i)) & 0xff)] ^ (crc >>> 8);
        }
        return crc;
    }

    /**
     * JSON 对象转参数表：字符串、数字原样存入，嵌套对象与数组以 JSON 文本存入
     */
    public static ParamMap parseJSON2Map(JSONObject json) {
        ParamMap pm = new ParamMap();
        if (json == null) {
            return pm;
        }
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            // opt gives null for a missing key; JSONObject.NULL is skipped too, so a JSON null
            // leaves the key absent from the map rather than mapped to null.
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            // nested objects and arrays stay JSONObject/JSONArray (ParamMap keeps the parsed types; getString gives their text)
            pm.put(key, value);
        }
        return pm;
    }

    /**
     * 参数表转 JSON 对象
     */
    public static JSONObject parseMap2JSON(ParamMap pm) throws JSONException {
        JSONObject json = new JSONObject();
        if (pm == null || pm.keys() == null) {
            return json;
        }
        // Keys are turned into strings; if pm.get returns null, JSONObject.put removes that key,
        // so it is left out.
        for (Object key : pm.keys()) {
            json.put(key.toString(), pm.get(key.toString()));
        }
        return json;
    }

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String getStringMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The & 0xff makes the byte unsigned and %02x pads it, so byte -1 gives ff and 5
                // gives 05, giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null str, gives an empty string.
            return "";
        }
    }

    /**
     * N 位数字随机串
     */
    public static String getRand(int n) {
        // A new Random on each call; each digit is 0 to 9, so leading zeros can occur, and n of 0
        // or less gives an empty string.
        Random rand = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(rand.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 服务器地址的简称：服务器 + IP 最后一段
     */
    public static String getServiceIndexOfLastIpInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A string without a scheme, such as a bare word, has no host here and is returned
        // unchanged.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return url;
        }
        // Only a host of four dot-separated digit groups is shortened: a last group of 25 gives
        // 服务器25; a named host is returned as is.
        if (host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            return "服务器" + host.substring(host.lastIndexOf('.') + 1);
        }
        return host;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; an empty string is returned instead.
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getOldMacCode(Context context) {
        // A missing Wi-Fi service, connection info or address, and any exception, all give an
        // empty string.
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备基本信息：厂商、型号、系统版本
     */
    public static String getDeviceBaseInfo(Context context) {
        // Result shape: maker,model,Android release,SDK level, joined by commas without spaces.
        return Build.MANUFACTURER + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
    }

    public static boolean IsPhoneNumber(String mobile) {
        // Exactly 11 digits starting with 1; null is false.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 18 位身份证号（含校验位）或 15 位旧号
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-digit number is accepted without any check-digit test.
        if (idCard.matches("^\\d{15}$")) {
            return true;
        }
        if (!idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        // The first 17 digits are weighted and summed, and sum % 11 picks the expected last
        // character: a sum of 123 gives 123 % 11 = 2, so the 18th character must be X, in either
        // case.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == check[sum % 11];
    }

    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded; MARGIN 1 keeps a one-module quiet border.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel array: set modules become opaque black, all others opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // Encoding failures, such as empty content or a zero or negative size, return null.
            return null;
        }
    }

    public static void hideInput(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void dialPhone(Context context, String phone) {
        // Opens the dialer with the number filled in, without the confirmation step of
        // DialogUtil.showCallPhoneDialog; NEW_TASK allows a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 系统消息提醒：提示音与振动
     */
    public static void notifySystemMsg(Context context) {
        // 200 ms vibration; notifyGrabGoodsMsg uses 600 ms.
        ring(context, 200);
    }

    /**
     * 抢货消息提醒：提示音与较长的振动
     */
    public static void notifyGrabGoodsMsg(Context context) {
        ring(context, 600);
    }

    private static void ring(Context context, long vibrateMillis) {
        // Plays the default notification sound and starts the vibration together; a missing
        // ringtone or vibrator is skipped, and any exception is printed and swallowed.
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null) {
                ringtone.play();
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(vibrateMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按业务类型保存登录返回的用户资料，并记下当前业务类型
     */
    public static boolean dealLoginByType(Context context, String businesstype, ParamMap params) {
        ShareDataLocal sdl = ShareDataLocal.getInstance();
        UserLoginInfo loginInfo = sdl.getUserLoginInfo();
        // Needs a login already saved; without one, or without params, nothing is stored and false
        // is returned.
        if (loginInfo == null || params == null) {
            return false;
        }
        // the screens also read the login's user data from the cache, under key_driver_login_key_ / key_information_login_key_ + account
        if (UserLoginInfo.TYPE_DRIVER.equals(businesstype)) {
            // Driver data is kept in ShareDataLocal and also written to CacheService.
            UserDriverInfo driverInfo = new UserDriverInfo();
            driverInfo.loadFromServerMapData(params);
            sdl.setUserDriverInfo(driverInfo);
            CacheService.saveParcelableData2Cache(Crc64Long("key_driver_login_key_" + loginInfo.getUseraccount()), driverInfo);
        } else if (UserLoginInfo.TYPE_INFO.equals(businesstype) || UserLoginInfo.TYPE_FULL_EDITION.equals(businesstype)) {
            UserInformationInfo information = new UserInformationInfo();
            information.loadFromServerMapData(params);
            CacheService.saveParcelableData2Cache(Crc64Long("key_information_login_key_" + loginInfo.getUseraccount()), information);
            // Missing fields fall back to defaults: empty strings, openuser "1", and 0 for both
            // integer flags.
            sdl.setUserInformationInfo(params.getString("tjid", ""), params.getString("name", ""),
                    params.getString("servicend", ""), params.getString("phone1", ""),
                    params.getString("phone2", ""), params.getString("phone3", ""),
                    params.getString("mobile", ""), params.getString("checkid", ""),
                    params.getString("idcard", ""), params.getString("openuser", "1"),
                    params.getInt("isdispatcher", 0), params.getInt("iscargowner", 0));
            // Full edition stores the driver data as well, under the same cache key the driver
            // branch uses.
            if (UserLoginInfo.TYPE_FULL_EDITION.equals(businesstype)) {
                UserDriverInfo driverInfo = new UserDriverInfo();
                driverInfo.loadFromServerMapData(params);
                sdl.setUserDriverInfo(driverInfo);
                CacheService.saveParcelableData2Cache(Crc64Long("key_driver_login_key_" + loginInfo.getUseraccount()), driverInfo);
            }
        } else if (UserLoginInfo.TYPE_ANGENT.equals(businesstype)) {
            // Agent login keeps only tjid, name and mobile.
            sdl.setUserAgentInfo(params.getString("tjid", ""), params.getString("name", ""), params.getString("mobile", ""));
        } else {
            // An unknown type returns false before the saved login is rewritten, so the stored
            // business type stays as it was.
            return false;
        }
        // Rewrites the saved account and password together with the new business type.
        sdl.setUserLoginInfo(loginInfo.getUseraccount(), loginInfo.getUserpassword(), businesstype);
        return true;
    }

    /**
     * 会话失效：清除登录信息并打开登录页
     */
    public static void go2Login(Context context) {
        ShareDataLocal sdl = ShareDataLocal.getInstance();
        // The session value is emptied before user info is cleared and the login screen starts.
        sdl.setStringValue("app_session_key", "");
        sdl.clearUserInfo();
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back does not return to
        // a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 退出登录
     */
    public static void loginOut(Activity activity) {
        go2Login(activity);
        activity.finish();
    }

    public static void showMsgDialog(Context context, String msg) {
        // The 确定 button has no listener and only dismisses.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void showNormalDialog(Context context, String title, String msg, String okText, String cancelText,
                                        DialogInterface.OnClickListener okListener,
                                        DialogInterface.OnClickListener cancelListener,
                                        DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, okListener)
                .setOnCancelListener(onCancelListener);
        // A null cancelText leaves out the negative button; onCancelListener runs on back or
        // outside taps, not on button clicks.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        builder.show();
    }

    /**
     * 询问是否上报当前界面信息
     */
    public static void showReportScreenDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否上报当前界面信息？")
                .setPositiveButton("上报", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs CommRemoteUtil.reportCurScreenInfo only when the user taps 上报.
                        CommRemoteUtil.reportCurScreenInfo(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
