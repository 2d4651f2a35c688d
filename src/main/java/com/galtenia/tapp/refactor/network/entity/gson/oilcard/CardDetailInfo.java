/*
 * Holds one card application's details as mutable fields: the applicant's name, mobile and car
 * number, four fields for the front and back of an identity card and a car licence, how the card
 * is to be obtained, a chosen spot, a delivery contact and address, a status, an agreement link
 * and the spots to choose from. The chosen spot and the delivery fields are kept side by side, and
 * nothing here decides which of them applies, since gotCardType is only stored. The nested spot
 * type renders as its name, so a list of them can be shown directly. Neither class is Serializable
 * or Parcelable.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oilcard;

import java.util.List;

public class CardDetailInfo {
    private String tjid;
    private String name;
    private String mobile;
    private String carnum;
    private String idCardFront;
    private String idCardBack;
    private String carLisenceFront;
    private String carLisenceBack;
    /**
     * Stored as an int with no named constants here; it stays 0 when unset, so 0 cannot be told
     * apart from a missing value.
     */
    private int gotCardType;
    /**
     * The same id and name pair as an entry of spotInfoList, held as plain copies; nothing links
     * the two.
     */
    private int spotid;
    private String spotName;
    private String receiveName;
    private String receiveMobile;
    /**
     * The city id and cityFullName are stored apart; nothing here keeps them in step.
     */
    private String receiveCityid;
    private String cityFullName;
    private String receiveAddress;
    /**
     * An int code with no meaning fixed in this class; 0 when unset.
     */
    private int status;
    private String aggrementUrl;
    private List<SpotInfoListBean> spotInfoList;

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getCarLisenceFront() {
        return carLisenceFront;
    }

    public void setCarLisenceFront(String carLisenceFront) {
        this.carLisenceFront = carLisenceFront;
    }

    public String getCarLisenceBack() {
        return carLisenceBack;
    }

    public void setCarLisenceBack(String carLisenceBack) {
        this.carLisenceBack = carLisenceBack;
    }

    public int getGotCardType() {
        return gotCardType;
    }

    public void setGotCardType(int gotCardType) {
        this.gotCardType = gotCardType;
    }

    public int getSpotid() {
        return spotid;
    }

    public void setSpotid(int spotid) {
        this.spotid = spotid;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveCityid() {
        return receiveCityid;
    }

    public void setReceiveCityid(String receiveCityid) {
        this.receiveCityid = receiveCityid;
    }

    public String getCityFullName() {
        return cityFullName;
    }

    public void setCityFullName(String cityFullName) {
        this.cityFullName = cityFullName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAggrementUrl() {
        return aggrementUrl;
    }

    public void setAggrementUrl(String aggrementUrl) {
        this.aggrementUrl = aggrementUrl;
    }

    public List<SpotInfoListBean> getSpotInfoList() {
        return spotInfoList;
    }

    public void setSpotInfoList(List<SpotInfoListBean> spotInfoList) {
        this.spotInfoList = spotInfoList;
    }

    /**
     * One selectable spot: an int id and its name.
     */
    public static class SpotInfoListBean {
        private int spotid;
        private String spotName;

        public int getSpotid() {
            return spotid;
        }

        public void setSpotid(int spotid) {
            this.spotid = spotid;
        }

        public String getSpotName() {
            return spotName;
        }

        public void setSpotName(String spotName) {
            this.spotName = spotName;
        }

        /**
         * Returns spotName, so a list or spinner adapter that labels items with toString shows the
         * spot's name; a null name yields null.
         */
        @Override
        public String toString() {
            return spotName;
        }
    }
}
