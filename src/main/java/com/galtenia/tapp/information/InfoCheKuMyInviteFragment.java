/*
 * Shows the current user's invitations in a pull-to-refresh list and lets the user accept or
 * refuse each invitation they received. Every refresh runs loadMyInviteData, which copies
 * MineInvite.info_list into listData and redraws the adapter. The adapter marks each row as sent
 * or received by comparing the login account with the item's tjid and totjid. Accepting opens a
 * multi-choice dialog of partner groups, whose ids are joined into a comma-separated tagids value.
 * Accept and refuse both end in operInvite, which posts the response and on success reloads this
 * list and asks the host activity to refresh its partner data.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.MineInvite;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 *驾驶员-司机-------我的邀请
 */
public class InfoCheKuMyInviteFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {


    private static final int MAXCOUNT = 20;

    /**
     * The adapter holds this same list object, so clearing and refilling it in loadMyInviteData
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private ArrayList<Parcelable> listData = new ArrayList<>();

    private MyAdapter adapter;
    private UserLoginInfo logininfo;

    private PullToRefreshListView list_view;

    /**
     * Cast from getActivity in onCreateView, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    private InfoCheKuManagementActivity thisActivity;

    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_good_yard_my_invite, container, false);
        thisActivity = (InfoCheKuManagementActivity) getActivity();
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        // Read once when the view is created; getView compares its account with every invite, so a
        // later login change is not seen until the view is recreated.
        logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
        list_view = (PullToRefreshListView) view.findViewById(R.id.mine_invite_list);
        adapter = new MyAdapter(getActivity(), listData);
        list_view.setAdapter(adapter);
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull reloads the whole list; no paging is done.
                loadMyInviteData();
            }

        });
        list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list_view.setOnItemClickListener(this);

        view.findViewById(R.id.btn_submit_invite).setOnClickListener(this);

        // Triggers the refresh listener above at once, so the first load starts as soon as the
        // view exists.
        list_view.doPullRefreshing();

        return view;
    }

    private void showAgreeDialog(final MineInvite item) {

        // A null or empty group list stops here with a toast asking the user to add groups first,
        // so the dialog never opens with no choices.
        final ArrayList<Parcelable> dataList = PartnerGroup.fetchDataGroup(1);
        if (dataList == null || dataList.size() == 0) {
            Toast.makeText(thisActivity, "暂无我的伙伴分组信息，请先在我的伙伴中添加分组內容", Toast.LENGTH_SHORT).show();
            return;
        }

        int length = dataList.size();

        String[] arrs = new String[length];

        // One flag per group at the same index as arrs and dataList; the multi-choice listener
        // writes it and the confirm handler reads it, so all three must stay in the same order.
        final boolean[] selected = new boolean[length];

        for (int i = 0; i < length; i++) {
            PartnerGroup pg = (PartnerGroup) dataList.get(i);
            arrs[i] = pg.tagname;
            selected[i] = false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        builder.setTitle("选择添加到分组");

        // Passing null as the checked state leaves every box unchecked at first, which matches the
        // false values in selected.
        builder.setMultiChoiceItems(arrs, null, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                selected[which] = isChecked;
            }
        });

        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Joins the chosen ids with commas and no leading comma: with the groups at
                // indexes 0 and 2 checked and ids 3 and 7, the first id goes in bare because sb is
                // still empty, giving "3,7".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        PartnerGroup dpg = (PartnerGroup) dataList.get(i);
                        if (sb != null && sb.toString().length() != 0) {
                            sb.append("," + dpg.id);
                        } else {
                            sb.append(dpg.id);
                        }
                    }
                }

                // With nothing checked, no request is sent; operInvite repeats the same empty
                // check for operType 2.
                if (sb != null && sb.toString().length() != 0) {
                    operInvite(item, sb.toString(), 2);
                } else {
                    Toast.makeText(thisActivity, "请选择需要添加到的分组信息", Toast.LENGTH_SHORT).show();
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

    private void showRefuseDialog(final MineInvite item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        builder.setTitle("操作");

        builder.setMessage("是否确定拒绝" + item.uname + "的邀请？");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A refusal carries no group ids, because operInvite only adds tagids when
                // operType is 2.
                String tagids = null;
                operInvite(item, tagids, 1);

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

    /**
     * Sends one invitation response: linkid is the invite id, resstatus is operType (1 from the
     * refuse dialog, 2 from the accept dialog), and tagids is needed only for 2. On success it
     * reloads this list and calls refreshPartnerData on the host activity, so the group view can
     * show the new partner.
     */
    private void operInvite(MineInvite item, String tagids, int operType) {
        ParamMap params = new ParamMap();
        params.put("linkid", item.id);
        // Concatenating with an empty string turns the int into text, so 2 is sent as "2".
        params.put("resstatus", "" + operType);
        if (operType == 2) {

            if (tagids == null || tagids.length() == 0) {
                Toast.makeText(thisActivity, "请选择需要添加到的分组信息", Toast.LENGTH_SHORT).show();
                return;
            }

            params.put("tagids", tagids);
        }

        new CommAsyncTask(getActivity(), "group.index.resinvite", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                Toast.makeText(getActivity(), "处理成功", Toast.LENGTH_LONG).show();
                // Reloads so the handled invite shows its new status instead of its buttons.
                list_view.doPullRefreshing();
                thisActivity.refreshPartnerData();

            }

            @Override
            public void onError(String err) {
                // The fragment may have been detached or the activity closed while the request
                // ran, and then there is no context for a toast.
                Activity act = getActivity();
                if (act == null || act.isFinishing())
                    return;
                Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
            }
        }).setDialogMessage("正在处理邀请信息...").execute(params);
    }

    /**
     * Lets the host activity start a reload from outside.
     */
    public void refreshDataList() {
        list_view.doPullRefreshing();
    }

    private void refreshFinished() {
        list_view.onRefreshComplete();
    }

    private void loadMyInviteData() {
        MineInvite.fetch(getActivity(), 1, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // The spinner is stopped on both the success and the error path.
                refreshFinished();
                listData.clear();
                // Copies the elements of the static MineInvite.info_list into listData, so the
                // adapter never holds the static list itself.
                listData.addAll(MineInvite.info_list);
                updateView();
            }

            @Override
            public void onErr(String e) {
                Toast.makeText(getActivity(), e, Toast.LENGTH_LONG).show();
                refreshFinished();
            }
        });
    }

    private void updateView() {
        // Reassigns the list the adapter already holds; the redraw itself comes from
        // notifyDataSetChanged.
        adapter.list = listData;
        adapter.notifyDataSetChanged();
    }

    /**
     * Every element is cast to MineInvite in getView, so listData must contain only MineInvite
     * items.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;

        public ArrayList<Parcelable> list;

        public MyAdapter(Context context, ArrayList<Parcelable> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the row id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            MineInvite item = (MineInvite) list.get(position);

            if (view == null) {
                // A recycled row keeps the previous row's texts and button visibility, so both
                // branches below set the buttons to GONE before deciding what to show.
                view = LayoutInflater.from(context).inflate(R.layout.driver_good_yard_my_partner_list_item, parent, false);
            }

            TextView descInfo = (TextView) view.findViewById(R.id.invite_desc_info);
            TextView timeTv = (TextView) view.findViewById(R.id.invite_time);
            TextView operInfoTv = (TextView) view.findViewById(R.id.invite_oper_info);
            Button btnAgree = (Button) view.findViewById(R.id.btn_invite_agree);
            Button btnRefuse = (Button) view.findViewById(R.id.btn_invite_refuse);

            // The invite rides on each button's tag, so the shared click listener can tell which
            // invite was pressed without looking up a position.
            btnAgree.setTag(item);
            btnRefuse.setTag(item);

            btnAgree.setOnClickListener(onItemClickListener);
            btnRefuse.setOnClickListener(onItemClickListener);

            timeTv.setText(item.linktime);

            StringBuilder sb = new StringBuilder();

            // Sent invites match on tjid and never show buttons. With status 0 the line reads
            // 状态:未处理; with status 1 resstatus picks the text, e.g. resstatus 2 gives 状态:同意. Any
            // other status leaves only 状态:.
            if (logininfo.getUseraccount().equals(item.tjid)) {

                // 首先为发出去的邀请
                if (item.info != null && item.info.startsWith("我是")) {
                    // A message that already starts with 我是 is shown unchanged; otherwise the else
                    // branch inserts 我是 and uname before info.
                    descInfo.setText("发给" + item.touname + "：" + item.info);
                } else {
                    descInfo.setText("发给" + item.touname + "：我是" + item.uname + "," + item.info);
                }
                btnAgree.setVisibility(View.GONE);
                btnRefuse.setVisibility(View.GONE);
                sb.append("状态:");
                if (item.status == 0) {
                    sb.append("未处理");
                } else if (item.status == 1) {
                    btnAgree.setVisibility(View.GONE);
                    btnRefuse.setVisibility(View.GONE);
                    if (item.resstatus == 1) {
                        sb.append("拒绝");
                    } else if (item.resstatus == 2) {
                        sb.append("同意");
                    } else {
                        sb.append("已处理");
                    }

                }

            } else if (logininfo.getUseraccount().equals(item.totjid)) {
                // 收到的邀请
                btnAgree.setVisibility(View.GONE);
                btnRefuse.setVisibility(View.GONE);
                if (item.info != null && item.info.startsWith("我是")) {
                    descInfo.setText("来自" + item.uname + "：" + item.info);
                } else {
                    descInfo.setText("来自" + item.uname + "：我是" + item.uname + "," + item.info);
                }

                sb.append("状态:");
                // Only an unanswered received invite (resstatus 0) gets the accept and refuse
                // buttons; hiding both just above keeps a recycled row from keeping them.
                if (item.resstatus == 0) {
                    sb.append("未回复");
                    btnAgree.setVisibility(View.VISIBLE);
                    btnRefuse.setVisibility(View.VISIBLE);
                } else if (item.resstatus == 1) {
                    sb.append("拒绝");
                } else if (item.resstatus == 2) {
                    sb.append("同意");
                }
            }

            operInfoTv.setText(sb.toString());

            return view;
        }
    }

    /**
     * A single listener serves the buttons of all rows; it tells them apart by view id and reads
     * the invite from the tag set in getView.
     */
    View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MineInvite item = (MineInvite) v.getTag();
            switch (v.getId()) {
                case R.id.btn_invite_agree:// 同意
                    showAgreeDialog(item);
                    break;
                case R.id.btn_invite_refuse:// 拒绝
                    showRefuseDialog(item);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_invite:// 发送伙伴邀请
                // Launches AgentSearchActivity with null as its second argument.
                AgentSearchActivity.actionStart(getContext(), null);
                break;

            default:
                break;
        }
    }

}
