/*
 * Adds the given unionid through one "union.index.addSpecialUnion" request, with a progress dialog
 * shown while it runs. It then reports back through the caller's MethodFinished: onOk on success,
 * or a long toast with the server message followed by onErr on failure.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

public class AddUnionToCircle {

    public static void aplly(final Context context, String unionid, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        params.put("unionid", unionid);

        new CommAsyncTask(context, "union.index.addSpecialUnion", new CommAsyncTask.TaskFinishedListener() {

            @Override
            public void onFinished(ParamMap params) {
                methodFinished.onOk();
            }

            @Override
            public void onError(String err) {
                // The toast comes before onErr, so the user sees the message whatever the callback
                // does.
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                methodFinished.onErr(err);
            }

        }).setDialogMessage("正在加调度圈中……").execute(params);
    }

}
