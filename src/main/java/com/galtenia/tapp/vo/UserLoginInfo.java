/*
 * Carries the signed-in account, password and business type, and routes the app to the main screen
 * that fits that type. startMain first asks the server whether to show an advertisement, sending
 * the stored business type. On a positive answer it opens the advertisement screen with the
 * main-screen intent passed along; otherwise, and also when the request fails, it calls
 * checkAndGo2Main. The routing and the type helpers all read the login info stored in
 * ShareDataLocal, so they depend on it having been saved earlier.
 */
package com.galtenia.tapp.vo;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.AdvertisingBasedQBSActivity;
import com.galtenia.tapp.MainDriverActivity;
import com.galtenia.tapp.MainFullEditionActivity;
import com.galtenia.tapp.MainInfoActivity;
import com.galtenia.tapp.base.data.AdvertisingInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

public class UserLoginInfo implements Parcelable {
    //用户账号
    private String useraccount;//phone
    //用户密码
    private String userpassword;//passwd
    //经营类型
    private String bussinesstype;//apps
    /**
     * Business type codes compared with bussinesstype; the routing below handles "2", "3" and "4".
     */
    public static final String TYPE_ANGENT = "1";
    public static final String TYPE_INFO = "2";
    public static final String TYPE_DRIVER = "3";
    public static final String TYPE_FULL_EDITION = "4";//全版

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getUserpassword() {
        return userpassword;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public String getBussinesstype() {
        return bussinesstype;
    }

    public void setBussinesstype(String bussinesstype) {
        this.bussinesstype = bussinesstype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(useraccount);
        parcel.writeString(userpassword);
        parcel.writeString(bussinesstype);
    }

    /**
     * Rebuilds through the default constructor and the setters, reading account, password and type
     * in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<UserLoginInfo> CREATOR = new Parcelable.Creator<UserLoginInfo>() {

        @Override
        public UserLoginInfo createFromParcel(Parcel source) {
            UserLoginInfo logininfo = new UserLoginInfo();
            logininfo.setUseraccount(source.readString());
            logininfo.setUserpassword(source.readString());
            logininfo.setBussinesstype(source.readString());
            return logininfo;
        }

        @Override
        public UserLoginInfo[] newArray(int size) {
            return new UserLoginInfo[size];
        }
    };

    public static void startMain(Activity act, Intent intent) {
        go2Advertising(act, intent);
    }

    /**
     * Picks the target activity by comparing the stored business type against the constants,
     * reusing the caller's intent so its extras travel with it. When no login info is stored, or
     * the type is "1" or any other value, no activity is started.
     */
    public static void checkAndGo2Main(Activity act, Intent intent) {
        UserLoginInfo userinfo = ShareDataLocal.getInstance().getUserLoginInfo();
        if (userinfo != null) {
            if (TYPE_INFO.equals(userinfo.getBussinesstype())) {
                intent.setClass(act, MainInfoActivity.class);
                act.startActivity(intent);
            } else if (TYPE_DRIVER.equals(userinfo.getBussinesstype())) {//司机模块
                intent.setClass(act, MainDriverActivity.class);
                act.startActivity(intent);
            } else if (TYPE_FULL_EDITION.equals(userinfo.getBussinesstype())) {//全版
                intent.setClass(act, MainFullEditionActivity.class);
                act.startActivity(intent);
            }
        }
    }

    /**
     * Reached only through startMain, and it does not start nextIntent itself. nextIntent is
     * handed either to the advertisement screen or to checkAndGo2Main, depending on the server's
     * answer or on an error.
     */
    private static void go2Advertising(Activity act, Intent nextIntent) {
        final ParamMap paramMap = new ParamMap();
        paramMap.put("apps", ShareDataLocal.getInstance().getUserLoginInfo().getBussinesstype());
        new RetroHttp.Builder()
                .setMethod("system.index.getadvertise")
                .setProgrssMessage("正在加载信息...")
                .setParamMap(paramMap)
                .setResultClass(AdvertisingInfo.class)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object r) {
                        AdvertisingInfo info = (AdvertisingInfo) r;
                        // Only a showadvertise value of 1 opens the advertisement screen, which
                        // receives the title, URL, stay time, auto-close setting and nextIntent.
                        // Any other value goes straight to the main screen.
                        if (info.getShowadvertise() == 1) {
                            Intent intent = AdvertisingBasedQBSActivity.getIntent(act, info.getTitle(), info.getUrl(),
                                    info.getStaytime(), info.getAutoclose(), nextIntent);
                            act.startActivity(intent);
                        } else {
                            checkAndGo2Main(act, nextIntent);
                        }
                    }
                }).setErrorListener(new RetroHttp.OnErrorListener() {
            @Override
            public void onErr(Throwable e) {
                ToastShow toast = new ToastShow(act);
                toast.show("广告模块休息了，直接进入主页中......");
                checkAndGo2Main(act, nextIntent);
            }
        }).build().doHttp(null);
    }

    /**
     * Returns null when no login info is stored; otherwise it returns the stored type, which may
     * itself be null.
     */
    public static String getCurrentBusinessType() {
        UserLoginInfo userinfo = ShareDataLocal.getInstance().getUserLoginInfo();
        if (null != userinfo) {
            return userinfo.getBussinesstype();
        } else {
            return null;
        }
    }

    /**
     * Calling equals on the constant makes a null stored type give false.
     */
    public static boolean isInfoType() {
        UserLoginInfo userinfo = ShareDataLocal.getInstance().getUserLoginInfo();
        return TYPE_INFO.equals(userinfo.getBussinesstype());
    }

    /**
     * 是否司机APP
     */
    public static boolean isDriverType() {
        UserLoginInfo userinfo = ShareDataLocal.getInstance().getUserLoginInfo();
        return TYPE_DRIVER.equals(userinfo.getBussinesstype());
    }

    public static boolean isFullEditionType() {
        UserLoginInfo userinfo = ShareDataLocal.getInstance().getUserLoginInfo();
        return TYPE_FULL_EDITION.equals(userinfo.getBussinesstype());
    }

}
