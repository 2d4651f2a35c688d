/*
 * Screen that manages partner groups with ProvidersExpandedAdapter. It reads an optional "type"
 * extra and uses it for group fetches, tag creation and invites. refreshData fetches groups with
 * type plus 100 and replaces the adapter's data. The bottom button opens a dialog that creates a
 * tag through group.index.addtag and then pull-refreshes. The single popup entry opens the invite
 * flow, and tapping a special group opens UnionMemberListActivity.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.Toast;

import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.union.UnionMemberListActivity;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * 货场组
 *
 */
public class ProvidersManagementActivity extends CircleManagememtBaseActivity {

    /**
     * Stays 5 unless the launching intent carries a "type" extra.
     */
    private int type = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null
                && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        // type is assigned before super.onCreate, so it is already in place for anything the base
        // onCreate calls.
        super.onCreate(savedInstanceState);

        topTitle.setText("货场");

    }

    @Override
    public ArrayList<String> getPopupList() {
        ArrayList<String> popupList = new ArrayList<String>();
        popupList.add("加车队");
        return popupList;
    }

    @Override
    public void popupAction(int position) {
        // Only one popup entry exists, at position 0, and it opens a group-less invite.
        if (position == 0) {
            CircleInviteUtil.checkAndShowInviteActivity(this, type, null, null, null, 1);
        }
    }

    @Override
    public CircleBaseExpandedAdapter getBaseExpandableListAdapter(
            Activity context) {
        return new ProvidersExpandedAdapter(this, R.layout.driver_partner_groupitem, type);
    }


    @Override
    public boolean clickGroup(int position) {
        boolean result = false;
        final PartnerGroup pg = (PartnerGroup) adapter.dataList.get(position);
        // Special groups are handled here and the click is reported as consumed. Ordinary groups
        // return false.
        if (pg.isSpecial()) {
            UnionMemberListActivity.actionStart(this, pg.id, pg.tagname, 0);
            result = true;
        }
        return result;
    }

    @Override
    public void refreshData() {
        // The group list is requested with type offset by 100; for example, type 5 requests 105.
        PartnerGroup.getGroups(this, type + 100, new PartnerGroup.OnFetchGroups() {
            @Override
            public void onOk(ArrayList<Parcelable> groupList) {
                refreshFinished();
                // Clears the adapter before setting the new list, so the fetched groups replace
                // the old ones.
                adapter.clearDataList();
                adapter.setDataList(groupList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                refreshFinished();
            }
        });
    }

    public void refreshDataList() {
        listView.doPullRefreshing();
    }

    @Override
    public void refreshFinished() {
        listView.onRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload.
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

    private void addPartnerTag(String tagname) {
        ParamMap params = new ParamMap();
        params.put("tagname", tagname);
        // The new tag uses the raw type as gtype, without the +100 offset used when fetching.
        params.put("gtype", type);
        CommAsyncTask httpTask = new CommAsyncTask(this, "group.index.addtag"
                , new CommAsyncTask.TaskFinishedListener() {

            @Override
            public void onFinished(ParamMap param) {
                // Reports success and pull-refreshes whenever the task finishes, without reading a
                // response code.
                Toast.makeText(ProvidersManagementActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                listView.doPullRefreshing();
            }

            @Override
            public void onError(String err) {
                Toast.makeText(ProvidersManagementActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
        httpTask.setDialogMessage("正在添加标签信息...").execute(params);
    }

    private void showAddPartnerGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText contentTv = new EditText(this);
        contentTv.setHint("请填写标签名");
        builder.setTitle("添加标签");
        builder.setView(contentTv);
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String tagStr = contentTv.getText().toString();
                // Only empty text is rejected, with a toast; whitespace-only text is still sent.
                if (tagStr == null || tagStr.length() == 0) {
                    Toast.makeText(ProvidersManagementActivity.this, "填写标签名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                addPartnerTag(tagStr);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onClickBottomButton() {
        showAddPartnerGroupDialog();
    }
}
