package com.galtenia.tapp.bean;

import java.io.Serializable;

/**
 * The insurance service opened for the driver: the page that continues it.
 */
public class OpenserviceBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
