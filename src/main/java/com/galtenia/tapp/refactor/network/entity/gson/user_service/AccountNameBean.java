/*
 * Gson reply whose data holds one account name string, the name shown for a payee.
 */
package com.galtenia.tapp.refactor.network.entity.gson.user_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 收款账户名
 */
public class AccountNameBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Null when the reply has no data or no name key, since Gson leaves absent fields unset.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
