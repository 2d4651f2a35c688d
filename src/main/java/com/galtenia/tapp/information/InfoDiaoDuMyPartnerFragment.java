/*
 * Shows the user's partner groups in a pull-to-refresh expandable list and lets the user add a new
 * group tag. onCreateView finds the views by hand, gives PartnerExpandedAdapter the shared
 * listData and starts a pull refresh. That refresh runs loadPartnerData, which refills listData
 * from PartnerGroup.getGroups. The add button opens a name dialog; addPartnerTag sends the name
 * and on success pulls the list again.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshExpandableListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.PartnerExpandedAdapter;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.union.UnionMemberListActivity;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class InfoDiaoDuMyPartnerFragment extends Fragment implements View.OnClickListener{

    private static final int MAXCOUNT = 20;

    private TextView emptyView;
    private ExpandableListView expListView;
    private PullToRefreshExpandableListView listView;

    private PartnerExpandedAdapter adapter;
    /**
     * Passed to the adapter and refilled in place, so the adapter and the fragment always see the
     * same groups.
     */
    private ArrayList<Parcelable> listData = new ArrayList<>();

    private InfoDiaoDuManagementActivity thisActivity;

    public InfoDiaoDuMyPartnerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_good_yard_my_partner, container, false);

        thisActivity = (InfoDiaoDuManagementActivity) getActivity();
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        listView = (PullToRefreshExpandableListView) view
            .findViewById(R.id.mine_partner_list);

        view.findViewById(R.id.btn_driver_add_partner_group).setOnClickListener(this);

        // The pull-to-refresh wrapper hosts an ExpandableListView; the adapter and the group click
        // listener go on that inner view.
        expListView = listView.getRefreshableView();
        adapter = new PartnerExpandedAdapter(
            thisActivity, listData,3);
        expListView.setAdapter(adapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click so the group does not expand; false lets the
                // list expand or collapse it as usual.
                return clickGroup(groupPosition);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadPartnerData();
            }
        });

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.doPullRefreshing();

        return view;
    }

    /**
     * Special groups open the member list screen for that group id and name, and the click is
     * consumed; every other group returns false and expands in place.
     */
    private boolean clickGroup(int groupPosition){
        boolean result = false;
        PartnerGroup pg = (PartnerGroup) listData.get(groupPosition);
        if(pg.isSpecial()){
            UnionMemberListActivity.actionStart(getActivity(),pg.id,pg.tagname,1);
            result = true;
        }
        return result;
    }

    /**
     * Reloads through the same pull-refresh path as the first load, so the spinner shows and
     * loadPartnerData runs.
     */
    public void refreshDataList(){
        listView.doPullRefreshing();
    }

    private void refreshFinished() {
        listView.onRefreshComplete();
    }

    /**
     * 加载我的伙伴数据
     */
    private void loadPartnerData() {
        PartnerGroup.getGroups(getActivity(), 103, new PartnerGroup.OnFetchGroups() {
            @Override
            public void onOk(ArrayList<Parcelable> groupList) {
                // The spinner is stopped first in both outcomes; on error listData is left as it
                // was, so the last loaded groups stay on screen.
                refreshFinished();

                // Clearing and adding keep the list instance the adapter holds, and updateView
                // then redraws.
                listData.clear();
                listData.addAll(groupList);
                updateView();
            }

            @Override
            public void onError() {
                refreshFinished();
            }
        });
    }

    private void updateView() {
        adapter.mList = listData;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity thisActivity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            }
        }
    }



    private void addPartnerTag(String tagname) {
        ParamMap params = new ParamMap();
        params.put("tagname", tagname);
        // gtype is put as an int, unlike the string values used elsewhere with ParamMap.
        params.put("gtype",3);
        new CommAsyncTask(thisActivity, "group.index.addtag",
            new CommAsyncTask.TaskFinishedListener() {

                @Override
                public void onFinished(ParamMap param) {
                    Toast.makeText(thisActivity,
                        "添加成功", Toast.LENGTH_SHORT).show();

                    // A new pull refresh reloads the groups so the added tag appears in the list.
                    listView.doPullRefreshing();
                }

                @Override
                public void onError(String err) {
                    Toast.makeText(thisActivity,
                        err, Toast.LENGTH_SHORT).show();
                }
            }).setDialogMessage("正在添加标签信息...").execute(params);
    }

    /**
     * 显示添加标签的对话框
     */
    private void showAddPartnerGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        LinearLayout linearLayout = new LinearLayout(thisActivity);
        final EditText contentTv = new EditText(thisActivity);
        contentTv.setHint("请填写标签名");
        builder.setTitle("添加标签");
        // The EditText is the whole dialog body; its text is read when confirm is pressed.
        builder.setView(contentTv);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Confirm is in the negative slot and cancel in the positive slot, the same pairing the
        // invite dialogs use.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tagStr = contentTv.getText().toString();
                // Only a zero-length name is rejected; a name made only of spaces is still sent.
                if(tagStr == null || tagStr.length() == 0){
                    Toast.makeText(thisActivity,"填写标签名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                addPartnerTag(tagStr);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Only the add-group button registers this fragment as its click listener, so that is the
        // single case handled.
        switch(v.getId()){
            case R.id.btn_driver_add_partner_group:
                showAddPartnerGroupDialog();
                break;
        }
    }
}
