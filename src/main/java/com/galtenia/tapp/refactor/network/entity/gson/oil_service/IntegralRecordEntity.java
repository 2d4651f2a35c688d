/*
 * Holds one points record: id, type name, description, creation time as a long, and the points as
 * text, each with a plain getter and setter.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

public class IntegralRecordEntity {
    private String id;
    private String typeName;
    private String description;
    private long createTime;
    /**
     * The points stay a string, so any sign or number format comes through untouched; sums need
     * parsing first.
     */
    private String integral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
