package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a whole instance can go into a Bundle or other Java serialization; all its
 * fields are Strings, which serialize too.
 */
public class AboutUsBean implements Serializable {
    private String tel;
    private String weixin;
    private String www;
    private String download;
    private String name;
    private String copyright;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWww() {
        return www;
    }

    public void setWww(String www) {
        this.www = www;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
}
