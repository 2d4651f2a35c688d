/*
 * Holds one notice's link, title, body text and start time, each with a plain getter and setter,
 * and is Serializable so it can be passed whole.
 */
package com.galtenia.tapp.refactor.network.entity.gson.news;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {
    private String url;
    private String title;
    private String content;
    /**
     * Stays 0 when unset; the unit of the number is not fixed here.
     */
    private long starttime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
