/*
 * Backs an expandable list in which each group row is a PartnerGroup from the inherited dataList,
 * and each child row is a PartnerDetail from that group's own dataList. Group rows offer invite
 * and delete actions, and child rows offer delete and move-to-another-group actions. Each action
 * passes through an AlertDialog before an async CommAsyncTask request to a group.index.* method.
 * When the server answers with code 0, the adapter shows a toast and calls refreshListView on the
 * host CircleManagememtBaseActivity, so the list is reloaded rather than edited locally. A
 * member-delete error that starts with the VIP prompt opens a recharge dialog that leads to
 * doPayAction.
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

import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.AccountPaymentFullEditionActivity;
import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.information.ScanCodeActivity;
import com.galtenia.tapp.vo.PartnerDetail;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 货场分组适配器
 *
 */
public class ProvidersExpandedAdapter extends CircleBaseExpandedAdapter {

    /**
     * Replaced by the constructor argument. It is only forwarded to CircleInviteUtil as the invite
     * kind for the add button.
     */
    private int type = 4;

    /**
     * pgin goes straight to the base class; ProvidersManagementActivity passes the group row
     * layout resource here.
     */
    public ProvidersExpandedAdapter(Activity context, int pgin,
                                    int type) {
        super(context, pgin);
        this.type = type;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two-level lookup: the outer list is cast to PartnerGroup and the child is taken from
        // that group's own list, so every outer element must be a PartnerGroup.
        return ((PartnerGroup) dataList.get(groupPosition)).dataList
                .get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty group returns 0, so it expands to no rows.
        return ((PartnerGroup) dataList.get(groupPosition)).dataList.size();
    }

    @Override
    public void initGroupView(View convertView, int groupPosition,
                              boolean isExpanded) {
        // Binds one group header. Listeners are set only for non-special groups, and they capture
        // groupItem, so each bind re-points them at the group now shown in this recycled view.
        final PartnerGroup groupItem = (PartnerGroup) dataList
                .get(groupPosition);
        TextView title = (TextView) convertView.findViewById(R.id.title);

        title.setText(groupItem.tagname);
        ImageView statusIv = (ImageView) convertView
                .findViewById(R.id.icon_status);

        ImageView btnDel = (ImageView) convertView.findViewById(R.id.btn_del_tags);
        ImageView btnAdd = (ImageView) convertView.findViewById(R.id.btn_add_info_to_tags);
        ImageView btnScan = (ImageView) convertView.findViewById(R.id.scan_code);

        // Special groups get no delete or add button, and their arrow stays pointing down whether
        // expanded or not; this branch sets no listeners.
        if (groupItem.isSpecial()) {
            statusIv.setBackgroundResource(R.drawable.icon_expand_down);
            btnDel.setVisibility(View.INVISIBLE);
            btnAdd.setVisibility(View.INVISIBLE);
        } else {
            btnDel.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.INVISIBLE);
            // For ordinary groups the arrow icon follows the expanded state.
            if (isExpanded) {
                statusIv.setBackgroundResource(R.drawable.icon_expand_up);
            } else {
                statusIv.setBackgroundResource(R.drawable.icon_expand_down);
            }

            btnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts scanning for this group by passing the group id and the constant 3.
                    ScanCodeActivity.actionStart(mContext, groupItem.id, 3);
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Invites into this group using the adapter's type and the group id.
                    CircleInviteUtil.checkAndShowInviteActivity(mContext, type, groupItem.id, null, null, 1);
                }
            });
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting a group first asks whether to remove the group itself or all of its
                    // members.
                    showDeletePartnerTagDialog(groupItem);
                }
            });
        }
    }

    /**
     * Confirms deletion of one member. It uses the member's own tagid, tjid and gtype, so the
     * request targets the group the member belongs to, not the row position.
     */
    private void showDeleteTagDialog(final PartnerDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("删除信息部");
        builder.setMessage("你确定要删除信息部" + detail.name + "吗？");
        // The confirm label is on the negative button and the cancel label on the positive one;
        // only this negative callback sends the request.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteInformationInTag(detail.tagid, detail.tjid, detail.gtype);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Holds the radio choice of the open move dialog. It is shared across calls, so showMoveDialog
     * resets it to 0 each time it builds a dialog.
     */
    private int moveChooseIndex = 0;

    /**
     * Builds the move targets: every non-special group except the one the member is in, matched by
     * pg.id against detail.tagid. Example: groups [special, A, B] with the member in A give
     * targets [B].
     */
    private void showMoveDialog(final PartnerDetail detail) {
        // Fewer than two groups means there is nowhere to move. Even past this check the filtered
        // list can be empty, for example [special, A], which is caught below.
        if (dataList != null && dataList.size() > 1) {
            final ArrayList<PartnerGroup> otherPgList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                PartnerGroup pg = (PartnerGroup) dataList.get(i);
                if (pg.isSpecial()) {
                    continue;
                }

                // A non-special group with a null id would throw here.
                if (!pg.id.equals(detail.tagid)) {
                    otherPgList.add(pg);
                }
            }

            final int otherSize = otherPgList.size();
            if (otherSize == 0) {
                Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
                return;
            }

            // Labels are built in the same order as otherPgList, so the index picked in the dialog
            // maps directly back to a group.
            final String[] checkedItem = new String[otherSize];
            for (int i = 0; i < otherSize; i++) {
                checkedItem[i] = otherPgList.get(i).tagname;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("移动至其他组");
            moveChooseIndex = 0;
            builder.setSingleChoiceItems(checkedItem, moveChooseIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    moveChooseIndex = which;
                }
            });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // If the user never taps a choice, moveChooseIndex stays 0 and the first
                    // candidate is used.
                    PartnerGroup choosePg = otherPgList.get(moveChooseIndex);
                    moveInformationToOtherTag(choosePg, detail);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Toast.makeText(mContext, "只有一个伙伴分组，不能移动", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Choice in the group-delete dialog: 0 deletes the group, 1 deletes all of its members.
     */
    private int deleteParterIndex = 0;

    private void showDeletePartnerTagDialog(final PartnerGroup group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("删除");

        final String[] chooseItem = new String[]{
                "删除'" + group.tagname + "'", "删除'" + group.tagname + "'所有成员"};
        // Reset so a choice left over from an earlier dialog does not carry into this one.
        deleteParterIndex = 0;
        builder.setSingleChoiceItems(chooseItem, deleteParterIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteParterIndex = which;
            }
        });

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Option 0 calls group.index.deltag. Option 1 batches every member into a single
                // group.index.delfriend request.
                if (deleteParterIndex == 0) {
                    deletePartnerTag(group);
                } else if (deleteParterIndex == 1) {
                    int parterSize = group.dataList.size();
                    if (parterSize == 0) {
                        Toast.makeText(mContext, "该分组下没有成员信息，不用批量删除成员", Toast.LENGTH_SHORT).show();
                    } else {
                        // Joins member tjids with commas and no trailing separator; tjids 11, 22
                        // and 33 give "11,22,33".
                        StringBuilder tijdsSb = new StringBuilder();
                        for (int i = 0; i < parterSize; i++) {
                            PartnerDetail detail = (PartnerDetail) group.dataList.get(i);
                            if (i == 0) {
                                tijdsSb.append(detail.tjid);
                            } else {
                                tijdsSb.append("," + detail.tjid);
                            }
                        }
                        // For a batch delete, the group's id and getGtype() are used instead of
                        // per-member fields.
                        deleteInformationInTag(group.id, tijdsSb.toString(), group.getGtype());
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

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 删除一个分组
     *
     * @param group
     */
    private void deletePartnerTag(final PartnerGroup group) {
        // On code 0 it shows a toast and refreshes the host. Any other code, including the default
        // -1 when the key is missing, is dropped without a message.
        ParamMap params = new ParamMap();
        params.put("tagid", group.id);
        CommAsyncTask httpTask = new CommAsyncTask(mContext,
                "group.index.deltag",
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
                        // Skips the error toast when the activity is null or already finishing.
                        if (mContext != null && !mContext.isFinishing()) {
                            Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Runs the request with a progress message set on the task.
        httpTask.setDialogMessage("正在删除标签组...").execute(params);
    }

    /**
     * 删除分组中的信息部
     *
     * @param tagid
     * @param tjids
     * @param s_gtype
     */
    private void deleteInformationInTag(String tagid, String tjids, String s_gtype) {
        // tjids may be a single id from a member row or a comma-joined list from a batch delete.
        ParamMap params = new ParamMap();
        params.put("gtype", s_gtype);
        params.put("tjids", tjids);
        params.put("tagid", tagid);
        CommAsyncTask httpTask = new CommAsyncTask(mContext, "group.index.delfriend", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                int code = param.getInt("code", -1);
                if (code == 0) {
                    // Prefers the server's message and falls back to the default success text when
                    // it is empty.
                    String msg = param.getString("msg", "");
                    if (StringUtils.isEmpty(msg)) {
                        msg = "删除成功";
                    }
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    if (mContext instanceof CircleManagememtBaseActivity) {
                        CircleManagememtBaseActivity act = (CircleManagememtBaseActivity) mContext;
                        act.refreshListView();
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (mContext != null
                        && !mContext.isFinishing()) {
                    // An error whose text begins with the VIP prompt gets a dialog with a recharge
                    // button that calls doPayAction; every other error is only toasted.
                    if (err.startsWith("请缴费成为vip")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示信息");
                        builder.setMessage(err);
                        builder.setPositiveButton("充值",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        doPayAction();
                                    }
                                });
                        builder.setNegativeButton("知道了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    } else {
                        Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        httpTask.setDialogMessage("正在删除信息部...").execute(params);
    }


    /**
     * 把信息部从一个组移動到另一个組
     *
     * @param choosePg
     * @param item
     */
    private void moveInformationToOtherTag(final PartnerGroup choosePg, final PartnerDetail item) {
        // Moves one member: fromtag is the member's current group, totag is the chosen group, and
        // memberids is that single tjid.
        ParamMap params = new ParamMap();
        params.put("fromtag", item.tagid);
        params.put("totag", choosePg.id);
        params.put("memberids", item.tjid);
        CommAsyncTask httpTask = new CommAsyncTask(mContext, "group.index.move",
                new CommAsyncTask.TaskFinishedListener() {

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
                        if (mContext != null
                                && !mContext.isFinishing()) {
                            Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        httpTask.setDialogMessage("正在移动成员信息...").execute(params);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse; inflation passes a null parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.driver_partner_childitem,
                    null);
        }
        TextView nameTv = (TextView) convertView
                .findViewById(R.id.child_name);
        TextView mobileTv = (TextView) convertView
                .findViewById(R.id.child_mobile);

        TextView moveTv = (TextView) convertView.findViewById(R.id.child_move_to_other_tag);

        TextView lastLogin = (TextView) convertView.findViewById(R.id.child_lastlogin);

        PartnerDetail item = (PartnerDetail) ((PartnerGroup) dataList.get(groupPosition)).dataList
                .get(childPosition);
        // Shows the name with the id in parentheses, for example "Li(1001)".
        nameTv.setText(item.name + "(" + item.tjid + ")");

        // A null or empty mobile hides the row. Otherwise commas become spaces, so "a,b" is shown
        // as "a b".
        if (item.mobile != null && item.mobile.length() != 0) {
            mobileTv.setText(item.mobile.replace(",", " "));
            mobileTv.setVisibility(View.VISIBLE);
        } else {
            mobileTv.setVisibility(View.GONE);
        }

        lastLogin.setText("最近登录：" + item.lastlogin);

        ImageView btnOper = (ImageView) convertView
                .findViewById(R.id.btn_del_info_in_tag);
        // The item is stored as the view tag on each bind, so the shared listener reads whichever
        // member this recycled view now shows.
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
            public void onClick(View view) {
                PartnerDetail detail = (PartnerDetail) view.getTag();
                showMoveDialog(detail);
            }
        });

        return convertView;
    }


    /**
     * 缴费
     */
    private void doPayAction() {
        // Picks a payment screen from the current business type and the stored user records. "3"
        // needs driver info, while "2" and "4" need information info. Any other type, or a missing
        // record, does nothing. Each screen gets the renewal tjid and name and is started with
        // request code 0.
        UserDriverInfo user_driver = ShareDataLocal.getInstance()
                .getUserDriverInfo();
        UserInformationInfo user_info = ShareDataLocal.getInstance()
                .getUserInformationInfo();
        if ("3".equals(UserLoginInfo.getCurrentBusinessType())
                && user_driver != null) {
            Intent intent = new Intent(mContext, AccountPaymentDriverActivity.class);
            intent.putExtra("renewalTjid", user_driver.tjid);
            intent.putExtra("renewalTjname", user_driver.name);
            mContext.startActivityForResult(intent, 0);
        } else if ("2".equals(UserLoginInfo.getCurrentBusinessType())
                && user_info != null) {
            Intent intent = new Intent(mContext, AccountPaymentInformationActivity.class);
            intent.putExtra("renewalTjid", user_info.tjid);
            intent.putExtra("renewalTjname", user_info.name);
            mContext.startActivityForResult(intent, 0);
        } else if ("4".equals(UserLoginInfo.getCurrentBusinessType())
                && user_info != null) {
            Intent intent = new Intent(mContext, AccountPaymentFullEditionActivity.class);
            intent.putExtra("renewalTjid", user_info.tjid);
            intent.putExtra("renewalTjname", user_info.name);
            mContext.startActivityForResult(intent, 0);
        }
    }
}
