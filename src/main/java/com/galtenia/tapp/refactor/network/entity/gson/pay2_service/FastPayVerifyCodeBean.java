/*
 * Gson reply to a fast-pay code send, whose data carries only the order id the server returns.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 快捷支付验证码发送结果
 */
public class FastPayVerifyCodeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Null when the reply has no data or no orderid key, since Gson leaves absent fields
         * unset.
         */
        private String orderid;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

    }
}
