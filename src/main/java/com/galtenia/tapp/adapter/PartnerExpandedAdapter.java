/*
 * Backs a two-level list in which each group is a PartnerGroup and each child is a PartnerDetail,
 * both held as Parcelables in mList and cast on every access. Group rows offer delete, add and
 * scan buttons unless the group is special, and child rows offer delete and move. Each action
 * opens an AlertDialog; on confirm it sends a CommAsyncTask request to group.index.deltag,
 * group.index.delfriend or group.index.move. When the reply code is 0 it shows a toast and asks
 * the host activity to refresh, if the host is one of three known activity classes. The dialogs
 * keep their current choice in the index fields, which are reset each time a dialog opens.
 */
package com.galtenia.tapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.information.AgentSearchActivity;
import com.galtenia.tapp.information.GoodProviderActivity;
import com.galtenia.tapp.information.InfoCheKuManagementActivity;
import com.galtenia.tapp.information.InfoDiaoDuManagementActivity;
import com.galtenia.tapp.information.ScanCodeActivity;
import com.galtenia.tapp.vo.PartnerDetail;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class PartnerExpandedAdapter extends BaseExpandableListAdapter {
    /**
     * Every entry must be a PartnerGroup, because the group and child accessors cast it; the
     * constructor stores the caller's list reference itself.
     */
    public ArrayList<Parcelable> mList = new ArrayList<Parcelable>();
    private Activity mContext = null;
    /**
     * Index into the move dialog's list of candidate groups; showMoveDialog sets it to 0 before
     * each dialog so an earlier choice does not carry over.
     */
    private int moveChooseIndex = 0;
    /**
     * Choice in the group delete dialog: 0 deletes the group itself, and 1 deletes all of its
     * members.
     */
    private int deleteParterIndex = 0;
    /**
     * Type 1 shows the scan button and makes "add" open agent search; any other value hides scan
     * and passes the value on to CircleInviteUtil.
     */
    private final int type;

    public PartnerExpandedAdapter(Activity context, ArrayList<Parcelable> list, int t) {
        mList = list;
        mContext = context;
        type = t;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count comes from the group's dataList, so a group with an empty dataList shows no
        // child rows.
        return ((PartnerGroup) mList.get(groupPosition)).dataList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((PartnerGroup) mList.get(groupPosition)).dataList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the same child index gives the same id in every group;
        // hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView inflates a new child layout,
        // without a parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.driver_partner_childitem, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.child_name);
        TextView mobileTv = (TextView) convertView.findViewById(R.id.child_mobile);
        TextView moveTv = (TextView) convertView.findViewById(R.id.child_move_to_other_tag);

        // The child is read fresh on each bind, so a recycled row always shows the item at this
        // position.
        final PartnerDetail item = (PartnerDetail) ((PartnerGroup) mList.get(groupPosition)).dataList.get(childPosition);
        nameTv.setText(item.name);
        // A null or empty mobile hides the field completely (GONE), so the row collapses instead
        // of leaving an empty line.
        if (item.mobile == null || item.mobile.length() == 0) {
            mobileTv.setVisibility(View.GONE);
        } else {
            // Commas in the stored mobile become spaces for display, so a value like "x,y" shows
            // as "x y".
            mobileTv.setText(item.mobile.replace(",", " "));
            mobileTv.setVisibility(View.VISIBLE);
        }

        ImageView btnOper = (ImageView) convertView.findViewById(R.id.btn_del_info_in_tag);
        // The item is stored as the button's tag and read back in onClick, so the click acts on
        // whatever item the recycled row shows now; the listener is replaced on every bind.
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

    /**
     * Confirms removal of a single member; on confirm it sends only this member's tjid, with its
     * own tagid and gtype.
     */
    private void showDeleteTagDialog(final PartnerDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("删除信息部");
        String hintMsg = "你确定要删除信息部" + detail.name + "吗？";
        builder.setMessage(hintMsg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {//确定，调整按钮顺序
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteInformationInTag(detail.tagid, detail.tjid, detail.gtype);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {//取消，调整按钮顺序
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Moves one member to another group the user picks. The candidates leave out special groups
     * and the member's current group, matched by id against detail.tagid. With groups [special, A,
     * B] and a member in A, the only choice is B. If no candidate is left, a toast is shown and no
     * dialog opens.
     */
    private void showMoveDialog(final PartnerDetail detail) {
        // A list of zero or one group cannot offer any target, so it goes straight to the toast.
        if (mList != null && mList.size() > 1) {
            ArrayList<PartnerGroup> otherPgList = new ArrayList<PartnerGroup>();
            for (int i = 0; i < mList.size(); i++) {
                PartnerGroup pg = (PartnerGroup) mList.get(i);
                if (pg.isSpecial() || pg.id.equals(detail.tagid)) {
                    continue;
                }
                otherPgList.add(pg);
            }

            final int otherSize = otherPgList.size();
            if (otherSize == 0) {
                Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
            } else {
                String[] checkedItem = new String[otherSize];
                for (int i = 0; i < otherSize; i++) {
                    checkedItem[i] = otherPgList.get(i).tagname;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("移动至其他组");

                // Must match the pre-checked item passed to setSingleChoiceItems, so that
                // confirming without tapping moves to the first candidate.
                moveChooseIndex = 0;
                builder.setSingleChoiceItems(checkedItem, moveChooseIndex, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item only records the choice; the move itself waits for the
                        // confirm button.
                        moveChooseIndex = which;
                    }
                });

                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The recorded index is used against the same otherPgList the dialog items
                        // were built from, so index i always maps to checkedItem[i].
                        PartnerGroup choosePg = otherPgList.get(moveChooseIndex);
                        moveInformationToOtherTag(choosePg, detail);
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else {
            //只有一个伙伴分组
            Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.driver_partner_groupitem, null);
        }
        final PartnerGroup groupItem = (PartnerGroup) mList.get(groupPosition);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(groupItem.tagname);

        ImageView statusIv = (ImageView) convertView.findViewById(R.id.icon_status);
        ImageView btnDel = (ImageView) convertView.findViewById(R.id.btn_del_tags);
        ImageView btnAdd = (ImageView) convertView.findViewById(R.id.btn_add_info_to_tags);
        ImageView btnScan = (ImageView) convertView.findViewById(R.id.scan_code);

        // Special groups show no action buttons and keep the down arrow whatever their expanded
        // state; INVISIBLE keeps the buttons' layout space so titles stay aligned.
        if (groupItem.isSpecial()) {
            statusIv.setBackgroundResource(R.drawable.icon_expand_down);
            btnDel.setVisibility(View.INVISIBLE);
            btnAdd.setVisibility(View.INVISIBLE);
            btnScan.setVisibility(View.INVISIBLE);
        } else {
            btnDel.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.VISIBLE);

            // Only type 1 gets scan-to-add; the button is made visible first and then hidden again
            // for other types.
            if (type != 1) {
                btnScan.setVisibility(View.INVISIBLE);
            }

            // For normal groups the arrow follows isExpanded, so it flips each time the list
            // redraws the group after a toggle.
            if (isExpanded) {
                statusIv.setBackgroundResource(R.drawable.icon_expand_up);
            } else {
                statusIv.setBackgroundResource(R.drawable.icon_expand_down);
            }

            //扫码添加
            btnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts scanning for this group's id, always with mode 1.
                    ScanCodeActivity.actionStart(mContext, groupItem.id, 1);
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Type 1 goes to agent search for this group; every other type uses the invite
                    // flow with this group's id and null for the two optional arguments.
                    if (type == 1) {
                        AgentSearchActivity.actionStart(mContext, groupItem.id);
                    } else {
                        CircleInviteUtil.checkAndShowInviteActivity(mContext, type, groupItem.id, null, null, 1);
                    }
                }
            });
            btnDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDeletePartnerTagDialog(groupItem);
                }
            });
        }

        return convertView;
    }

    /**
     * Offers two delete modes for a group, and the chosen index is read when confirm is pressed.
     * Index 0 removes the group through deletePartnerTag. Index 1 removes every member through one
     * group.index.delfriend request.
     */
    private void showDeletePartnerTagDialog(final PartnerGroup group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("删除");
        String[] chooseItem = new String[2];
        chooseItem[0] = "删除'" + group.tagname + "'";
        chooseItem[1] = "删除'" + group.tagname + "'所有成员";

        // Reset so that the dialog opens with the first option checked and a choice from an
        // earlier dialog is not reused.
        deleteParterIndex = 0;
        builder.setSingleChoiceItems(chooseItem, deleteParterIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteParterIndex = which;
            }
        });

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (deleteParterIndex == 0) {
                    deletePartnerTag(group);
                } else if (deleteParterIndex == 1) {
                    //删除该伙伴分组的所有好友
                    int parterSize = group.dataList.size();
                    // An empty group sends no request and only shows a toast.
                    if (parterSize == 0) {
                        Toast.makeText(mContext, "该分组下没有成员信息，不用批量删除成员", Toast.LENGTH_SHORT).show();
                    } else {
                        // Joins member tjids with commas and no trailing separator, so members
                        // "a", "b", "c" give "a,b,c".
                        StringBuilder tijdsSb = new StringBuilder();
                        for (int i = 0; i < parterSize; i++) {
                            PartnerDetail pDetail = (PartnerDetail) group.dataList.get(i);
                            if (i == 0) {
                                tijdsSb.append(pDetail.tjid);
                            } else {
                                tijdsSb.append("," + pDetail.tjid);
                            }
                        }
                        // The batch delete takes gtype from the group itself, while a single
                        // delete takes it from the member.
                        deleteInformationInTag(group.id, tijdsSb.toString(), group.getGtype());
                    }
                }
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Sends only the group id; on success the host activity reloads its partner data, which
     * redraws the list.
     */
    private void deletePartnerTag(PartnerGroup group) {
        //正式删除
        ParamMap params = new ParamMap();
        params.put("tagid", group.id);
        CommAsyncTask task = new CommAsyncTask(mContext, "group.index.deltag", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                // A reply without "code" reads as -1; every code other than 0 ends here with no
                // message and no refresh.
                int code = param.getInt("code", -1);
                if (code == 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    // Only these three host classes are refreshed; any other host gets the success
                    // toast but keeps its current list.
                    if (mContext instanceof GoodProviderActivity) {
                        GoodProviderActivity act = (GoodProviderActivity) mContext;
                        act.refreshPartnerData();
                    } else if (mContext instanceof InfoCheKuManagementActivity) {
                        InfoCheKuManagementActivity act = (InfoCheKuManagementActivity) mContext;
                        act.refreshPartnerData();
                    } else if (mContext instanceof InfoDiaoDuManagementActivity) {
                        InfoDiaoDuManagementActivity act = (InfoDiaoDuManagementActivity) mContext;
                        act.refreshPartnerData();
                    }
                }
            }

            @Override
            public void onError(String err) {
                // Skips the error toast once the activity is finishing, so no toast is shown for a
                // screen that is closing.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
            }
        });
        // setDialogMessage returns the task itself, so the progress text is set before execute
        // starts the request.
        task.setDialogMessage("正在删除标签组...").execute(params);
    }

    /**
     * tjids is either a single member id or a comma-joined list of them; both the single and the
     * batch delete use this request.
     */
    private void deleteInformationInTag(String tagid, String tjids, String s_gtype) {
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
                    if (mContext instanceof GoodProviderActivity) {
                        GoodProviderActivity act = (GoodProviderActivity) mContext;
                        act.refreshPartnerData();
                    } else if (mContext instanceof InfoCheKuManagementActivity) {
                        InfoCheKuManagementActivity act = (InfoCheKuManagementActivity) mContext;
                        act.refreshPartnerData();
                    } else if (mContext instanceof InfoDiaoDuManagementActivity) {
                        InfoDiaoDuManagementActivity act = (InfoDiaoDuManagementActivity) mContext;
                        act.refreshPartnerData();
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
            }
        });
        task.setDialogMessage("正在删除信息部...").execute(params);
    }

    /**
     * Moves one member: fromtag is the member's current tagid, totag is the chosen group's id, and
     * memberids holds only this member's tjid.
     */
    private void moveInformationToOtherTag(PartnerGroup choosePg, PartnerDetail item) {
        ParamMap params = new ParamMap();
        params.put("fromtag", item.tagid);
        params.put("totag", choosePg.id);
        params.put("memberids", item.tjid);
        CommAsyncTask task = new CommAsyncTask(mContext, "group.index.move", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                int code = param.getInt("code", -1);
                if (code == 0) {
                    Toast.makeText(mContext, "移动成功", Toast.LENGTH_SHORT).show();
                    if (mContext instanceof GoodProviderActivity) {
                        GoodProviderActivity act = (GoodProviderActivity) mContext;
                        act.refreshPartnerData();
                    } else if (mContext instanceof InfoCheKuManagementActivity) {
                        InfoCheKuManagementActivity act = (InfoCheKuManagementActivity) mContext;
                        act.refreshPartnerData();
                    } else if (mContext instanceof InfoDiaoDuManagementActivity) {
                        InfoDiaoDuManagementActivity act = (InfoDiaoDuManagementActivity) mContext;
                        act.refreshPartnerData();
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
            }
        });
        task.setDialogMessage("正在移动成员信息...").execute(params);
    }


}
