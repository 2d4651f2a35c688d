/*
 * Shows the user's partner groups in a pull-to-refresh expandable list and lets the user add a new
 * group tag. Each refresh calls PartnerGroup.getGroups, copies the result into listData and
 * redraws PartnerExpandedAdapter. Adding a tag posts group.index.addtag with gtype 1 and, on
 * success, triggers another refresh so the new group appears. The host activity can also start a
 * reload through refreshDataList.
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
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * 驾驶员——车主——————我的伙伴
 */

public class InfoCheKuMyPartnerFragment extends Fragment implements View.OnClickListener {


    private static final int MAXCOUNT = 20;

    private PartnerExpandedAdapter adapter;

    /**
     * The adapter holds this same list object; it is cleared and refilled on every successful
     * load.
     */
    private ArrayList<Parcelable> listData = new ArrayList<>();

    private PullToRefreshExpandableListView listView;

    private InfoCheKuManagementActivity thisActivity;

    private ExpandableListView expListView;

    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_good_yard_my_partner, container, false);
        thisActivity = (InfoCheKuManagementActivity) getActivity();
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        listView = (PullToRefreshExpandableListView) view.findViewById(R.id.mine_partner_list);

        view.findViewById(R.id.btn_driver_add_partner_group).setOnClickListener(this);

        // The adapter is set on the inner ExpandableListView taken from the pull-to-refresh
        // wrapper, not on the wrapper itself.
        expListView = listView.getRefreshableView();
        adapter = new PartnerExpandedAdapter(thisActivity, listData, 1);
        expListView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadPartnerData();
            }
        });
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Triggers the refresh listener at once, so the first load starts as soon as the view is
        // created.
        listView.doPullRefreshing();
        return view;
    }

    public void refreshDataList() {
        listView.doPullRefreshing();
    }

    private void refreshFinished() {
        listView.onRefreshComplete();
    }

    private void loadPartnerData() {
        PartnerGroup.getGroups(getActivity(), 1, new PartnerGroup.OnFetchGroups() {
            @Override
            public void onOk(ArrayList<Parcelable> groupList) {
                // The spinner stops on both outcomes; on error the old groups stay on screen and
                // no message is shown.
                refreshFinished();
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
        // Reassigns the list the adapter already holds; notifyDataSetChanged does the redraw.
        adapter.mList = listData;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    }

    private void addPartnerTag(String tagname) {
        ParamMap params = new ParamMap();
        params.put("tagname", tagname);
        // The same value 1 is passed to getGroups and to the adapter constructor.
        params.put("gtype", 1);

        // On success the list reloads so the new tag shows as a group; on failure only the
        // returned error text is shown as a toast.
        new CommAsyncTask(thisActivity, "group.index.addtag", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                Toast.makeText(thisActivity, "添加成功", Toast.LENGTH_SHORT).show();
                listView.doPullRefreshing();
            }

            @Override
            public void onError(String err) {
                Toast.makeText(thisActivity, err, Toast.LENGTH_SHORT).show();
            }
        }).setDialogMessage("正在添加标签信息...").execute(params);
    }

    private void showAddPartnerGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        final LinearLayout contentView = new LinearLayout(thisActivity);
        final EditText contentTv = new EditText(thisActivity);
        contentTv.setHint("请填写标签名");
        builder.setTitle("添加标签");
        // The EditText alone is the dialog body.
        builder.setView(contentTv);
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only an empty name is rejected; a name of spaces is sent as typed, because the
                // text is not trimmed.
                String tagStr = contentTv.getText().toString();
                if (tagStr == null || tagStr.length() == 0) {
                    Toast.makeText(thisActivity, "填写标签名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    addPartnerTag(tagStr);
                }

            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_driver_add_partner_group:
                showAddPartnerGroupDialog();
                break;
            default:
                break;
        }
    }

}
