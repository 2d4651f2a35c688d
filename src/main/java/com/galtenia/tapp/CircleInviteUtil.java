/*
 * Asks the server, with the "group.index.taglist" request, whether the user may invite into a
 * group of type gtype, then acts on the reply. If caninvite is anything other than 1, only a
 * dialog with the server's alertmsg is shown. Otherwise gtype 2 opens AddCarTeamInviteActivity and
 * any other gtype opens YardInviteActivity. Either screen receives the returned taglist as the
 * "taglist" extra.
 */
package com.galtenia.tapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galtenia.tapp.base.data.GroupInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.driver.AddCarTeamInviteActivity;
import com.galtenia.tapp.driver.YardInviteActivity;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class CircleInviteUtil {

	public static void checkAndShowInviteActivity(final Context context, final int gtype, final String tagids, final String tjid, final String parternerTagids, final int requestCode) {
		ParamMap paramMap = new ParamMap();
		paramMap.put("gtype", gtype);
		RetroHttp retroHttp = new RetroHttp.Builder<GroupListInfo>()
				.setMethod("group.index.taglist")
				.setResultClass(GroupListInfo.class)
				.setProgrssMessage("正在获取分组信息……")
				.setParamMap(paramMap)
				.setNextListener(new RetroHttp.OnNextListener() {
					@Override
					public void onNext(Object o) {
						GroupListInfo groupListInfo = (GroupListInfo) o;
						// Only the exact value 1 allows the invite; any other value ends in the
						// message dialog.
						if (groupListInfo.caninvite != 1) {
							new AlertDialog.Builder(context)
									.setTitle("提示")
									.setMessage(groupListInfo.alertmsg)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
						} else {
							if (gtype == 2) {
								Intent intent = AddCarTeamInviteActivity.getStartIntent(context, gtype, tagids, tjid, parternerTagids);
								intent.putExtra("taglist", groupListInfo.taglist);
								// Zero means no result is expected. A nonzero code casts context
								// to Activity, so callers passing a code must pass an Activity.
								if (requestCode != 0) {
									((Activity)context).startActivityForResult(intent, requestCode);
								} else {
									context.startActivity(intent);
								}
							} else {
								Intent intent = YardInviteActivity.getStartIntent(context, gtype, tagids, tjid, parternerTagids);
								intent.putExtra("taglist", groupListInfo.taglist);
								if (requestCode != 0) {
									((Activity)context).startActivityForResult(intent, requestCode);
								} else {
									context.startActivity(intent);
								}
							}
						}
					}
				})
				.build();
		retroHttp.doHttp();
	}

	/**
	 * Holds the decoded reply. taglist goes into the intent through putExtra's Serializable
	 * overload, which applies because ArrayList is Serializable.
	 */
	public static class GroupListInfo {
		public int caninvite;
		public String alertmsg;
		public ArrayList<GroupInfo> taglist;
	}
}
