/*
 * Fills RecyclerView rows for indirectly registered drivers from IndirectregBean rows, using the
 * itme_indirect layout. Each bind shows the name (placeholder when null), tjid, a trimmed time and
 * the day and total registration counts. It also wires the contact area to a call dialog for that
 * row's phone. Calling follows the same path as the direct-driver adapters: pick the listed
 * number, request CALL_PHONE, then dial, or show a toast on refusal. The list is held by reference
 * and read live by position and size.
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
import com.galtenia.tapp.bean.IndirectregBean;

import java.util.List;

import rx.functions.Action1;

public class IndirectAdapter extends RecyclerView.Adapter<IndirectAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller; getItemCount and every bind read it directly, so changes need a
     * notify from the caller.
     */
    private List<IndirectregBean.RowsBean> regList;

    public IndirectAdapter(Context context, List<IndirectregBean.RowsBean> regList) {
        this.context = context;
        this.regList = regList;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itme_indirect, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndirectAdapter.ViewHolder holder, final int position) {
        // A placeholder for a null name keeps recycled rows from showing a previous driver.
        if (regList.get(position).getName() != null) {
            holder.tv_name.setText(regList.get(position).getName());
        }else{
            holder.tv_name.setText("司机姓名");
        }
            holder.tv_id.setText("(" + regList.get(position).getTjid() + ")");
            // A regtime of at least ten characters drops its last ten; for example, 29 characters
            // keep the first 19. A shorter value is shown whole, and a null one shows only the label.
            String regtime = regList.get(position).getRegtime();
            // The length check guards the substring, which would throw on fewer than ten
            // characters.
            if (regtime != null && regtime.length() >= 10) {
                holder.tv_time.setText("最近登录时间:" + regtime.substring(0, regtime.length() - 10));
            } else {
                holder.tv_time.setText("最近登录时间:" + (regtime != null ? regtime : ""));
            }
            // The day count goes to tv_dayreg and the total to tv_dayreg1; tv_reg is looked up but
            // not written here.
            holder.tv_dayreg.setText("日注册:"+ regList.get(position).getIncurrdayregcount());
            holder.tv_dayreg1.setText("总注册:"+ regList.get(position).getInregcount());
            holder.rl_contactMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone is read at click time using the position captured when the row was
                    // bound.
                    call(regList.get(position).getPhone());
                }
            });
    }

    @Override
    public int getItemCount() {
        return regList.size();
    }

    /**
     * The dialog's only item is the number; choosing it starts the permission request, and only a
     * grant leads to ACTION_CALL.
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
                                    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ phone));
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).create().show();
    }

    /**
     * Caches the itme_indirect views once per holder so that binds don't search the item again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_id;
        TextView tv_time;
        TextView tv_phoneNumber;
        TextView tv_dayreg;
        TextView tv_reg;
        private final RelativeLayout rl_contactMan;
        TextView tv_dayreg1;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_name =(TextView)itemView.findViewById(R.id.tv_name);
            tv_id=(TextView)itemView.findViewById(R.id.tv_id);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_phoneNumber=(TextView)itemView.findViewById(R.id.tv_phoneNumber);
            tv_dayreg=(TextView)itemView.findViewById(R.id.tv_dayreg);
            tv_reg=(TextView) itemView.findViewById(R.id.tv_reg);
            rl_contactMan = (RelativeLayout)itemView.findViewById(R.id.rl_contact_man);
            tv_dayreg1=(TextView)itemView.findViewById(R.id.tv_dayreg1);
        }
    }

}
