/*
 * Serializable holder of a single url string, filled by Gson or by its setter and passable through
 * Java serialization.
 */
package com.galtenia.tapp.refactor.network.entity.gson.wlhy;

import java.io.Serializable;
import java.util.List;

public class UploadReceiptBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
