/*
 * Lists account records, one row per AccountRecordInfo, showing its type, amount and pay time as
 * text. A callback is accepted and stored when the adapter is constructed. Rows are reused through
 * a ViewHolder kept in the view's tag.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.vo.AccountRecordInfo;

import java.util.ArrayList;

public class DriverAccountRecordItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and read directly in getCount and getView. The adapter keeps the caller's list
     * object, so edits to it appear once the list is refreshed.
     */
    public ArrayList<AccountRecordInfo> list;
    private MyInterface.AdapterCallBack mCallBack;

    public DriverAccountRecordItemAdapter(Context context,
                                          ArrayList<AccountRecordInfo> list,
                                          MyInterface.AdapterCallBack callBack) {
        this.context = context;
        this.list = list;
        this.mCallBack = callBack;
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
        // All three text fields are rewritten on every call, so a recycled row shows the current
        // record and not the one it last held.
        AccountRecordInfo baseInfo = list.get(position);
        ViewHolder holderview;
        if (convertView == null) {
            holderview = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.driver_account_record_list_item, parent, false);
            holderview.accountType = (TextView) convertView
                    .findViewById(R.id.driver_account_type);
            holderview.accountPaynum = (TextView) convertView
                    .findViewById(R.id.driver_account_paymun);
            holderview.accountPayTime = (TextView) convertView
                    .findViewById(R.id.driver_account_paytime);

            convertView.setTag(holderview);
        } else {
            holderview = (ViewHolder) convertView.getTag();
        }
        holderview.accountType.setText(baseInfo.type);
        holderview.accountPaynum.setText(baseInfo.paym);
        holderview.accountPayTime.setText(baseInfo.paytime);

        return convertView;
    }

    class ViewHolder {
        public TextView accountType;
        public TextView accountPaynum;
        public TextView accountPayTime;
    }
}
