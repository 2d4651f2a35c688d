/*
 * Wraps a list of activity entries, each an activity id, a second id, a name and a balance, all as
 * mutable strings. Neither class implements Serializable or Parcelable, so these objects cannot be
 * put into an Intent extra as they stand.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import java.util.List;

public class FactoryIssueEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String activityid;
        private String activitytjid;
        private String activityname;
        /**
         * Kept as text; callers that need a number must parse it and handle a null or non-numeric
         * value.
         */
        private String balance;

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public String getActivitytjid() {
            return activitytjid;
        }

        public void setActivitytjid(String activitytjid) {
            this.activitytjid = activitytjid;
        }

        public String getActivityname() {
            return activityname;
        }

        public void setActivityname(String activityname) {
            this.activityname = activityname;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
