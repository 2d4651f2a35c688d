/*
 * Gson reply to a pay-password check, returning in data the identify string.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 支付密码校验结果：identify 为后续操作凭证
 */
public class ValidateOldPassBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Null if the reply has no data or no identify key; callers must test it before passing it
         * on.
         */
        private String identify;

        public String getIdentify() {
            return identify;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

    }
}
