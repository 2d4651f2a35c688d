/*
 * Holds one page of oil stations: an isLastPage flag and a list of ListBean rows. Each row has an
 * id, name, address, photo url, status, type text, price, distance and three JSON strings. Every
 * field is a plain value behind a getter and setter, so any parsing is left to whoever reads the
 * object.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

import java.util.List;

public class OilStationInfo {
    /**
     * isLastPage starts false and list stays null until set, so a reader must check list before
     * iterating it.
     */
    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String stjid;
        private String name;
        private String address;
        private String photourl;
        /**
         * status is an int whose values are not interpreted anywhere in this class.
         */
        private int status;
        private String typeString;
        /**
         * price is a String while distance is a double, so distance can be compared or sorted
         * directly but price must be parsed first.
         */
        private String price;
        private double distance;
        /**
         * servicejson, tagjson and activityjson hold raw JSON text that this class never parses.
         */
        private String servicejson;
        private String tagjson;
        private String activityjson;

        public String getStjid() {
            return stjid;
        }

        public void setStjid(String stjid) {
            this.stjid = stjid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTypeString() {
            return typeString;
        }

        public void setTypeString(String typeString) {
            this.typeString = typeString;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getServicejson() {
            return servicejson;
        }

        public void setServicejson(String servicejson) {
            this.servicejson = servicejson;
        }

        public String getTagjson() {
            return tagjson;
        }

        public void setTagjson(String tagjson) {
            this.tagjson = tagjson;
        }

        public String getActivityjson() {
            return activityjson;
        }

        public void setActivityjson(String activityjson) {
            this.activityjson = activityjson;
        }
    }
}
