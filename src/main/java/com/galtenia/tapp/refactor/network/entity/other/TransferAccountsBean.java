/*
 * Parcelable carrier for seven transfer fields, all plain strings with no validation; CREATOR
 * calls the Parcel constructor, which must read the fields in the same order writeToParcel writes
 * them.
 */
package com.galtenia.tapp.refactor.network.entity.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述: 转账
 */
public class TransferAccountsBean implements Parcelable {
    /**
     * Every field defaults to null; writeString and readString carry null through a Parcel, so
     * unset values stay null on the receiving side.
     */
    private String phone;
    private String identify;
    private String amt;
    private String totjid;
    private String accountName;
    private String memo;
    private String bankCardNo;

    public TransferAccountsBean() {
    }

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

    public String getTotjid() {
        return totjid;
    }

    public void setTotjid(String totjid) {
        this.totjid = totjid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is phone, identify, amt, totjid, accountName, memo, bankCardNo; reordering here
     * without the same change in the Parcel constructor would swap values silently, because all
     * seven are strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.identify);
        dest.writeString(this.amt);
        dest.writeString(this.totjid);
        dest.writeString(this.accountName);
        dest.writeString(this.memo);
        dest.writeString(this.bankCardNo);
    }

    /**
     * Mirrors writeToParcel field by field; reading one string too many or too few shifts every
     * later field.
     */
    protected TransferAccountsBean(Parcel in) {
        this.phone = in.readString();
        this.identify = in.readString();
        this.amt = in.readString();
        this.totjid = in.readString();
        this.accountName = in.readString();
        this.memo = in.readString();
        this.bankCardNo = in.readString();
    }

    /**
     * The Parcelable contract needs a public static field named CREATOR; it hands the Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<TransferAccountsBean> CREATOR = new Parcelable.Creator<TransferAccountsBean>() {
        @Override
        public TransferAccountsBean createFromParcel(Parcel source) {
            return new TransferAccountsBean(source);
        }

        @Override
        public TransferAccountsBean[] newArray(int size) {
            return new TransferAccountsBean[size];
        }
    };
}
