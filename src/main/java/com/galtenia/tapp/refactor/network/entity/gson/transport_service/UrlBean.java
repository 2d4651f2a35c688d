/*
 * Gson reply whose data holds one url. Both classes have only getters, so their values arrive
 * solely through Gson parsing, and either can be null.
 */
package com.galtenia.tapp.refactor.network.entity.gson.transport_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 地址应答：data 中的 url（隐私政策页面地址）
 */
public class UrlBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
