/*
 * Holds one driving-licence record as plain data in eight private fields, each with a getter and a
 * setter that stores the value unchecked.
 */
package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

public class DrivingLicenseEntity {

    /**
     * validTermTwenty is kept as a String, like the start and end times. No code here parses these
     * values or checks that the end follows the start.
     */
    private String validTermTwenty;
    private String licencestarttime;
    private String tjid;
    private String lisencephoto;
    private String certifphoto;
    private String licenceendtime;
    /**
     * status is the only int and reads 0 until set. authinfo is a separate String, and nothing
     * here keeps it in step with status.
     */
    private int status;
    private String authinfo;

    public String getValidTermTwenty() {
        return validTermTwenty;
    }

    public void setValidTermTwenty(String validTermTwenty) {
        this.validTermTwenty = validTermTwenty;
    }

    public String getLicencestarttime() {
        return licencestarttime;
    }

    public void setLicencestarttime(String licencestarttime) {
        this.licencestarttime = licencestarttime;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getLisencephoto() {
        return lisencephoto;
    }

    public void setLisencephoto(String lisencephoto) {
        this.lisencephoto = lisencephoto;
    }

    public String getCertifphoto() {
        return certifphoto;
    }

    public void setCertifphoto(String certifphoto) {
        this.certifphoto = certifphoto;
    }

    public String getLicenceendtime() {
        return licenceendtime;
    }

    public void setLicenceendtime(String licenceendtime) {
        this.licenceendtime = licenceendtime;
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
