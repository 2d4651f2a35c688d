/*
 * Carries orderid, fee and amt between Android components through a Parcel. The protected
 * constructor reads the three strings in the same order writeToParcel writes them. The fee and amt
 * getters return their values through DataUtil.handleDouble1, while orderid is returned as stored.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.util.DataUtil;

public class WithdrawDepositResultBean implements Parcelable {

    private String orderid;
    private String fee;
    private String amt;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFee() {
        // Only this getter applies DataUtil.handleDouble1. The field and the Parcel keep the raw
        // string that setFee stored.
        return DataUtil.handleDouble1(fee);
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAmt() {
        return DataUtil.handleDouble1(amt);
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    protected WithdrawDepositResultBean(Parcel in) {
        // The order orderid, fee, amt must mirror writeToParcel. Because all three are strings,
        // swapping fee and amt on one side alone would exchange their values without raising any
        // error.
        orderid = in.readString();
        fee = in.readString();
        amt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid);
        dest.writeString(fee);
        dest.writeString(amt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawDepositResultBean> CREATOR = new Creator<WithdrawDepositResultBean>() {
        @Override
        public WithdrawDepositResultBean createFromParcel(Parcel in) {
            return new WithdrawDepositResultBean(in);
        }

        @Override
        public WithdrawDepositResultBean[] newArray(int size) {
            return new WithdrawDepositResultBean[size];
        }
    };
}
