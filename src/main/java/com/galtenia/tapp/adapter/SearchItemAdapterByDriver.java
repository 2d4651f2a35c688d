/*
 * Lists goods entries for a ListView; each row shows the entry's text with every occurrence of the
 * current search keywords colored red, plus its publish time. The keywords come from the hall
 * fragment on each getView call, so rows bound after the keyword set changes use the new words.
 * Rows reuse their inflated views through a holder kept in the view's tag. The time falls back to
 * the raw pubtime string when it cannot be converted.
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
import com.galtenia.tapp.information.InfoSearchByDriverHallFragment;
import com.galtenia.tapp.util.DateUtil;
import com.galtenia.tapp.vo.GoodSourceInfo;

import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 找货大厅的货源列表（司机版）：货源信息中的搜索关键字标红，并显示发布时间。
 */
public class SearchItemAdapterByDriver extends BaseAdapter {
    private Context context;
    public ArrayList<GoodSourceInfo> list;
    InfoSearchByDriverHallFragment hallFragment;
    public SearchItemAdapterByDriver(Context context , ArrayList<GoodSourceInfo> list, InfoSearchByDriverHallFragment hallFragment){
        this.context=context;
        this.list=list;
        this.hallFragment=hallFragment;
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
        SearchItemAdapterByDriver.ViewHolder holderview;
        // Child views are looked up once per inflated row and then reused from the tag.
        if(view==null){
            holderview=new SearchItemAdapterByDriver.ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.driver_good_list_item, parent,false);
            holderview.good_create_time = (TextView)view.findViewById(R.id.driver_good_create_time);
            holderview.good_info=(TextView) view.findViewById(R.id.driver_good_info);
            view.setTag(holderview);
        }else{
            holderview=(SearchItemAdapterByDriver.ViewHolder) view.getTag();
        }

        // Spans go onto a fresh SpannableString on each bind, so a recycled row never keeps the
        // previous entry's highlights.
        SpannableString msp = new SpannableString(info.info);
        // An empty set leaves the text with no highlights.
        Set<String> keywordsSet = getKeyWordsSet();
        //构建SpannableString
        final String content = info.info;
        // Each search restarts after the previous match, so one keyword's matches never overlap:
        // "aa" in "aaa" marks only indices 0 to 2.
        for (String s : keywordsSet) {
            int len = s.length();
            // StringUtils.indexOf returns -1 for no match or a null argument, which ends the loop.
            int index = StringUtils.indexOf(content, s);
            int start = 0;
            while (index >= 0) {
                start = index;
                // EXCLUSIVE_EXCLUSIVE keeps each span from growing when text is inserted at its
                // ends; for a one-character keyword at index 3, the span covers 3 to 4.
                msp.setSpan(new ForegroundColorSpan(Color.RED), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching again from start + len: for keyword "ab" in "abxab", matches at 0 and
                // 3 are colored, then the search from 5 returns -1.
                index = StringUtils.indexOf(content, s, start + len);
            }
        }
        holderview.good_info.setText(msp);
        String timeStr = null;
        // If pubtime cannot be parsed or formatted, the raw value is shown instead.
        try {
            // DateUtil parses pubtime and turns it into readable text; either step can throw,
            // which leads to the fallback below.
            timeStr = DateUtil.getReadableStr(DateUtil.getDateByStrSecond(info.pubtime));
            holderview.good_create_time.setText(timeStr);
        } catch (Exception e1) {
            e1.printStackTrace();
            // The stack trace is only printed, and the row still shows the unconverted value.
            holderview.good_create_time.setText(info.pubtime);
        }

        return view;
    }
    /**
     * Private here, unlike SearchItemAdapter's package-level version, which SearchRespItemAdapter
     * overrides.
     */
    private  Set<String> getKeyWordsSet(){
        return hallFragment.getSearchKeywordsSet();
    }
    /**
     * Only the text and time views are cached, since this adapter sets no type label.
     */
    class ViewHolder{
        public TextView good_info;
        public TextView good_create_time;
    }
}
