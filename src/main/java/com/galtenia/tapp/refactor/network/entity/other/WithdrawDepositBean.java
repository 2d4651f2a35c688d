/*
 * Parcelable bundle of the five strings a withdrawal needs: phone, identify, amount, card number
 * and bank info. It is filled by setters, written to a Parcel field by field and rebuilt by
 * CREATOR in the same order, so a finished request can be passed in an Intent or Bundle.
 */
package com.galtenia.tapp.refactor.network.entity.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:提现
 */
public class WithdrawDepositBean implements Parcelable {
    private String phone;
    private String identify;
    /**
     * Amount kept as a string; no parsing or range check happens here.
     */
    private String amt;
    private String bankCardNo;
    private String bankInfo;

    public WithdrawDepositBean() {
    }

    /**
     * Reads phone, identify, amt, bankCardNo and bankInfo in the exact order writeToParcel writes
     * them; a field added to one method must go in the same slot of the other.
     */
    protected WithdrawDepositBean(Parcel in) {
        phone = in.readString();
        identify = in.readString();
        amt = in.readString();
        bankCardNo = in.readString();
        bankInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(identify);
        dest.writeString(amt);
        dest.writeString(bankCardNo);
        dest.writeString(bankInfo);
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written.
        return 0;
    }

    /**
     * Parcel looks this up by name to rebuild requests, so it must stay public static final and be
     * called CREATOR.
     */
    public static final Creator<WithdrawDepositBean> CREATOR = new Creator<WithdrawDepositBean>() {
        @Override
        public WithdrawDepositBean createFromParcel(Parcel in) {
            return new WithdrawDepositBean(in);
        }

        @Override
        public WithdrawDepositBean[] newArray(int size) {
            return new WithdrawDepositBean[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

}
