package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class IndirectregBean implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean implements Serializable {
    }
}
