/*
 * Holds what a share needs: id, title, description, picture address and link, plus the isHave
 * flag, each with a plain getter and setter.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

public class ShareEntity {
    private String id;
    private String title;
    private String desc;
    private String picurl;
    private String url;
    /**
     * The field is named isHave, so its getter reads isIsHave; renaming the field changes that
     * accessor's name and the name any field-based mapping looks for.
     */
    private boolean isHave;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIsHave() {
        return isHave;
    }

    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }
}
