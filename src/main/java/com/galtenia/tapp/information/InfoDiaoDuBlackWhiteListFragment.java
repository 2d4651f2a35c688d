/*
 * Shows one black list as a pull-to-refresh list inside InfoDiaoDuManagementActivity, lets the
 * user remove an entry after a confirm dialog, and opens another activity to add one. Each pull
 * (one is started as soon as the view is created) fetches groups of type 3. It keeps the first
 * group's id in wbidStr and copies that group's entries into dataList, which the adapter draws. A
 * delete sends wbidStr and the entry's tjid to a remote call and, on code 0, starts another pull.
 * wbidStr is filled only by a load that returns at least one group.
 */
package com.galtenia.tapp.information;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.driver.BlackWhiteAddDriverActivity;
import com.galtenia.tapp.vo.BlackWhiteDetail;
import com.galtenia.tapp.vo.BlackWhiteGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class InfoDiaoDuBlackWhiteListFragment extends Fragment
        implements AdapterView.OnItemClickListener, View.OnClickListener
{

    private static final int MAXCOUNT = 20;

    /**
     * Set by casting getActivity() in onCreateView, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    private InfoDiaoDuManagementActivity thisActivity;

    private MyAdapter adapter;

    private PullToRefreshListView list_view;

    private TextView emptyView;

    /**
     * Holds BlackWhiteDetail entries typed as Parcelable; the adapter holds this same instance, so
     * refilling it in place changes what the list shows.
     */
    private ArrayList<Parcelable> dataList = new ArrayList<Parcelable>();

    /**
     * 维护的黑白名单ID
     */
    private String wbidStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState)
    {
        View view = inflater.inflate(R.layout.driver_good_yard_black_white_list, container, false);
        thisActivity = (InfoDiaoDuManagementActivity) getActivity();

        emptyView = (TextView) view.findViewById(R.id.empty_view);
        list_view = (PullToRefreshListView) view.findViewById(R.id.mine_black_white_list);
        adapter = new MyAdapter(thisActivity, dataList);
        list_view.setAdapter(adapter);

        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Every pull reloads the whole group; there is no paging.
                loadBlackData();
            }
        });

        // Only pull-down from the top is enabled, so the list refreshes but never loads more.
        list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list_view.setOnItemClickListener(this);

        view.findViewById(R.id.btn_driver_add_black).setOnClickListener(this);
        // The refresh listener is already registered, so this starts the first load and shows the
        // refresh header.
        list_view.doPullRefreshing();

        return view;
    }

    public void delInfo(BlackWhiteDetail item) {
        // Without a group id from an earlier successful load the request could not name the list,
        // so the user is asked to try later.
        if (wbidStr == null || wbidStr.length() == 0) {
            Toast.makeText(thisActivity, "缺少信息，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }
        ParamMap params = new ParamMap();
        params.put("wbid", wbidStr);
        params.put("tjids", item.tjid);

        new CommAsyncTask(thisActivity, "wblist.index.dellist", new CommAsyncTask.TaskFinishedListener()
        {
            @Override
            public void onFinished(ParamMap param) {
                // A reply with no code reads as -1; any nonzero code ends here with no message and
                // no reload.
                int code = param.getInt("code", -1);
                if (code == 0) {
                    Toast.makeText(thisActivity, "删除成功", Toast.LENGTH_LONG).show();
                    // Reloads from the server instead of removing the row locally, so the list
                    // matches the server.
                    refreshDataList();
                }
            }

            @Override
            public void onError(String err) {
                // The error may arrive after the activity started finishing, when a toast is no
                // longer wanted.
                if (thisActivity != null && !thisActivity.isFinishing()) {
                    Toast.makeText(thisActivity, err, Toast.LENGTH_LONG).show();
                }
            }
        }).setDialogMessage("正在删除信息...").execute(params);
    }

    /**
     * 显示删除的dialog
     */
    private void showDeleteDialog(final BlackWhiteDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);

        builder.setTitle("删除黑名单");
        builder.setMessage("你确定要把" + detail.name + "从黑名单移除吗？");
        // The confirming label sits on the negative button and the cancel label on the positive
        // one; only this path calls delInfo.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delInfo(detail);
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Public so the activity can reload after an add; going through the pull gesture runs the
     * refresh listener, which calls loadBlackData.
     */
    public void refreshDataList() {
        list_view.doPullRefreshing();
    }

    /**
     * Hides the refresh header; called on both success and error so it never stays spinning.
     */
    private void refreshFinished() {
        list_view.onRefreshComplete();
    }

    /**
     * 每次只读取第一组的黑名单，会改写wbidStr
     */
    private void loadBlackData() {
        // Type 3 matches the gtype sent to the add activity; results are read from the static
        // BlackWhiteGroup.info_list once onOk fires.
        BlackWhiteGroup.fetch(getActivity(), 3, new BaseMethed.MethodFinished()
        {
            @Override
            public void onOk() {
                refreshFinished();
                // With no groups returned, both the list and wbidStr keep their previous values.
                if (BlackWhiteGroup.info_list.size() != 0) {
                    BlackWhiteGroup item = (BlackWhiteGroup) BlackWhiteGroup.info_list.get(0);
                    wbidStr = item.id;

                    // Clearing and refilling, rather than replacing, keeps the list instance the
                    // adapter already holds.
                    dataList.clear();
                    dataList.addAll(item.dataList);
                    updateView();
                }
            }

            @Override
            public void onErr(String e) {
                refreshFinished();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), e, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void updateView() {
        // adapter.list already points at dataList; the assignment keeps them the same and the
        // notify redraws the rows.
        adapter.list = dataList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_driver_add_black:
                // Starting through the activity makes the result reach
                // InfoDiaoDuManagementActivity.onActivityResult, which reloads this list on
                // RESULT_OK.
                Intent intent = new Intent(getActivity(), BlackWhiteAddDriverActivity.class);
                intent.putExtra("wbid", wbidStr);
                intent.putExtra("gtype", 3);
                thisActivity.startActivityForResult(intent, InfoDiaoDuManagementActivity.REQUEST_BLACK_WHITE_ADD_INFO);
                break;
        }
    }

    class MyAdapter extends BaseAdapter
    {
        private Context context;

        public ArrayList<Parcelable> list;

        public MyAdapter(Context context, ArrayList<Parcelable> list) {
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return this.list.size();
        }

        public Object getItem(int position) {
            return this.list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every entry in the list is assumed to be a BlackWhiteDetail; any other type throws
            // here.
            final BlackWhiteDetail item = (BlackWhiteDetail) list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.driver_good_yard_black_white_list_item, parent, false);
            }
            TextView info_name = (TextView) convertView.findViewById(R.id.info_name);
            ImageView btn_del_info = (ImageView) convertView.findViewById(R.id.btn_del_info_in_tag);
            info_name.setText(item.name);
            // The tag carries the row's entry to the shared listener; recycled rows are re-tagged
            // on each bind, so a click always removes the shown entry.
            btn_del_info.setTag(item);
            btn_del_info.setOnClickListener(onDelClickListener);
            return convertView;
        }
    }

    /**
     * One listener serves all rows and finds its entry through the view tag.
     */
    View.OnClickListener onDelClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            final BlackWhiteDetail item = (BlackWhiteDetail) v.getTag();
            showDeleteDialog(item);
        }
    };
}
