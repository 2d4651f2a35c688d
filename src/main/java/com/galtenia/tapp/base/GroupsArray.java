/*
 * Loads the group tag list for a given gtype from "group.index.taglist" into the shared static
 * dataList, then calls methodFinished.onOk. When the reply refuses inviting, a dialog shows the
 * server's alertmsg instead. In that case the callback is not called and dataList keeps its
 * previous contents.
 */
package com.galtenia.tapp.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.base.data.GroupInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class GroupsArray {
    /**
     * Shared by every caller; each accepted reply replaces its whole contents rather than
     * appending.
     */
    public static ArrayList<GroupInfo> dataList = new ArrayList<>();

    public static void fresh(Context context,String gtype,BaseMethed.MethodFinished methodFinished){

        ParamMap paramMap = new ParamMap();
        paramMap.put("gtype", gtype);
        new RetroHttp.Builder<CircleInviteUtil.GroupListInfo>()
                .setMethod("group.index.taglist")
                .setResultClass(CircleInviteUtil.GroupListInfo.class)
                .setProgrssMessage("正在获取分组信息……")
                .setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object value) {
                        CircleInviteUtil.GroupListInfo info = (CircleInviteUtil.GroupListInfo) value;
                        // Any caninvite other than 1, for example 0, counts as a refusal; the
                        // dialog's button only closes it.
                        if (info.caninvite != 1 ) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle("提示")
                                    .setMessage(info.alertmsg)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }else {
                            // Cleared first so that a reply without a taglist leaves the list
                            // empty instead of stale.
                            dataList.clear();
                            ArrayList<GroupInfo> taglist = info.taglist;
                            if (taglist != null){
                                dataList.addAll(taglist);
                            }
                            // Called without a null check, so callers must pass a non-null
                            // methodFinished.
                            methodFinished.onOk();
                        }
                    }
                })
                .build()
                .doHttp();
    }
}
