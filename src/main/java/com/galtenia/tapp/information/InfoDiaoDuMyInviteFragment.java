/*
 * Shows the current user's sent and received invites in a pull-to-refresh list, and lets the
 * receiver accept or refuse each one. onCreateView binds the views and points the adapter at
 * listData, then starts a pull refresh; that runs loadMyInviteData, which copies
 * MineInvite.info_list into listData and redraws. Agree and refuse buttons in each row carry their
 * MineInvite as a tag and share one listener. That listener opens a dialog, and the dialog ends in
 * operInvite. After a successful response, operInvite reloads the list and calls
 * refreshPartnerData on the host, which must be an InfoDiaoDuManagementActivity because of the
 * cast.
 */
package com.galtenia.tapp.information;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.CircleInviteUtil;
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
 * A simple {@link Fragment} subclass.
 */
public class InfoDiaoDuMyInviteFragment extends Fragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Assigned by InfoDiaoDuMyInviteFragment_ViewBinding when ButterKnife.bind runs and set back
     * to null by unbind, so async callbacks test it for null before touching the list.
     */
    @BindView(R.id.mine_invite_list)
    PullToRefreshListView list_view;
    private static final int MAXCOUNT = 20;
    /**
     * Host activity cast in onCreateView; used as the dialog and toast context and to call
     * refreshPartnerData after a response succeeds.
     */
    private InfoDiaoDuManagementActivity thisActivity;

    /**
     * Read on each onCreateView; getView compares its account with an invite's tjid and totjid to
     * decide whether the row is a sent or a received invite.
     */
    private UserLoginInfo logininfo;

    /**
     * The same list instance is handed to MyAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<Parcelable> listData = new ArrayList<>();
    private MyAdapter adapter;
    private Unbinder unbinder;

    public InfoDiaoDuMyInviteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.driver_good_yard_my_invite, container, false);
        // Must run before list_view is used below, because the binding is what assigns it; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        thisActivity = (InfoDiaoDuManagementActivity) getActivity();
        logininfo = ShareDataLocal.getInstance().getUserLoginInfo();

        adapter = new MyAdapter(getActivity(),listData);
        list_view.setAdapter(adapter);
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMyInviteData();
            }
        });
        // Only pulling down from the top triggers a reload; there is no load-more from the bottom.
        list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list_view.setOnItemClickListener(this);
        // Starts the refresh animation and fires the listener above, so the first load also goes
        // through loadMyInviteData.
        list_view.doPullRefreshing();
        return view;
    }

    @OnClick(R.id.btn_submit_invite)
    void submitInvite(){
        CircleInviteUtil.checkAndShowInviteActivity(getActivity(), 3, null, null, null, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls list_view and emptyView and removes the submit click listener, which is why late
        // fetch and request callbacks return early.
        unbinder.unbind();
    }

    /**
     * Reloads through the same pull-refresh path as the first load, so the spinner shows and
     * loadMyInviteData runs.
     */
    public void refreshDataList(){
        list_view.doPullRefreshing();
    }

    private void refreshFinished() {
        // Stops the pull-refresh spinner; both fetch outcomes call it, otherwise the list stays in
        // its refreshing state.
        list_view.onRefreshComplete();
    }

    /**
     * 加载我的邀请数据
     */
    private void loadMyInviteData() {
        // On success MineInvite.fetch leaves its results in the static MineInvite.info_list, which
        // onOk copies from.
        MineInvite.fetch(getActivity(),3,new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // The response can arrive after the view is destroyed or the fragment is detached;
                // in that case nothing is updated.
                if (list_view == null || getActivity() == null) {
                    return;
                }
                refreshFinished();
                // Clear then addAll keeps the instance the adapter already holds, so a notify is
                // enough to redraw.
                listData.clear();
                listData.addAll(MineInvite.info_list);
                updateView();
            }
            @Override
            public void onErr(String e) {
                if (list_view == null || getActivity() == null) {
                    return;
                }
                refreshFinished();
                Toast.makeText(getActivity(),e, Toast.LENGTH_LONG).show();
            }
        });
    }
    private void updateView() {
        adapter.list = listData;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Each row is a MineInvite; getView casts every element, so listData must hold only MineInvite
     * objects.
     */
    class MyAdapter extends BaseAdapter{

        private Context context;
        public ArrayList<Parcelable> list;

        public MyAdapter(Context context, ArrayList<Parcelable> list) {
            super();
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MineInvite item = (MineInvite) list.get(position);

            // A row is inflated only when no recycled view is given, so every call sets the button
            // visibility again, in both branches, instead of relying on defaults.
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.driver_good_yard_my_partner_list_item, parent, false);
            }
            TextView descInfo = (TextView) convertView.findViewById(R.id.invite_desc_info);
            TextView timeTv = (TextView) convertView.findViewById(R.id.invite_time);
            TextView operInfoTv = (TextView) convertView.findViewById(R.id.invite_oper_info);
            Button btnAgree = (Button) convertView.findViewById(R.id.btn_invite_agree);
            Button btnRefuse = (Button) convertView.findViewById(R.id.btn_invite_refuse);

            // The tag lets the shared onItemClickListener find which invite a pressed button
            // belongs to.
            btnAgree.setTag(item);
            btnRefuse.setTag(item);
            btnAgree.setOnClickListener(onItemClickListener);
            btnRefuse.setOnClickListener(onItemClickListener);
            timeTv.setText(item.linktime);

            // Collects the status line. If the account matches neither tjid nor totjid, no branch
            // runs and this text stays empty.
            StringBuilder sb = new StringBuilder();
            // Sent by the current user: there is nothing to answer, so both buttons are hidden and
            // the row only shows a status.
            if (logininfo.getUseraccount().equals(item.tjid)) {
                // A message that already opens with the self-introduction prefix is shown as is;
                // otherwise the prefix, uname and a comma are put in front, so info "hi" from
                // uname "A" reads as prefix + "A,hi".
                if(item.info != null && item.info.startsWith("我是")){
                    descInfo.setText("发给"+item.touname+"："+item.info);
                }else{
                    descInfo.setText("发给"+item.touname+"："+"我是"+item.uname+","+item.info);
                }
                btnAgree.setVisibility(View.GONE);
                btnRefuse.setVisibility(View.GONE);
                sb.append("状态:");
                // status 0 means not yet handled; for status 1 the label comes from resstatus (1
                // and 2 have their own labels, others a generic handled label); any other status
                // leaves only the label heading.
                if(item.status==0){
                    sb.append("未处理");
                }else if(item.status==1){
                    btnAgree.setVisibility(View.GONE);
                    btnRefuse.setVisibility(View.GONE);
                    if(item.resstatus == 1){
                        sb.append("拒绝");
                    }else if(item.resstatus==2){
                        sb.append("同意");
                    }else{
                        sb.append("已处理");
                    }
                }
            } else if (logininfo.getUseraccount().equals(item.totjid)) {
                btnAgree.setVisibility(View.GONE);
                btnRefuse.setVisibility(View.GONE);
                if(item.info != null && item.info.startsWith("我是")){
                    descInfo.setText("来自"+item.uname+"："+item.info);
                }else{
                    descInfo.setText("来自"+item.uname+"："+"我是"+item.uname+","+item.info);
                }
                sb.append("状态:");
                if(item.resstatus == 0){
                    sb.append("未回复");
                    btnAgree.setVisibility(View.VISIBLE);
                    btnRefuse.setVisibility(View.VISIBLE);
                }else if(item.resstatus==1){
                    sb.append("拒绝");
                }else if(item.resstatus==2){
                    sb.append("同意");
                }

            }
            operInfoTv.setText(sb.toString());

            return convertView;
        }
    }


    /**
     * Shared by every row's two buttons; the view id tells agree from refuse, and the tag supplies
     * the invite.
     */
    View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MineInvite item = (MineInvite) v.getTag();
            switch (v.getId()){
                case R.id.btn_invite_refuse:
                    showRefuseDialog(item);
                    break;
                case R.id.btn_invite_agree:
                    showAgreeDialog(item);
                    break;
            }
        }
    };

    private void showAgreeDialog(final MineInvite item){
        // Accepting needs at least one partner group to add the sender to; with none, a toast is
        // shown and no dialog opens.
        final ArrayList<Parcelable> dataList = PartnerGroup.fetchDataGroup(3);

        if(dataList == null || dataList.size() == 0){
            Toast.makeText(thisActivity,"暂无我的伙伴分组信息，请先在我的伙伴中添加分组內容",Toast.LENGTH_SHORT).show();
            return;
        }
        int length = dataList.size();
        final String[] arrs = new String[length];
        // Runs in parallel with arrs; all false matches the null checked array passed to
        // setMultiChoiceItems, so no group starts selected.
        final boolean[] selected = new boolean[length];
        for(int i=0;i<length;i++){
            PartnerGroup group = (PartnerGroup) dataList.get(i);
            arrs[i] = group.tagname;
            selected[i] = false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        builder.setTitle("选择添加到分组");

        builder.setMultiChoiceItems(arrs, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                selected[which] = isChecked;
            }
        });

        // Confirm sits in the negative button slot and cancel in the positive slot; keep this
        // pairing if the labels change.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Joins the ids of the checked groups in list order with commas; checking the
                // first and third of groups with ids 5, 8 and 9 gives "5,9".
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<selected.length;i++){
                    if(selected[i]){
                        PartnerGroup dpg = (PartnerGroup) dataList.get(i);
                        if(sb==null || sb.toString().length() == 0){
                            sb.append(dpg.id);
                        }else{
                            sb.append(","+dpg.id);
                        }
                    }
                }
                if(sb == null || sb.toString().length() == 0){
                    Toast.makeText(thisActivity,"请选择需要添加到的分组信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 2 is sent as resstatus and needs the joined group ids.
                operInvite(item,sb.toString(),2);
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
     * 显示拒绝提示
     *
     * @param item
     */
    private void showRefuseDialog(final MineInvite item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        builder.setTitle("操作");
        builder.setMessage("是否确定拒绝"+item.uname+"的邀请？");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing sends no group ids; operInvite only asks for tagids when the type is 2.
                String tagids = null;
                operInvite(item,tagids,1);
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
     * 处理邀请信息
     *
     * @param item 邀请信息
     * @param operType 处理类型
     */
    private void operInvite(MineInvite item,String tagids,int operType) {
        ParamMap params = new ParamMap();
        params.put("linkid",item.id);
        // resstatus is sent as a string: 1 for refuse and 2 for agree, the same values getView
        // shows as refused and agreed.
        params.put("resstatus",""+operType);
        if(operType==2){
            if(tagids == null || tagids.length() == 0){
                Toast.makeText(thisActivity,"请选择需要添加到的分组信息",Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("tagids",tagids);
        }
        // CommAsyncTask shows a progress dialog with the message set below while the request runs,
        // then calls one of the two callbacks.
        new CommAsyncTask(getActivity(), "group.index.resinvite",
                new CommAsyncTask.TaskFinishedListener() {
                    @Override
                    public void onFinished(ParamMap param) {
                        if (list_view == null || getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(),
                                "处理成功", Toast.LENGTH_LONG).show();
                        // Reloads the invites so the answered row shows its new status, and asks
                        // the host to reload the partner side too.
                        list_view.doPullRefreshing();
                        thisActivity.refreshPartnerData();
                    }

                    @Override
                    public void onError(String err) {
                        // The error toast is shown only while the activity is still present and
                        // not finishing.
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
                        }
                    }
                }).setDialogMessage("正在处理邀请信息...").execute(params);
    }

}
