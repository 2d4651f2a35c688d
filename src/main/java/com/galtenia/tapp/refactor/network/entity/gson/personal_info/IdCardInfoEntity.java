package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

/**
 * The stored ID card of the user: both photos, the fields read from them and the review status.
 */
public class IdCardInfoEntity {

    private String name;
    private String idcard;
    private String photo;
    private String backphoto;
    private String idcardstarttime;
    private String idcardendtime;
    private String certificationunit;
    private int status;

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBackphoto() {
        return backphoto;
    }

    public String getIdcardstarttime() {
        return idcardstarttime;
    }

    public String getIdcardendtime() {
        return idcardendtime;
    }

    public String getCertificationunit() {
        return certificationunit;
    }

    public int getStatus() {
        return status;
    }
}
