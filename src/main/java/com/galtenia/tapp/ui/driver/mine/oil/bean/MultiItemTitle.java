/*
 * Title and type are set only by the constructor and read through getters, so nothing changes them
 * later. getItemType ignores both and returns a fixed view type.
 */
package com.galtenia.tapp.ui.driver.mine.oil.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 油号/油枪列表的分组标题行（列表类型 0）；type 是该组的种类，不影响列表类型
 */
public class MultiItemTitle implements MultiItemEntity {

    private String title;
    private int type;

    public MultiItemTitle(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
