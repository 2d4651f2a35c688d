/*
 * Gson object for a QR code with two strings. Unlike most replies here it does not extend
 * BaseResponse, so it carries no envelope fields of its own.
 */
package com.galtenia.tapp.refactor.network.entity.gson.qrcode_service;


/**
 * 二维码：codeid 为码内容，qrcodedownurl 为永久收款码图片地址
 */
public class QRCodeBean {
    private String codeid;
    private String qrcodedownurl;

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public String getQrcodedownurl() {
        return qrcodedownurl;
    }

    public void setQrcodedownurl(String qrcodedownurl) {
        this.qrcodedownurl = qrcodedownurl;
    }

}
