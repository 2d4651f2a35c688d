/*
 * Binds partner groups and their members into an expandable list and runs group and member
 * operations from the row buttons. Each group is a PartnerGroup whose own dataList holds
 * PartnerDetail children. Group rows offer add, scan and delete, while member rows offer delete
 * and move to another group. Each action goes through a confirm dialog and then a CommAsyncTask
 * call. On a success code, the hosting CircleManagememtBaseActivity is told to refresh, so the
 * list is reloaded instead of edited in place.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.information.ScanCodeActivity;
import com.galtenia.tapp.union.UnionInfoActivity;
import com.galtenia.tapp.vo.PartnerDetail;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class DispatchersExpandedAdapter extends CircleBaseExpandedAdapter {

	public DispatchersExpandedAdapter(Activity context, int groupItemLayoutId) {
		super(context, groupItemLayoutId);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((PartnerGroup) dataList.get(groupPosition)).dataList
				.get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children come straight from the group's own list, so every group row must be a
		// PartnerGroup.
		return ((PartnerGroup) dataList.get(groupPosition)).dataList.size();
	}

	@Override
	public void initGroupView(View rowView, final int groupPosition, boolean isExpanded) {
		final PartnerGroup groupItem = (PartnerGroup) dataList.get(groupPosition);
		final TextView title = (TextView) rowView.findViewById(R.id.title);
		String tagname = groupItem.tagname;
		// Only special groups get a status suffix: memberstatus 1 and 2 each have their own label,
		// and any other value gets the third label.
		if (groupItem.isSpecial()) {
			if (groupItem.memberstatus == 1) {
				tagname += "(已对接)";
			} else if(groupItem.memberstatus == 2){
				tagname += "(待审核)";
			}else
					{
				tagname += "(未对接)";
			}
		}

		title.setText(tagname);
		final ImageView statusIv = (ImageView) rowView.findViewById(R.id.icon_status);
		final ImageView btnDel = (ImageView) rowView.findViewById(R.id.btn_del_tags);
		
		final ImageView btnAdd = (ImageView) rowView.findViewById(R.id.btn_add_info_to_tags);
		final ImageView btnScan = (ImageView) rowView.findViewById(R.id.scan_code);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a special group with memberstatus 3 opens UnionInfoActivity for a result
				// (request code 2, dotype 2); every other group goes to the invite flow with its
				// id.
				if (groupItem.isSpecial()&& groupItem.memberstatus==3) {
					Intent intent = new Intent(mContext,
							UnionInfoActivity.class);
					intent.putExtra("unionid", groupItem.id);
					intent.putExtra("dotype", 2);
					if (intent != null) {
						mContext.startActivityForResult(intent, 2);
					}
					
				} else {
					CircleInviteUtil.checkAndShowInviteActivity(mContext, 3, groupItem.id,null,null,1);
					
				}
			}
		});

		// Rows are recycled, so each branch sets the visibility of all three buttons explicitly.
		// Special groups always show the down arrow whatever isExpanded says, and they show only
		// the add button, and only when memberstatus is 3, which matches the add handler above.
		if (groupItem.isSpecial()) {

			statusIv.setBackgroundResource(R.drawable.icon_expand_down);
			btnDel.setVisibility(View.INVISIBLE);
			btnAdd.setVisibility(View.INVISIBLE);
			btnScan.setVisibility(View.INVISIBLE);
		if (groupItem.memberstatus==3) {
			btnAdd.setVisibility(View.VISIBLE);
			}
		} else {
			btnDel.setVisibility(View.VISIBLE);
			btnAdd.setVisibility(View.VISIBLE);
			btnScan.setVisibility(View.VISIBLE);
			if (isExpanded) {
				statusIv.setBackgroundResource(R.drawable.icon_expand_up);
			} else {
				statusIv.setBackgroundResource(R.drawable.icon_expand_down);
			}
			btnScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ScanCodeActivity.actionStart(mContext, groupItem.id, 2);
				}
			});
			btnDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDeletePartnerTagDialog(groupItem);
				}
			});
		}
	}

	/**
	 * Holds the choice from the group delete dialog: 0 deletes the group itself, 1 deletes all of
	 * its members.
	 */
	private int deleteParterIndex = 0;

	/**
	 * The confirm action sits on the negative button and cancel on the positive one, so the
	 * labels, not the button roles, tell which is which.
	 */
	private void showDeletePartnerTagDialog(final PartnerGroup group) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("删除");
		String[] chooseItem = new String[] { "删除'" + group.tagname + "'",
				"删除'" + group.tagname + "'所有成员" };

		// Reset on each opening so that the stored choice matches the preselected first item.
		deleteParterIndex = 0;
		builder.setSingleChoiceItems(chooseItem, deleteParterIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteParterIndex = which;
					}
				});
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (deleteParterIndex == 0) {
							deletePartnerTag(group);
						} else if (deleteParterIndex == 1) {
							int parterSize = group.dataList.size();
							// An empty group needs no batch delete, so only a toast is shown and
							// no request is sent.
							if (parterSize == 0) {
								Toast.makeText(mContext, "该分组下没有成员信息，不用批量删除成员",
										Toast.LENGTH_SHORT).show();
								return;
							} else {
								// Joins every member's tjid with commas, e.g. members 11, 12 and
								// 13 give "11,12,13", and sends them in a single delfriend call.
								StringBuilder tijdsSb = new StringBuilder();
								for (int i = 0; i < parterSize; i++) {
									PartnerDetail pDetail = (PartnerDetail) group.dataList.get(i);
									if(i==0){
										tijdsSb.append(pDetail.tjid);
									}else {
										tijdsSb.append("," + pDetail.tjid);
									}
								}
								deleteInformationInTag(group.id, tijdsSb.toString(), group.getGtype());
							}
						}
					}
				});
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void deletePartnerTag(PartnerGroup group) {
		ParamMap params = new ParamMap();
		params.put("tagid", group.id);
		CommAsyncTask asyncTask = new CommAsyncTask(mContext, "group.index.deltag",
				new CommAsyncTask.TaskFinishedListener() {
					@Override
					public void onFinished(ParamMap param) {
						// A missing code reads as -1; any non-zero code ends silently here, and
						// only onError shows a message.
						int code = param.getInt("code", -1);
						if (code == 0) {
							Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
									.show();
							// The list reloads only when the context is the management activity;
							// other hosts get just the toast.
							if (mContext instanceof CircleManagememtBaseActivity) {
								CircleManagememtBaseActivity act = (CircleManagememtBaseActivity) mContext;
								act.refreshListView();
							}
						}
					}

					@Override
					public void onError(String err) {
						// The error toast is skipped once the activity is finishing, because the
						// task may return after the screen has closed.
						if (mContext != null && !mContext.isFinishing()) {
							Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
						}
					}
				});
		asyncTask.setDialogMessage("正在删除标签组...").execute(params);
	}

	/**
	 * Deletes one or more members from a tag; tjids may be a single id or a comma-joined list.
	 * Both the single-member delete and the batch delete use it.
	 */
	private void deleteInformationInTag(String tagid, String tjids, String s_gtype) {
		ParamMap params = new ParamMap();
		params.put("gtype", s_gtype);
		params.put("tjids", tjids);
		params.put("tagid", tagid);
		CommAsyncTask asyncTask = new CommAsyncTask(mContext, "group.index.delfriend",
				new CommAsyncTask.TaskFinishedListener() {
					@Override
					public void onFinished(ParamMap param) {
						int code = param.getInt("code", -1);
						if (code == 0) {
							Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
							if (mContext instanceof CircleManagememtBaseActivity) {
								CircleManagememtBaseActivity act = (CircleManagememtBaseActivity) mContext;
								act.refreshListView();
							}
						}
					}

					@Override
					public void onError(String err) {
						if (mContext != null && !mContext.isFinishing()) {
							Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
						}
					}
				});
		asyncTask.setDialogMessage("正在删除信息部...").execute(params);
	}

	/**
	 * Moves one member from its current tag to the chosen group, with memberids holding that
	 * member's single tjid.
	 */
	private void moveInformationToOtherTag(PartnerGroup choosePg,
			PartnerDetail item) {
		ParamMap params = new ParamMap();
		params.put("fromtag", item.tagid);
		params.put("totag", choosePg.id);
		params.put("memberids", item.tjid);
		CommAsyncTask asyncTask = new CommAsyncTask(mContext, "group.index.move",
				new CommAsyncTask.TaskFinishedListener() {
					@Override
					public void onFinished(ParamMap param) {
						int code = param.getInt("code", -1);
						if (code == 0) {
							Toast.makeText(mContext, "移动成功", Toast.LENGTH_SHORT)
									.show();
							if (mContext instanceof CircleManagememtBaseActivity) {
								CircleManagememtBaseActivity act = (CircleManagememtBaseActivity) mContext;
								act.refreshListView();
							}
						}
					}

					@Override
					public void onError(String err) {
						if (mContext != null && !mContext.isFinishing()) {
							Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
						}
					}
				});
		asyncTask.setDialogMessage("正在移动成员信息...").execute(params);
	}

	/**
	 * Asks before removing one member from its own tag; the request uses that member's tagid and
	 * gtype.
	 */
	private void showDeleteTagDialog(final PartnerDetail detail) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("删除信息部");
		builder.setMessage("你确定要删除信息部" + detail.name + "吗？");
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteInformationInTag(detail.tagid, detail.tjid,
								detail.gtype);
					}
				});
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Index into the move dialog's list of target groups, reset to 0 each time the dialog opens.
	 */
	private int moveChooseIndex = 0;

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.driver_partner_childitem, null);
		}
		final TextView nameTv = (TextView) convertView
				.findViewById(R.id.child_name);
		final TextView mobileTv = (TextView) convertView
				.findViewById(R.id.child_mobile);
		final TextView moveTv = (TextView) convertView
				.findViewById(R.id.child_move_to_other_tag);
		final TextView lastLogin = (TextView) convertView
				.findViewById(R.id.child_lastlogin);
		final PartnerDetail item = (PartnerDetail) ((PartnerGroup) dataList
				.get(groupPosition)).dataList.get(childPosition);
		// Shows the name with the tjid in parentheses, e.g. name A and tjid 7 give "A(7)".
		nameTv.setText(item.name + "(" + item.tjid + ")");
		// The mobile line is hidden when the number is null or empty. Otherwise commas become
		// spaces, so "a,b" shows as "a b".
		if (item.mobile == null || item.mobile.length() == 0) {
			mobileTv.setVisibility(View.GONE);
		} else {
			mobileTv.setText(item.mobile.replace(",", " "));
			mobileTv.setVisibility(View.VISIBLE);
		}
		lastLogin.setText("最近登录：" + item.lastlogin);

		final ImageView btnOper = (ImageView) convertView
				.findViewById(R.id.btn_del_info_in_tag);
		// The item is stored on the button so the click handler reads the row's current member
		// even after the view is recycled.
		btnOper.setTag(item);
		btnOper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PartnerDetail detail = (PartnerDetail) v.getTag();
				showDeleteTagDialog(detail);
			}
		});
		moveTv.setTag(item);
		moveTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PartnerDetail detail = (PartnerDetail) v.getTag();
				showMoveDialog(detail);
			}
		});
		return convertView;
	}

	private void showMoveDialog(final PartnerDetail detail) {
		// A move needs at least two groups; with none or one, the user gets a toast and no dialog.
		if (dataList == null || dataList.size() <= 1) {
			Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
			return;
		}
		final ArrayList<PartnerGroup> otherPgList = new ArrayList<PartnerGroup>();
		// Targets are the non-special groups other than the member's own. For example, groups
		// [special S, A, B] with the member in A give the targets [B].
		for (int i = 0; i < dataList.size(); i++) {
			PartnerGroup pg = (PartnerGroup) dataList.get(i);
			if (!pg.isSpecial()) {
				if(!pg.id.equals(detail.tagid)){
					otherPgList.add(pg);
				}
			}
		}
		int otherSize = otherPgList.size();
		// This catches cases the size check above misses, such as two groups where one is special
		// or is the member's own.
		if (otherSize == 0) {
			Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT)
					.show();
		}else{
			final String[] checkedItem = new String[otherSize];
			for (int i = 0; i < otherSize; i++) {
				checkedItem[i] = otherPgList.get(i).tagname;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("移动至其他组");
			// Preselecting index 0 is valid because otherSize is at least 1 in this branch, so the
			// confirm handler always finds a group.
			moveChooseIndex = 0;
			builder.setSingleChoiceItems(checkedItem, moveChooseIndex,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							moveChooseIndex = which;
						}
					});
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							PartnerGroup choosePg = otherPgList
									.get(moveChooseIndex);
							moveInformationToOtherTag(choosePg, detail);
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

}
