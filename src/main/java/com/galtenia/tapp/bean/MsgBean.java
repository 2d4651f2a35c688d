package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable {
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public static class ListBean implements Serializable {
    }
}
