/*
 * Drives an expandable list whose groups come from the inherited dataList as GroupInfoNew items
 * and whose children are each group's MemberInfo list. When needToShouMoreData is true, the group
 * gets one extra trailing row with a load-more button. Group headers offer add and delete buttons
 * for non-special groups, and member rows offer delete and move. Each of these actions opens an
 * AlertDialog and then runs a CommAsyncTask named after a group.index method. A result code of 0
 * makes the host CircleManagememtBaseActivity call refreshListView, so dataList is rebuilt rather
 * than edited in place. Paging is the exception: it appends fetched members straight into the
 * group and redraws.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.GroupInfoNew;
import com.galtenia.tapp.vo.MemberInfo;
import com.galtenia.tapp.vo.PartnerGroupNew;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class CarsExpandedAdapter extends CircleBaseExpandedAdapter {
	/**
	 * Shared with the owning activity. It supplies gtype for member deletes and fetches further
	 * member pages, whose result is read back through getMemberInfoList.
	 */
	private PartnerGroupNew partnerGroupNew;
	private final int type = 1;
	/**
	 * Choice made in the group delete dialog. It is reset to 0 whenever that dialog opens, so the
	 * pre-checked first item matches what the confirm handler reads.
	 */
	private int deleteParterIndex = 0;
	/**
	 * Choice made in the move dialog. It indexes the filtered target list built in showMoveDialog
	 * and is reset to 0 each time that dialog opens.
	 */
	private int moveChooseIndex = 0;

	public CarsExpandedAdapter(Activity context, int layoutId,
			PartnerGroupNew partnerGroupData) {
		super(context, layoutId);
		this.partnerGroupNew = partnerGroupData;
	}
	
	public void clearDataList() {
		super.clearDataList();
	}
	
	public void setDataList(ArrayList<Parcelable> list) {
		super.setDataList(list);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		GroupInfoNew group = (GroupInfoNew) dataList.get(groupPosition);
		int dataLen = group.groupmember.size();
		if (group.needToShouMoreData() && childPosition == dataLen) {
			return null;
		} else {
			return ((GroupInfoNew) dataList.get(groupPosition)).groupmember
					.get(childPosition);
		}
	}

	/**
	 * 获取组中子元素的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		GroupInfoNew group = (GroupInfoNew) dataList.get(groupPosition);
		int len = group.groupmember.size();
		if (group.needToShouMoreData()) {
			len++;
		}
		return len;
	}

	@Override
	public void initGroupView(View convertView, int groupPosition, boolean isExpanded) {
		final GroupInfoNew groupItem = (GroupInfoNew) dataList.get(groupPosition);
		if (groupItem != null) {
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(groupItem.tagname);
			final ImageView statusIv = (ImageView) convertView.findViewById(R.id.icon_status);
			ImageView btnDel = (ImageView) convertView.findViewById(R.id.btn_del_tags);
			ImageView btnAdd = (ImageView) convertView.findViewById(R.id.btn_add_info_to_tags);
			TextView right = (TextView) convertView.findViewById(R.id.star_right);
			// For example, activenum 3 and total 10 show ": 3/10)".
			String statistics = groupItem.activenum + "/" + groupItem.total
					+ ")";
			right.setText(": " + statistics);
			if (groupItem.isSpecial()) {
				statusIv.setBackgroundResource(R.drawable.icon_expand_down);
				btnDel.setVisibility(View.INVISIBLE);
				btnAdd.setVisibility(View.INVISIBLE);
			} else {
				btnDel.setVisibility(View.VISIBLE);
				btnAdd.setVisibility(View.VISIBLE);
				if (isExpanded) {
					statusIv.setBackgroundResource(R.drawable.icon_expand_up);
				} else {
					statusIv.setBackgroundResource(R.drawable.icon_expand_down);
				}
				btnAdd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Request code 1 is the case CarsManagementActivity.onActivityResult
						// refreshes on after RESULT_OK.
						DriverSearchActivity.actionStartFroResult(mContext, 1, groupItem.id);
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
	}
	
	/**
	 * Choice 0 deletes the tag itself, and choice 1 removes all members of the group in one
	 * request. The selected index is read only when the 确定 button is pressed.
	 */
	private void showDeletePartnerTagDialog(final GroupInfoNew group) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("删除");
		String[] chooseItem = new String[] {"删除'" + group.tagname + "'",
				"删除'" + group.tagname + "'所有成员"};
		deleteParterIndex = 0;
		builder.setSingleChoiceItems(chooseItem,deleteParterIndex, new  DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteParterIndex = which;
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (deleteParterIndex == 0) {
					deletePartnerTag(group);
				} else if (deleteParterIndex == 1){
					// Only members already in groupmember are collected, so members not yet paged
					// in are not part of the batch.
					int parterSize = group.groupmember.size();
					if (parterSize == 0) {
						Toast.makeText(mContext, "该分组下没有成员信息，不用批量删除成员", Toast.LENGTH_SHORT).show();
					} else {
						// Joins the tjid values with commas. For example, tjids 11, 12 and 13 give
						// "11,12,13". A single-member delete sends one bare tjid in the same
						// parameter.
						StringBuilder tijdsSb = new StringBuilder();
						for (int i = 0; i < parterSize; i++) {
							MemberInfo pDetail = group.groupmember.get(i);
							if (i == 0) {
								tijdsSb.append(pDetail.tjid);
							} else {
								tijdsSb.append("," + pDetail.tjid);
							}
						}
						deleteInformationInTag(group.id ,tijdsSb.toString(), partnerGroupNew.gtype);
					}
				}
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Runs group.index.deltag with the tag id. Only code 0 toasts success and refreshes the host,
	 * while any other code, including -1 when code is absent, does nothing. Errors are toasted
	 * only while the activity is not finishing.
	 */
	private void deletePartnerTag(GroupInfoNew group) {
		ParamMap params = new ParamMap();
		params.put("tagid", group.id);
		CommAsyncTask task = new CommAsyncTask(mContext, "group.index.deltag", new CommAsyncTask.TaskFinishedListener() {
			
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
		
		task.setDialogMessage("正在删除标签组...").execute(params );
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.driver_partner_childitem_1, null);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.child_name);
		TextView mobileTv = (TextView) convertView.findViewById(R.id.child_mobile);
		TextView moveTv = (TextView) convertView.findViewById(R.id.child_move_to_other_tag);
		TextView lastLogin = (TextView) convertView.findViewById(R.id.child_lastlogin);
		ImageView star = (ImageView) convertView.findViewById(R.id.star_image);
		RelativeLayout contentLayout = (RelativeLayout) convertView.findViewById(R.id.content);
		Button btnMore = (Button) convertView.findViewById(R.id.btn_more);
		final GroupInfoNew groupInfoNew = (GroupInfoNew) dataList.get(groupPosition);
		final int listSize = groupInfoNew.groupmember.size();
		if (groupInfoNew.needToShouMoreData() && childPosition == listSize) {
			contentLayout.setVisibility(View.GONE);
			btnMore.setVisibility(View.VISIBLE);
			btnMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The offset is the member count captured when this row was bound. For
					// example, 20 loaded members requests from index 20. On success the fetched
					// page is appended to this group and the adapter redraws.
					int start = listSize;
					partnerGroupNew.fetchGroupMember(groupInfoNew.id, start, new BaseMethed.MethodFinished() {
						
						@Override
						public void onOk() {
							groupInfoNew.groupmember.addAll(partnerGroupNew.getMemberInfoList());
							notifyDataSetChanged();
						}
						
						@Override
						public void onErr(String e) {
							Toast.makeText(mContext, "加载更多成员数据出错", Toast.LENGTH_LONG).show();
						}
					});
				}
			});
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			btnMore.setVisibility(View.GONE);
			final MemberInfo item = groupInfoNew.groupmember.get(childPosition);
			
			// Newlines in the name become spaces and the result is trimmed, then the tjid is
			// appended in parentheses. For example, "ab\ncd " with tjid 42 shows "ab cd(42)".
			nameTv.setText(StringUtils.trim(item.name.replace('\n', ' ')) + "(" + item.tjid +")");
			
			// A null or empty mobile hides the view. Otherwise commas are shown as spaces.
			if (item.mobile == null || item.mobile.length() == 0) {
				mobileTv.setVisibility(View.GONE);
			} else {
				mobileTv.setText(item.mobile.replace(",", " "));
				mobileTv.setVisibility(View.VISIBLE);
			}
			
			lastLogin.setText("最近登录："+item.lastlogin);
			
			// The star is shown only when active is 1.
			if (item.active == 1) {
				star.setVisibility(View.VISIBLE);
			} else {
				star.setVisibility(View.GONE);
			}
			ImageView btnOper = (ImageView) convertView.findViewById(R.id.btn_del_info_in_tag);
			// The member is stored as the view tag and read back on click, so the handler acts on
			// the member bound at click time. The group id is captured from this binding.
			btnOper.setTag(item);
			btnOper.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MemberInfo detail = (MemberInfo) v.getTag();
					showDeleteTagDialog(detail, groupInfoNew.id);
				}
			});
			moveTv.setTag(item);
			moveTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MemberInfo detail = (MemberInfo) v.getTag();
					showMoveDialog(detail,  groupInfoNew.id); 
				}
			});
		}
		return convertView;
	}

	/**
	 * Asks for confirmation, then passes this member's single tjid and the shared gtype to
	 * deleteInformationInTag.
	 */
	private void showDeleteTagDialog(final MemberInfo detail, final String groupid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		builder.setTitle("删除信息");
		
		builder.setMessage("你确定要删除"+detail.name+"吗？");
		
		builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteInformationInTag(groupid ,detail.tjid, partnerGroupNew.gtype);
			}
		});
		
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Runs group.index.delfriend with gtype, the comma-separated tjids and the tag id. It serves
	 * both single and batch removal and follows the same code-0 refresh rule as deletePartnerTag.
	 */
	private void deleteInformationInTag(String tagid, String tjids, int s_gtype) {
		ParamMap params = new ParamMap();
		params.put("gtype", s_gtype);
		params.put("tjids", tjids);
		
		params.put("tagid", tagid);
		
		CommAsyncTask task = new CommAsyncTask(mContext, "group.index.delfriend", new CommAsyncTask.TaskFinishedListener() {
			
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
		
		task.setDialogMessage("正在删除...").execute(params);
	}
	
	
	 /**
	  * Move targets are all groups that are neither special nor the member's current group. If
	  * dataList has one group or fewer, or the filter leaves none, it toasts instead of showing a
	  * dialog. For example, groups [special, A, B] moving from A list only B, at choice index 0.
	  */
	 private void showMoveDialog(final MemberInfo detail, final String groupid) {
		 if (dataList != null && dataList.size() > 1) {
			 final ArrayList<GroupInfoNew> otherPgList = new ArrayList<GroupInfoNew>();
			 for (int i = 0; i < dataList.size(); i++) {
				 GroupInfoNew pg = (GroupInfoNew) dataList.get(i);
				 if (!pg.isSpecial() && !pg.id.equals(groupid)) {
					 otherPgList.add(pg);
				 }
			 }
			 int otherSize = otherPgList.size();
			 if (otherSize == 0) {
				 Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
			 } else {
				 String[] checkedItem = new String[otherSize];
				 for(int i = 0; i < otherSize; i++) {
					 checkedItem[i] = otherPgList.get(i).tagname;
				 }
				 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				 builder.setTitle("移动至其他组");
				 moveChooseIndex = 0;
				 builder.setSingleChoiceItems(checkedItem, moveChooseIndex, new  DialogInterface.OnClickListener() {

					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						 moveChooseIndex = which;
					 }
				 });
				 builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {

					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						 dialog.dismiss();
						 GroupInfoNew choosePg = otherPgList.get(moveChooseIndex);
						 moveInformationToOtherTag(choosePg, detail, groupid);
					 }
				 });

				 builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						 dialog.dismiss();
					 }
				 });
				 builder.create().show();
			 }
		 } else {
			 Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
		 }
	 } 
	 
	 /**
	  * Runs group.index.move with fromtag, totag and the member's tjid as memberids. Code 0 toasts
	  * success and refreshes the host list.
	  */
	 private void moveInformationToOtherTag(final GroupInfoNew choosePg, final MemberInfo item,final String fromGroupid ) {
		 ParamMap params = new ParamMap();
		 params.put("fromtag", fromGroupid);
		 params.put("totag", choosePg.id);
		 params.put("memberids", item.tjid);
		 CommAsyncTask task = new CommAsyncTask(mContext, "group.index.move", new CommAsyncTask.TaskFinishedListener() {

			 @Override
			 public void onFinished(ParamMap param) {
				 int code = param.getInt("code", -1);
				 if (code == 0) {
					 Toast.makeText(mContext, "移动成功", Toast.LENGTH_SHORT).show();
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
		 task.setDialogMessage("正在移动成员信息...").execute(params);
	 }
	 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
