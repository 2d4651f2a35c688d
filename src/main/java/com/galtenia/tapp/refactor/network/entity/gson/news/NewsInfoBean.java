/*
 * Holds one news entry for display: its link, title, banners text, start time and image, each with
 * a plain getter and setter, and is Serializable so it can be passed whole.
 */
package com.galtenia.tapp.refactor.network.entity.gson.news;

import java.io.Serializable;
import java.util.List;

public class NewsInfoBean implements Serializable {
    private String url;
    private String title;
    private String banners;
    /**
     * A long that stays 0 when no start time was set; no time unit is fixed here.
     */
    private long starttime;
    private String img;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
