/*
 * Fills RecyclerView rows for directly registered drivers like DriverAdapter, but in a reduced
 * form showing only the name, tjid and registration time. The last-login and login-count views of
 * item_direct are hidden on every bind. The contact area opens the same single-number call dialog,
 * which asks for CALL_PHONE before dialing; this dialog has no cancel button.
 */
package com.galtenia.tapp.ui.driver.money.moneyadapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.DirectregBean;

import java.util.List;

import rx.functions.Action1;

public class DriverAdapters extends RecyclerView.Adapter<DriverAdapters.ViewHolder> {
    private Context context;
    private List<DirectregBean.RowsBean> regList;
    private String type;

    public DriverAdapters(Context context, List<DirectregBean.RowsBean> regList, String type) {
        this.context = context;
        this.regList = regList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_direct, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final DriverAdapters.ViewHolder holder, final int position) {
        // A null name falls back to the placeholder, so recycled holders don't keep an older name.
        if (regList.get(position).getName() != null) {
            holder.tv_name.setText(regList.get(position).getName());
        } else {
            holder.tv_name.setText("司机姓名");
        }
        holder.tv_id.setText("(" + regList.get(position).getTjid() + ")");
        // A null registration time clears the text instead of leaving a previous row's value.
        if (regList.get(position).getRegtime() != null) {
            holder.tv_login_time.setText("注册时间: " + regList.get(position).getRegtime());
        } else {
            holder.tv_login_time.setText("");
        }
        // These are hidden in code rather than in the layout because item_direct is shared with
        // DriverAdapter, which shows both views.
        holder.tv_last_time.setVisibility(View.GONE);
        holder.tv_login_count.setVisibility(View.GONE);
        holder.rl_ContactMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind; the phone is read only when the area
                // is clicked.
                call(regList.get(position).getPhone());
            }
        });
    }

    /**
     * Choosing the listed number requests CALL_PHONE; a grant starts ACTION_CALL and a refusal
     * shows a toast. With no negative button, the number is the dialog's only choice.
     */
    private void call(final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setItems(new String[]{phone}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).create().show();
    }

    @Override
    public int getItemCount() {
        return regList.size();
    }

    /**
     * Same lookups as DriverAdapter's holder, since both adapters inflate item_direct.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_id;
        TextView tv_login_time;
        TextView tv_last_time;
        TextView tv_phoneNumber;
        RelativeLayout rl_ContactMan;
        TextView tv_login_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_login_time = (TextView) itemView.findViewById(R.id.tv_login_time);
            tv_last_time = (TextView) itemView.findViewById(R.id.tv_last_time);
            tv_phoneNumber = (TextView) itemView.findViewById(R.id.tv_phoneNumber);
            rl_ContactMan = (RelativeLayout) itemView.findViewById(R.id.rl_contact_man);
            tv_login_count = (TextView) itemView.findViewById(R.id.tv_login_count);
        }
    }


}
