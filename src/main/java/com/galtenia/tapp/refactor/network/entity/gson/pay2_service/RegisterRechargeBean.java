/*
 * Gson reply to registering a recharge; its data carries three strings: orderid, tn and stepurl.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 充值登记结果
 */
public class RegisterRechargeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Each of the three is copied from the reply by field name, and any absent key stays null,
         * so every getter may return null.
         */
        private String orderid;
        private String tn;
        private String stepurl;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getStepurl() {
            return stepurl;
        }

        public void setStepurl(String stepurl) {
            this.stepurl = stepurl;
        }

    }
}
