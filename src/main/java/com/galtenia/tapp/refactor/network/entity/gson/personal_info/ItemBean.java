package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

import java.io.Serializable;

/**
 * A tool of the mine tab's grid: its label and icon.
 */
public class ItemBean implements Serializable {
    private String name;
    private int res;

    public ItemBean(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
