/*
 * Gson reply holding one bank in its data field. DataBean is also Parcelable, so a chosen bank can
 * travel in an Intent or Bundle. The parcel constructor reads the four strings in the same order
 * writeToParcel writes them. That order is the whole wire format, so a new field must be added at
 * the same place in both.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行名称（选择开户行）；letter/firstLetter 由界面按拼音填入
 */
public class BankBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Parcelable {
        private String bankname;
        private String bankcode;
        /**
         * Gson never fills letter or firstLetter unless the reply has those keys, yet both are
         * still written to and read from the parcel like the server fields.
         */
        private String letter;
        private String firstLetter;

        public DataBean() {
        }

        /**
         * Reads bankname, bankcode, letter and firstLetter in exactly the write order; a mismatch
         * would shift every later string into the wrong field.
         */
        protected DataBean(Parcel in) {
            bankname = in.readString();
            bankcode = in.readString();
            letter = in.readString();
            firstLetter = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankname);
            dest.writeString(bankcode);
            dest.writeString(letter);
            dest.writeString(firstLetter);
        }

        @Override
        public int describeContents() {
            // Zero because only strings are written and no file descriptors.
            return 0;
        }

        /**
         * Parcel looks this up by name to rebuild banks, so it must stay public static final and
         * be called CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankcode() {
            return bankcode;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

    }
}
