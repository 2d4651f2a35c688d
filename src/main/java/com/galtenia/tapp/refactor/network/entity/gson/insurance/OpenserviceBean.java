package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import java.io.Serializable;

/**
 * The insurance platform page opened for the user (lkservice/validate): its address.
 */
public class OpenserviceBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
