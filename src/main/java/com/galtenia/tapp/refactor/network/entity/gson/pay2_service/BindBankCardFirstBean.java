/*
 * Parcelable result of the bind-card query step. It carries an identifier string and an integer
 * verification type, so the result can be passed between Android components through a Parcel.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定银行卡查询流程接口 返回
 */
public class BindBankCardFirstBean implements Parcelable {

    private String identify;
    private int verifyType; //1云闪付/2翼支付/3银联有卡直接支付

    /**
     * Reads the string first and then the int, the same order writeToParcel writes them. Changing
     * one order without the other shifts every value read back.
     */
    protected BindBankCardFirstBean(Parcel in) {
        identify = in.readString();
        verifyType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identify);
        dest.writeInt(verifyType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindBankCardFirstBean> CREATOR = new Creator<BindBankCardFirstBean>() {
        @Override
        public BindBankCardFirstBean createFromParcel(Parcel in) {
            return new BindBankCardFirstBean(in);
        }

        @Override
        public BindBankCardFirstBean[] newArray(int size) {
            return new BindBankCardFirstBean[size];
        }
    };

    /**
     * Despite its name, this returns verifyType, so a caller asking for a cert type gets the 1/2/3
     * verification code.
     */
    public int getCerttype() {
        return verifyType;
    }

    public void setCerttype(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

}
