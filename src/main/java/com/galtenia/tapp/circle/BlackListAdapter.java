/*
 * An adapter that shows each blacklist entry as a group row with a name and a delete icon, and no
 * child rows. Tapping delete opens a confirmation dialog. Confirming sends "wblist.index.dellist"
 * with gtype and the entry's tjid. When the reply code is 0, it shows a toast and asks the hosting
 * activity to reload its list. gtype is 0 until setGtype is called, so the host must set it before
 * any delete.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.BlackWhiteDetail;
import com.galtenia.wall.remote.ParamMap;

public class BlackListAdapter extends CircleBaseExpandedAdapter {

    private int gtype = 0;

    public BlackListAdapter(Activity context, int resource) {
        super(context, resource);
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    /**
     * Every group reports zero children, so the list never asks for child rows. The child methods
     * below therefore return placeholders.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public void initGroupView(View view, int groupPosition, boolean isExpanded) {
        // The cast requires dataList to hold BlackWhiteDetail objects. The host fills it with the
        // first group's dataList.
        BlackWhiteDetail detail = (BlackWhiteDetail) dataList.get(groupPosition);

        TextView infoName = (TextView) view.findViewById(R.id.info_name);
        ImageView btnDel = (ImageView) view.findViewById(R.id.btn_del_info_in_tag);

        infoName.setText(detail.name);

        // The entry is stored on the view's tag and read back in onClick. Recycled row views get
        // their tag reset on each bind, so a tap always refers to the row currently shown.
        btnDel.setTag(detail);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackWhiteDetail d = (BlackWhiteDetail) v.getTag();
                showDeleteDialog(d);
            }
        });
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    public void delInfo(BlackWhiteDetail detail) {
        ParamMap params = new ParamMap();
        params.put("gtype", gtype);
        // Only one tjid is sent here, although the key name is plural.
        params.put("tjids", detail.tjid);
        new CommAsyncTask(mContext, "wblist.index.dellist", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                // A missing code reads as -1 and counts as failure. Any non-zero code ends quietly
                // with no message and no refresh.
                int code = param.getInt("code", -1);
                if (code == 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                    // The reload happens only when the context is a CircleManagememtBaseActivity.
                    // Any other host just gets the toast.
                    if (mContext instanceof CircleManagememtBaseActivity) {
                        CircleManagememtBaseActivity act = (CircleManagememtBaseActivity) mContext;
                        act.refreshListView();
                    }
                }
            }

            @Override
            public void onError(String err) {
                // The toast is skipped if the activity is finishing, because the error can arrive
                // after the screen has closed.
                if (mContext != null && !mContext.isFinishing()) {
                    Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
                }
            }
        }).setDialogMessage("正在删除信息...").execute(params);
    }

    private void showDeleteDialog(final BlackWhiteDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("删除黑名单");
        builder.setMessage("你确定要把" + detail.name + "从黑名单移除吗？");
        // The confirm label sits on the negative button, and that is the button that deletes. The
        // cancel label is on the positive button below.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog is dismissed before the delete starts, so the task's own progress
                // dialog appears without this one still open.
                dialog.dismiss();
                delInfo(detail);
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
}
