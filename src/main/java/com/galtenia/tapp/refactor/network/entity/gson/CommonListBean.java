/*
 * Generic page of items with a total count. list stays null when the reply has none, since nothing
 * sets a default.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

import java.util.List;

/**
 * 分页列表数据
 */
public class CommonListBean<T> {

    private int total;

    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
