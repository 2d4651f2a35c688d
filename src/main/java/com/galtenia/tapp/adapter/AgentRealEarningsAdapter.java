/*
 * Fills ranking rows from a list of AgentCapitalInfo, one row per entry in list order, so the list
 * position is the rank. The first three rows replace the text rank with a medal image. Every row
 * shows the entry's name and its zbj value. Row views are reused through a ViewHolder stored in
 * the view's tag.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.vo.AgentCapitalInfo;

import java.util.ArrayList;

public class AgentRealEarningsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and read on every getCount and getView call, and the caller's list object is kept
     * rather than copied. Changes made to it appear after notifyDataSetChanged. An empty list
     * gives no rows, and a null one throws in getCount.
     */
    public ArrayList<AgentCapitalInfo> list;

    public AgentRealEarningsAdapter(Context context,
                                    ArrayList<AgentCapitalInfo> list) {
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
        AgentCapitalInfo baseInfo = list.get(position);
        ViewHolder holderview;
        // Inflates the row and looks up its child views only when no recycled row is supplied. A
        // recycled row reuses the holder stored with setTag.
        if (convertView == null) {
            holderview = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.real_earnings_item, parent, false);
            holderview.agent_real_ranking = (TextView) convertView
                    .findViewById(R.id.agent_real_ranking);
            holderview.agent_real_account = (TextView) convertView
                    .findViewById(R.id.agent_real_account);
            holderview.agent_real_value = (TextView) convertView
                    .findViewById(R.id.agent_real_value);


            holderview.agent_real_ranking_iv = (ImageView) convertView.findViewById(R.id.agent_real_ranking_iv);
            convertView.setTag(holderview);
        } else {
            holderview = (ViewHolder) convertView.getTag();
        }

        //显示
        holderview.agent_real_ranking.setVisibility(View.VISIBLE);
        // Resets to the text rank first, because a recycled row may come from a top-three position
        // and still show a medal.
        holderview.agent_real_ranking_iv.setVisibility(View.GONE);

        // Positions 0, 1 and 2 each get their own drawable. From position 3 on, the text rank
        // stays visible, so position 4 reads 第5名.
        if (position == 0) {
            //第一名
            holderview.agent_real_ranking.setVisibility(View.GONE);
            holderview.agent_real_ranking_iv.setVisibility(View.VISIBLE);
            holderview.agent_real_ranking_iv.setImageResource(R.drawable.pfm_gj);
        } else if (position == 1) {
            //第2名
            holderview.agent_real_ranking.setVisibility(View.GONE);
            holderview.agent_real_ranking_iv.setVisibility(View.VISIBLE);
            holderview.agent_real_ranking_iv.setImageResource(R.drawable.pfm_yj);
        } else if (position == 2) {
            //第3名
            holderview.agent_real_ranking.setVisibility(View.GONE);
            holderview.agent_real_ranking_iv.setVisibility(View.VISIBLE);
            holderview.agent_real_ranking_iv.setImageResource(R.drawable.pfm_jj);
        }

        //数据
        holderview.agent_real_ranking.setText("第" + (position + 1) + "名");
        // The rank text set just above is also written for the top three rows, where it stays
        // hidden behind the image.
        holderview.agent_real_account.setText(baseInfo.name);
        holderview.agent_real_value.setText(baseInfo.zbj);
        return convertView;
    }

    class ViewHolder {
        public TextView agent_real_ranking;
        public TextView agent_real_account;
        public TextView agent_real_value;
        public ImageView agent_real_ranking_iv;
    }
}
