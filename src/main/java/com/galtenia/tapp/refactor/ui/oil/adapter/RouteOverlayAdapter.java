/*
 * Lists candidate navigation paths, each with its duration, distance and label, and highlights the
 * one chosen through setCheck. convert fills in the texts. onBindViewHolder then sets the selected
 * state of the three text views by comparing the bound position with lastIndexX, so the highlight
 * follows the index that setCheck stored last.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;

import java.text.DecimalFormat;

public class RouteOverlayAdapter extends BaseQuickAdapter<AMapNaviPath, BaseViewHolder> {


    public RouteOverlayAdapter() {
        super(R.layout.item_routeoverlay_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AMapNaviPath item) {
        int allLength = item.getAllLength();

        // The total time is split into whole hours and leftover minutes. For 5430 seconds: hours
        // is 1, minutes is 90 % 60 = 30, shown as 1小时30分. Remaining seconds are dropped.
        int hour = item.getAllTime() / 3600;
        int min = item.getAllTime() / 60 % 60;
        //计算距离
        double metres = allLength;
        String durationText = String.valueOf(hour).concat("小时").concat(String.valueOf(min)).concat("分");
        DecimalFormat df = new DecimalFormat("0.00");

        // Metres are divided by 1000 and formatted with exactly two decimals, so 152600 becomes
        // 152.60公里 and 8000 becomes 8.00公里.
        String calcu_kilometers = df.format(metres / 1000) + "公里";


        helper.setText(R.id.tv_first_time, durationText);
        helper.setText(R.id.tv_first_distance, calcu_kilometers);
        helper.setText(R.id.tv_first, item.getLabels());

    }

    /**
     * Index of the highlighted path. It starts at 0, so the first path is highlighted until
     * setCheck is called.
     */
    int lastIndexX = 0;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tvTime = holder.getView(R.id.tv_first_time);
        TextView tvDistance = holder.getView(R.id.tv_first_distance);
        TextView tvFirst = holder.getView(R.id.tv_first);
        tvTime.setSelected(lastIndexX == position);
        tvDistance.setSelected(lastIndexX == position);
        tvFirst.setSelected(lastIndexX == position);
    }

    public void setCheck(int checkposition) {
        this.lastIndexX = checkposition;
        // The whole list is rebound because both the old and the new selected rows must change
        // state.
        notifyDataSetChanged();
    }
}
