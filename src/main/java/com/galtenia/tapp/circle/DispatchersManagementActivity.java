/*
 * Shows the dispatcher circle ("调度圈") as an expandable list of groups on top of the shared
 * circle-management screen, filling in its hooks: popup menu entries and actions, a group-click
 * handler, the list adapter, a refresh routine and the bottom-button action. A refresh fetches the
 * group list and replaces the adapter data. Adding a tag goes through a text dialog, a remote call
 * and then a pull refresh of the list. Results from launched screens with request code 1 also
 * refresh the list.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.union.UnionMemberListActivity;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class DispatchersManagementActivity extends CircleManagememtBaseActivity {

    /**
     * Launch mode taken from the "source" extra, defaulting to 0 when the extra is absent; only
     * the value 1 changes anything, by showing the return button.
     */
    private int source = 0;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topTitle.setText("调度圈");
        final Intent intent = getIntent();
        if (intent.hasExtra("source")) {
            source = intent.getIntExtra("source", 0);
        }

        if (source == 1) {
            btnReturn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports RESULT_OK with no data before closing, whatever happened on this screen.
     */
    public void doBack(final View view) {
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * The order of the entries matters: popupAction maps index 0 to the first entry and every
     * other index to the blacklist.
     */
    @Override public ArrayList<String> getPopupList() {
        final ArrayList<String> popupList = new ArrayList<>();
        popupList.add("加调度");
        popupList.add("黑名单");
        return popupList;
    }

    /**
     * Position 0 starts the invite check with type 3, the same value sent as gtype when a tag is
     * added; any other position opens the blacklist for type 3.
     */
    @Override public void popupAction(final int position) {
        if (position == 0) {
            CircleInviteUtil.checkAndShowInviteActivity(DispatchersManagementActivity.this,
                    3, null, null, null, 1);
        } else {
            BlackListActivity.actionStart(DispatchersManagementActivity.this, 3);
        }
    }

    @Override public CircleBaseExpandedAdapter getBaseExpandableListAdapter(final Activity context) {
        return new DispatchersExpandedAdapter(this, R.layout.driver_partner_groupitem);
    }

    /**
     * Returns true only when it consumed the click: a special group whose memberstatus is 1 opens
     * its union member list with its id and tag name; every other group returns false, so the
     * caller can handle it.
     */
    @Override public boolean clickGroup(final int position) {
        boolean handled = true;
        final PartnerGroup pg = (PartnerGroup) adapter.dataList.get(position);
        if (pg.isSpecial() && pg.memberstatus == 1) {
            UnionMemberListActivity.actionStart(this, pg.id, pg.tagname, 1);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override public void refreshData() {
        // Requests groups of kind 103 and replaces the whole adapter list on success.
        PartnerGroup.getGroups(this, 103, new PartnerGroup.OnFetchGroups() {
            @Override public void onOk(final ArrayList<Parcelable> mGroupList) {
                // The refresh indicator is stopped on both the success path and the error path, so
                // a failed fetch still ends the pull-refresh state.
                refreshFinished();
                // Clearing before setting keeps no stale groups from the previous fetch; on error
                // the old list stays as it was.
                adapter.clearDataList();
                adapter.setDataList(mGroupList);
                adapter.notifyDataSetChanged();
            }

            @Override public void onError() {
                refreshFinished();
            }
        });
    }

    public void refreshDataList() {
        listView.doPullRefreshing();
    }

    @Override public void refreshFinished() {
        listView.onRefreshComplete();
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 1 refresh the list; other codes and cancelled
        // results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refreshListView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the tag name with gtype 3 to group.index.addtag. On success it shows a toast and
     * starts a pull refresh of the list; on failure it shows the error text it received.
     */
    private void addPartnerTag(final String tagname) {
        final ParamMap params = new ParamMap();
        params.put("tagname", tagname);
        params.put("gtype", 3);
        new CommAsyncTask(this, "group.index.addtag",
                new CommAsyncTask.TaskFinishedListener() {

            @Override public void onFinished(final ParamMap param) {
                Toast.makeText(DispatchersManagementActivity.this, "添加成功", Toast.LENGTH_SHORT)
                .show();
                listView.doPullRefreshing();
            }

            @Override public void onError(final String err) {
                Toast.makeText(DispatchersManagementActivity.this, err, Toast.LENGTH_SHORT)
                .show();
            }
        }).setDialogMessage("正在添加标签信息...").execute(params);
    }

    private void showAddPartnerGroupDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText contentTv = new EditText(this);
        contentTv.setHint("请填写标签名");
        builder.setTitle("添加标签");
        builder.setView(contentTv);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // An empty name is rejected with a toast and sends no request.
                final String tagStr = contentTv.getText().toString();
                if (tagStr == null || tagStr.length() == 0) {
                    Toast.makeText(DispatchersManagementActivity.this, "填写标签名不能为空", Toast.LENGTH_SHORT)
                    .show();
                } else {
                    addPartnerTag(tagStr);
                }
            }
        });
        builder.show();
    }

    /**
     * The bottom button is the entry point for adding a tag: the dialog, then addPartnerTag.
     */
    @Override public void onClickBottomButton() {
        showAddPartnerGroupDialog();
    }

}
