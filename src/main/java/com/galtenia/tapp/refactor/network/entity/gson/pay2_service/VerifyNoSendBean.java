/*
 * Gson reply to a transaction code send, whose data carries the single verifyno string.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 交易验证码发送结果
 */
public class VerifyNoSendBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Null when the reply has no data or no verifyno key, since Gson leaves absent fields
         * unset.
         */
        private String verifyno;

        public String getVerifyno() {
            return verifyno;
        }

        public void setVerifyno(String verifyno) {
            this.verifyno = verifyno;
        }

    }
}
