/*
 * Requests the invite push text from group.index.getpush for the target tjid and message type,
 * then opens DriverShareActivity with that text.
 */
package com.galtenia.tapp.circle;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.base.data.InviteInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

/**
 * 邀请工具类
 *
 */
public class ShareUtils {

    /**
     * The mobile number is not sent to the server; it is only handed on to DriverShareActivity
     * with type and tjid. A failure shows a toast and opens nothing.
     */
    public static void shareToDriver(final Context context, final int type, final String mobile, final String tjid) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("totjid", tjid);
        paramMap.put("msgtype", type);
        new RetroHttp.Builder<InviteInfo>()
                .setMethod("group.index.getpush")
                .setResultClass(InviteInfo.class)
                .setParamMap(paramMap)
                .setProgrssMessage("正在加载...")
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object r) {
                        InviteInfo inviteInfo = (InviteInfo) r;
                        DriverShareActivity.actionStart(context, type, inviteInfo.getPushmsg(), mobile, tjid);
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        Toast.makeText(context, "加载过程出错...", Toast.LENGTH_LONG).show();
                    }
                }).build().doHttp(context);
    }
}
