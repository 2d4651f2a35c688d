/*
 * Gson reply for starting a recharge: data holds bankInfoList, and each ListBean in it describes
 * one card with id, bank name, card number, mobile and url. ListBean is Parcelable and round-trips
 * its five strings in a fixed order. The outer DataBean is not Parcelable, so single cards can be
 * parcelled but the whole reply cannot.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import java.util.List;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值初始化：已开通快捷支付的银行卡（ListBean 随事件在 Bundle 中传递）
 */
public class InitRechargeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * May be null or empty when the reply carries no cards, so callers must check before
         * indexing.
         */
        private List<ListBean> bankInfoList;

        public List<ListBean> getBankInfoList() {
            return bankInfoList;
        }

        public void setBankInfoList(List<ListBean> bankInfoList) {
            this.bankInfoList = bankInfoList;
        }

    }

    public static class ListBean implements Parcelable {
        private String id;
        private String bankname;
        /**
         * Spelled cardtno to match the reply key, because Gson maps by field name here; renaming
         * the field would leave it null after parsing.
         */
        private String cardtno;
        private String mobile;
        private String url;

        public ListBean() {
        }

        /**
         * Reads id, bankname, cardtno, mobile and url in the order writeToParcel writes them;
         * changing one side alone would put, for example, the mobile into cardtno.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            bankname = in.readString();
            cardtno = in.readString();
            mobile = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bankname);
            dest.writeString(cardtno);
            dest.writeString(mobile);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            // Zero because only strings are written.
            return 0;
        }

        /**
         * Parcel calls createFromParcel for each card and newArray when it needs a typed array of
         * cards.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardtno() {
            return cardtno;
        }

        public void setCardtno(String cardtno) {
            this.cardtno = cardtno;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
