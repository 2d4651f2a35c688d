/*
 * Holds one head-photo review record as plain data, each field with a getter and an unchecked
 * setter. The class neither derives one field from another nor validates anything.
 */
package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

public class HeadInfoEntity {

    /**
     * headphoto : 头像
     * handidcardphoto : 手持身份证
     * status : 审核状态
     */

    private String tjid;
    private String headphoto;
    private String handidcardphoto;
    private int status;
    /**
     * authinfo and status are set independently, and nothing here keeps them in step. status reads
     * 0 until set.
     */
    private String authinfo;

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getHandidcardphoto() {
        return handidcardphoto;
    }

    public void setHandidcardphoto(String handidcardphoto) {
        this.handidcardphoto = handidcardphoto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuthinfo() {
        return authinfo;
    }

    public void setAuthinfo(String authinfo) {
        this.authinfo = authinfo;
    }
}
