/*
 * Gson reply holding the change-wallet amounts: the BaseResponse envelope plus a data object with
 * two string amounts.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

/**
 * 零钱余额：balance 为账户余额，amt 为可提现金额
 */
public class AccountBalanceBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Both amounts stay strings as sent and nothing here parses them; data and each amount are
         * null when the reply lacks that key, because Gson leaves absent fields unset.
         */
        private String balance;
        private String amt;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

    }
}
