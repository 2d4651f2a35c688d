/*
 * id and name are fixed by the constructor and have no setters, so check, which starts false, is
 * the only state that changes after creation.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

/**
 * 油站品牌（筛选项），check 为是否选中
 */
public class OilBrandEntity {

    private String id;
    private String name;
    private boolean check;

    public OilBrandEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
