/*
 * Fills RecyclerView rows for directly registered drivers from DirectregBean rows. Each bind
 * writes the name (with a placeholder when null), tjid, last login, registration time and login
 * count into the item_direct views. It also makes the contact area open a call dialog for that
 * row's phone. The dialog lists the number as its one item; tapping it asks for CALL_PHONE through
 * RxPermissions and either starts a call or shows a denial toast. The list is held by reference,
 * so the caller must notify the adapter after changing it.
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

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.ViewHolder> {
    private Context context;
    private List<DirectregBean.RowsBean> regList;
    private String type;

    public DriverAdapter(Context context, List<DirectregBean.RowsBean> regList, String type) {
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
    public void onBindViewHolder(final DriverAdapter.ViewHolder holder, final int position) {
        // A null name shows the fixed placeholder, so a recycled row never keeps another driver's
        // name.
        if (regList.get(position).getName() != null) {
            holder.tv_name.setText(regList.get(position).getName());
        } else {
            holder.tv_name.setText("司机姓名");
        }
        holder.tv_id.setText("(" + regList.get(position).getTjid() + ")");
        if (regList.get(position).getLastlogintime() != null) {
            // The last five characters of the login time are dropped; for example, a 21-character
            // value keeps its first 16. The value must have at least five characters, or substring
            // throws.
            holder.tv_last_time.setText("最近登录时间：" + regList.get(position).getLastlogintime().substring(0, regList.get(position).getLastlogintime().length() - 5));
        } else {
            // A blank is written rather than skipping the view, because holders are reused and
            // would otherwise show an older row's time.
            holder.tv_last_time.setText(" ");
        }

        if (regList.get(position).getRegtime() != null) {
            holder.tv_login_time.setText("注册时间: " + regList.get(position).getRegtime());
        } else {
            holder.tv_login_time.setText("");
        }
        holder.tv_login_count.setText(regList.get(position).getLogincount() + "");
        // The listener reads the phone at click time, using the position captured when the row was
        // bound.
        holder.rl_ContactMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(regList.get(position).getPhone());
            }
        });
        // This labelled text is what the row ends up showing; it replaces the bare count set a few
        // lines above.
        holder.tv_login_count.setText("登陆次数:" + regList.get(position).getLogincount());
    }

    private void call(final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setItems(new String[]{phone}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission request starts only after the number is chosen, so
                        // closing the dialog never triggers a prompt.
                        RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // ACTION_CALL dials immediately without the dialer's
                                    // confirmation, which is why CALL_PHONE is requested first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public int getItemCount() {
        return regList.size();
    }

    /**
     * Holds the looked-up item_direct views so that binds avoid repeated findViewById calls.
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
