/*
 * Reuses SearchItemAdapter's rows, highlighting and type labels, but takes its search keywords
 * from the InfoSearchByRespFragment passed in.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;

import com.galtenia.tapp.information.InfoSearchByRespFragment;
import com.galtenia.tapp.vo.GoodSourceInfo;

import java.util.ArrayList;
import java.util.Set;

/**
 * 约货（回程）搜索结果列表：关键字标红，显示信息类型和发布时间；关键字取自约货搜索页。
 */
public class SearchRespItemAdapter extends SearchItemAdapter {
    InfoSearchByRespFragment respFragment;
    public SearchRespItemAdapter(Context context ,ArrayList<GoodSourceInfo> list,InfoSearchByRespFragment respFragment){
        // The parent's fragment stays null; getKeyWordsSet is the parent's only reader of it, and
        // it is overridden below, so the null is never dereferenced.
        super(context, list, null);
        this.respFragment=respFragment;
    }
    @Override
    Set<String> getKeyWordsSet(){
        return respFragment.getSearchKeywordsSet();
    }
}
