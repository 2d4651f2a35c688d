/*
 * Shows saved search conditions. Each row lists a route, the search type, and a summary of vehicle
 * length, load weight and vehicle type. Items arrive as Parcelable and are cast to SearchKey in
 * getView. Empty fields fall back to "全国" for places or "不限" for vehicle filters. A range with one
 * unlimited end collapses to the single given bound. The delete button reports its row through the
 * callback passed to the constructor and leaves the actual removal to the caller.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.vo.SearchKey;

import java.util.ArrayList;

public class DriverSearchKeyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Every element must be a SearchKey, or the cast in getView throws ClassCastException.
     */
    public ArrayList<Parcelable> list;
    private MyInterface.AdapterCallBack mCallBack;

    public DriverSearchKeyAdapter(Context context, ArrayList<Parcelable> list,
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
        SearchKey baseInfo = (SearchKey) list.get(position);
        ViewHolder holderview;
        if (convertView == null) {
            holderview = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.driver_search_key_list_item, parent, false);
            //地址
            holderview.good_start_address = (TextView) convertView
                    .findViewById(R.id.driver_good_start_addrress);
            holderview.good_end_address = (TextView) convertView
                    .findViewById(R.id.driver_good_end_address);
            //描述
            holderview.good_info = (TextView) convertView
                    .findViewById(R.id.driver_search_key_desc);
            holderview.type_info = (TextView) convertView
                    .findViewById(R.id.driver_search_type_desc);

            //删除
            holderview.deleteBtn = (Button) convertView
                    .findViewById(R.id.btn_item_delete);
            convertView.setTag(holderview);
        } else {
            holderview = (ViewHolder) convertView.getTag();
        }
        // Set on every call, not only when a row is inflated, so a recycled row's button reports
        // its current position. It calls back with (position, 0) and does nothing when no callback
        // was given.
        holderview.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mCallBack) {
                    mCallBack.callBack(position, 0);
                }
            }
        });
        //显示数据
        if (TextUtils.isEmpty(baseInfo.startAddress)) {
            holderview.good_start_address.setText("全国");
        } else {
            holderview.good_start_address.setText(baseInfo.startAddress);
        }
        //目的地
        String stre = baseInfo.endAddress;
        if (TextUtils.isEmpty(stre)) {
            stre = "全国";
        }
        //是否含有关键字
        if (null != baseInfo.keywords && baseInfo.keywords.length() != 0) {
            holderview.good_end_address.setText(stre + "(" + baseInfo.keywords + ")");
        } else {
            holderview.good_end_address.setText(stre);
        }
        //查询类型
        holderview.type_info.setVisibility(View.VISIBLE);
        // Values 0, 1 and 2 select the all, goods and vehicles labels. Any other value leaves the
        // text unchanged.
        if (baseInfo.infotype == 0) {
            holderview.type_info.setText("查询类型：全部");
        } else if (baseInfo.infotype == 1) {
            holderview.type_info.setText("查询类型：货源");
        } else if (baseInfo.infotype == 2) {
            holderview.type_info.setText("查询类型：车源");
        }
        // Each bound becomes its value plus a unit, 米 for length and 吨 for weight, or 不限 when it
        // is null or empty.
        String length1, length2, weight1, weight2, infotype;
        //车型描述
        if (null != baseInfo.carLengthStart && baseInfo.carLengthStart.length() != 0) {
            length1 = baseInfo.carLengthStart + "米";
        } else {
            length1 = "不限";
        }
        if (baseInfo.carLengthEnd != null && baseInfo.carLengthEnd.length() != 0) {
            length2 = baseInfo.carLengthEnd + "米";
        } else {
            length2 = "不限";
        }
        if (baseInfo.carWeightStart != null && baseInfo.carWeightStart.length() != 0) {
            weight1 = baseInfo.carWeightStart + "吨";
        } else {
            weight1 = "不限";
        }
        if (baseInfo.carWeightEnd != null && baseInfo.carWeightEnd.length() != 0) {
            weight2 = baseInfo.carWeightEnd + "吨";
        } else {
            weight2 = "不限";
        }
        //车型
        if (null != baseInfo.carType && baseInfo.carType.length() != 0) {
            infotype = baseInfo.carType;
        } else {
            infotype = "不限";
        }
        //车长、载重有一端不限时合并为单个值
        String carlength = null;
        // Each of these stays null when both bounds of its range are given, and otherwise holds
        // the merged single value. For example, an empty start and an end of 9.6 give length1 不限
        // and length2 9.6米, so carlength becomes 9.6米.
        String carweight = null;
        if (length1.equals("不限") || length2.equals("不限")) {
            if (length1.equals("不限") && length2.equals("不限")) {
                carlength = "不限";
            } else if (length1.equals("不限") && !length2.equals("不限")) {
                carlength = length2;
            } else {
                carlength = length1;
            }
        }

        if (weight1.equals("不限") || weight2.equals("不限")) {
            if (weight1.equals("不限") && weight2.equals("不限")) {
                carweight = "不限";
            } else if (weight1.equals("不限") && !weight2.equals("不限")) {
                carweight = weight2;
            } else {
                carweight = weight1;
            }
        }
        // A null merged value prints its range as low-high, and a set one prints alone. For
        // example, lengths 4.2 and 9.6 with no weight limit give 车长：4.2米-9.6米，载重：不限.
        if (carlength == null && carweight == null) {//长和重都是具体的
            holderview.good_info.setText("车长：" + length1 + "-" + length2 + "，载重："
                    + weight1 + "-" + weight2 + "，车型：" + infotype);
        } else if (carlength == null && carweight != null) {//重是不限
            holderview.good_info.setText("车长：" + length1 + "-" + length2 + "，载重："
                    + carweight + "，车型：" + infotype);
        } else if (carlength != null && carweight == null) {//长是不限
            holderview.good_info.setText("车长：" + carlength + "，载重："
                    + weight1 + "-" + weight2 + "，车型：" + infotype);
        } else {//都是不限
            holderview.good_info.setText("车长：" + carlength + "，载重："
                    + carweight + "，车型：" + infotype);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView good_start_address;
        public TextView good_end_address;
        public TextView good_info;
        public Button deleteBtn;
        public TextView type_info;
    }
}
