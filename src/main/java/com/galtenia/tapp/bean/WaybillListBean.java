package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class WaybillListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
    }
}
