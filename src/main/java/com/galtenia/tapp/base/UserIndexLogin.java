/*
 * Runs the "user.index.login" call for a business type and stores city and service-status values
 * from a successful reply. ToolsUtil.dealLoginByType then decides whether the switch to that type
 * succeeded before the caller is notified. The reply's code picks the path: 0 is success, 104
 * sends the user to the login screen, and any other code becomes an error message. openuser and
 * isouttrydays are kept in static fields so isInservice can answer later. They stay null until a
 * successful login, and until then isInservice returns false.
 */
package com.galtenia.tapp.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

public class UserIndexLogin {
    private static String openuser;
    private static String isouttrydays;

    public static void loginByType(final Activity context, final String businesstype, final CommAsyncTask.TaskFinishedListener callback) {
        // A null or empty type returns at once, and the callback is never called.
        if (businesstype == null || businesstype.length() == 0) {
            return;
        }
        final ParamMap params = new ParamMap();
        params.put("apps", businesstype);
        params.put("machcode", ToolsUtil.getOldMacCode(context));
        params.put("machcodenew", ToolsUtil.getDeviceid(context));
        params.put("devstr", ToolsUtil.getDeviceBaseInfo(context));
        CommAsyncTask comm = new CommAsyncTask(context, "user.index.login", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                // A null reply ends here with neither callback method called.
                if (params != null) {
                    int code = params.getInt("code", -1);
                    if (code == 0) {
                        String apps = params.getString("apps");
                        // An empty apps value leaves the stored one unchanged, whereas city and
                        // cityid are always overwritten, with "" when absent.
                        if (!TextUtils.isEmpty(apps)) {
                            ShareDataLocal.getInstance().setStringValue("key_version_apps", apps);
                        }

                        //记录当前输入的城市
                        String city = params.getString("city", "");
                        ShareDataLocal.getInstance().setStringValue("key_user_set_city", city);
                        openuser = params.getString("openuser", "");                //记录当前开通状态
                        isouttrydays = params.getString("isouttrydays", "");        //试用期的状态
                        //记录当前输入的城市的id
                        String cityid = params.getString("curcityid", "");
                        // Defaults to 0 when the reply has no haveresproute.
                        int haveresproute = params.getInt("haveresproute", 0);
                        ShareDataLocal.getInstance().setIntValue("have_resp_route", haveresproute);//当前城市是否有约货的收货地
                        ShareDataLocal.getInstance().setStringValue("key_user_set_cityid", cityid);
                        // The callback gets onFinished only when the business-type switch
                        // succeeds; on false only a log line is written and the caller hears
                        // nothing.
                        boolean flag = ToolsUtil.dealLoginByType(context, businesstype, params);
                        if (flag) {
                            if (callback != null) {
                                callback.onFinished(params);
                            }
                        } else {
                            Log.e("loginByType", "----------------change biz type error");
                        }
                    } else if (code == 104) {
                        // Code 104 redirects to login and does not call the callback.
                        ToolsUtil.go2Login(context);
                    } else {
                        // Other codes pass the server's msg, or the built-in fallback text, to
                        // callback.onError.
                        String errStr = params.getString("msg", "初始化数据失败");
                        if (callback != null) {
                            callback.onError(errStr);
                        }
                    }
                }
            }

            @Override
            public void onError(String err) {
                LogUl.e("UserIndexLogin.loginByType---------", err);
                if (callback != null) {
                    callback.onError(err);
                }
            }
        });
        // The progress dialog text is set only when a caller is waiting for the result.
        if (callback != null) {
            comm.setDialogMessage("正在初始化基础数据...");
        }
        comm.execute(params);
    }

    /**
     * Either value equal to "0" counts as in service; for example openuser "1" with isouttrydays
     * "0" gives true, and two nulls give false.
     */
    public static boolean isInservice() {
        if ("0".equals(openuser)) //有开通记录
        {
            return true;
        } else if ("0".equals(isouttrydays))   //没有开通记录但是还在试用期
        {
            return true;
        } else {
            return false;
        }
    }
}
