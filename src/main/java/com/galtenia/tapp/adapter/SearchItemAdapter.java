/*
 * Fills the rows of a list of car and goods source entries. Each row shows the entry text with
 * every search keyword in red, a readable publish time and a coloured type label. The keywords
 * come from the fragment passed in, which is asked again each time a row is drawn, so a changed
 * keyword set shows on the next redraw. Rows reuse their views through a ViewHolder kept in the
 * view's tag, and item ids are simply positions.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.information.InfoSearchCarHallFragment;
import com.galtenia.tapp.util.DateUtil;
import com.galtenia.tapp.vo.GoodSourceInfo;

import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 找货大厅（信息部）的车源/货源列表：关键字标红，显示信息类型和发布时间。
 */
public class SearchItemAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<GoodSourceInfo> list;
    InfoSearchCarHallFragment searchFragment;
    public SearchItemAdapter(Context context ,ArrayList<GoodSourceInfo> list,InfoSearchCarHallFragment searchFragment){
        this.context=context;
        this.list=list;
        this.searchFragment=searchFragment;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GoodSourceInfo info=list.get(position);
        ViewHolder holderview;
        // Inflation and the three findViewById lookups happen only when the list has no recycled
        // row to offer.
        if(view==null){
            holderview=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.driver_good_list_item, parent,false);
            holderview.good_create_time = (TextView)view.findViewById(R.id.driver_good_create_time);
            holderview.good_info=(TextView) view.findViewById(R.id.driver_good_info);
            holderview.type_info=(TextView) view.findViewById(R.id.info_search_type);
            view.setTag(holderview);
        }else{
            holderview=(ViewHolder) view.getTag();
        }

        SpannableString msp = new SpannableString(info.info);
        Set<String> keywordsSet = getKeyWordsSet();
        //构建SpannableString
        final String content = info.info;
        // Each keyword is searched again from the end of its last match, so matches of one keyword
        // never overlap. For example, with content "ABAB" and keyword "AB", spans cover 0–2 and
        // 2–4, and the next search from 4 returns -1 and ends the loop.
        for (String s : keywordsSet) {
            int len = s.length();
            int index = StringUtils.indexOf(content, s);
            int start = 0;
            while (index >= 0) {
                start = index;
                msp.setSpan(new ForegroundColorSpan(Color.RED), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = StringUtils.indexOf(content, s, start + len);
            }
        }
        holderview.good_info.setText(msp);
        // If pubtime cannot be parsed into a date, the catch shows the raw pubtime text instead,
        // so the row is never left blank.
        String timeStr = null;
        try {
            timeStr = DateUtil.getReadableStr(DateUtil.getDateByStrSecond(info.pubtime));
            holderview.good_create_time.setText(timeStr);
        } catch (Exception e1) {
            e1.printStackTrace();
            holderview.good_create_time.setText(info.pubtime);
        }
        // Car sources get a blue "车源" label; everything else is treated as goods and gets a red
        // "货源".
        if (info.isCarType()) {
            holderview.type_info.setText("车源");
            holderview.type_info.setTextColor(context.getResources().getColor(R.color.font_color_blue));
        } else {
            holderview.type_info.setText("货源");
            holderview.type_info.setTextColor(context.getResources().getColor(R.color.font_color_red));
        }
        return view;
    }
    Set<String> getKeyWordsSet(){
        return searchFragment.getSearchKeywordsSet();
    }
    class ViewHolder{
        public TextView good_info;
        public TextView good_create_time;
        public TextView type_info;
    }
}
