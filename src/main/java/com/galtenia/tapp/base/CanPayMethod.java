/*
 * Caches, for each business type, whether the logged-in user may pay. fetch sends
 * "tb.user.iscanpay" with the account and the current business type, and stores the reply under
 * that type. getCanPay looks up whichever business type is current when it is called. It returns
 * null until a reply for that type has been stored, so call fetch first and read after onOk.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.HashMap;
import java.util.Map;

public class CanPayMethod {

    /**
     * Keyed by business type, so switching type exposes a different cached answer without a new
     * request.
     */
    private static Map<String, Boolean> mapCanPay = new HashMap<String, Boolean>();

    public static Boolean getCanPay() {
        return mapCanPay.containsKey(UserLoginInfo.getCurrentBusinessType()) ? mapCanPay.get(UserLoginInfo
                .getCurrentBusinessType()) : null;
    }

    public static void fetch(final Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        UserLoginInfo info = ShareDataLocal.getInstance().getUserLoginInfo();
        // With no stored login the method returns at once: no request is sent and neither callback
        // runs.
        if (info != null) {
            params.put("uid", info.getUseraccount());
            // Captured before the request, so the answer is stored under the type that was sent,
            // even if the current type changes before the reply arrives.
            final String type = UserLoginInfo.getCurrentBusinessType();
            params.put("uapps", type);
            new CommAsyncTask(context, "tb.user.iscanpay", new CommAsyncTask.TaskFinishedListener() {

                @Override
                public void onFinished(ParamMap params) {
                    // A missing field defaults to "0". Only the exact string "1" caches true; "0",
                    // "2" or an absent field cache false.
                    String str = params.getString("iscanpay", "0");
                    boolean iscanpay = "1".equals(str);
                    mapCanPay.put(type, iscanpay);

                    methodFinished.onOk();
                }

                @Override
                public void onError(String err) {
                    Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                    methodFinished.onErr(err);
                }

            }).execute(params);
        }
    }

}
