/*
 * Fetches the grab-goods settings from "system.notice.settingsget" and hands them to
 * DriverGrabGoodsSetData. Static flags record whether the last fetch succeeded or failed. refetch
 * uses them: after a success it calls onOk at once, and after a failure it starts a new fetch.
 * While neither flag is set, it parks the callback in s_methodFinished, and the next fetch to
 * complete notifies it too.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.driver.DriverGrabGoodsSetData;
import com.galtenia.wall.remote.ParamMap;

public class GetGrabSetting {
    /**
     * Holds at most one parked callback; a second refetch replaces it, and each fetch result
     * clears it after notifying.
     */
    private static BaseMethed.MethodFinished s_methodFinished = null;
    static boolean getOk = false;
    static boolean getErr = false;

    public static void refetch(Context context, @NonNull BaseMethed.MethodFinished methodFinished) {
        if (getOk) {
            methodFinished.onOk();
        } else if(getErr){
            fetch(context,methodFinished);
        }
        else {
            s_methodFinished = methodFinished;
        }
    }

    public static void fetch(Context context, @Nullable BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        new CommAsyncTask(context, "system.notice.settingsget", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                DriverGrabGoodsSetData.getInstance().saveSetting(params);
                // A success is remembered for good, so later refetch calls answer immediately
                // without a request.
                getOk = true;
                if (methodFinished != null) {
                    methodFinished.onOk();
                }
                if (s_methodFinished != null) {
                    s_methodFinished.onOk();
                }
                s_methodFinished = null;
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                // After a failure getOk is false again, so refetch starts a new fetch instead of
                // waiting.
                getErr = true;
                getOk = false;
                if (methodFinished != null) {
                    methodFinished.onErr(err);
                }
                if (s_methodFinished != null) {
                    s_methodFinished.onErr(err);
                }
                s_methodFinished = null;
            }
        }
        ).execute(params);
    }
}
