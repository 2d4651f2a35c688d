/*
 * Upload credential reply: token authorizes the file upload, and domain is the host to use when
 * accessing uploaded files.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

/**
 * 七牛上传凭证与访问域名
 */
public class QnyTokenEntity {

    private String token;

    private String domain;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
