/*
 * Fetches and caches two phone numbers for each business type from "system.index.index": "phone1"
 * into customPhoneMap and "phone2" into representPhoneMap. The public fetch uses the current
 * business type. The getters look up the type that is current when they are called and return null
 * until a fetch for that type has finished. A progress dialog shows while the request runs, and
 * errors are toasted before onErr.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.remote.ParamMap;

import java.util.HashMap;
import java.util.Map;

public class CustomSeviceInfo {

    /**
     * Both maps are keyed by the business type the request was sent with, not by the type current
     * when the reply arrives.
     */
    private static Map<String, String> customPhoneMap = new HashMap<String, String>();

    private static Map<String, String> representPhoneMap = new HashMap<String, String>();

    public static String getCustomPhone() {
        String bType = UserLoginInfo.getCurrentBusinessType();
        return customPhoneMap.containsKey(bType) ? customPhoneMap.get(bType) : null;
    }

    public static String getRepresentPhone() {
        String bType = UserLoginInfo.getCurrentBusinessType();
        return representPhoneMap.containsKey(bType) ? representPhoneMap.get(bType) : null;
    }

    private static void fetch(final String businessType, final Context context,
            final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        // A null type is left out of the request, but the reply is still stored under the null
        // key, which HashMap allows.
        if (businessType != null) {
            params.put("apps", businessType);
        }
        new CommAsyncTask(context, "system.index.index", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                if (params != null) {
                    // Missing fields are stored as empty strings, so after a successful fetch a
                    // getter returns "" rather than null.
                    String cPhome = params.getString("phone1", "");
                    String rPhone = params.getString("phone2", "");
                    customPhoneMap.put(businessType, cPhome);
                    representPhoneMap.put(businessType, rPhone);
                }

                // Runs even when the map is null, in which case nothing is cached and the getters
                // keep returning their old values.
                methodFinished.onOk();
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                methodFinished.onErr(err);
            }
        }).setDialogMessage("正在获取客服电话...").execute(params);
    }

    public static void fetch(final Context context, final BaseMethed.MethodFinished methodFinished) {
        fetch(UserLoginInfo.getCurrentBusinessType(), context, methodFinished);
    }

}
