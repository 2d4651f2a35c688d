/*
 * Carries two strings, orderid and amt, between Android components through a Parcel. The protected
 * constructor, reached through CREATOR, reads them in the same order writeToParcel writes them.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.util.DataUtil;

public class TransferAccountsResultBean implements Parcelable {

    private String orderid;

    private String amt;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAmt() {
        // Passes the stored string through DataUtil.handleDouble1, while writeToParcel sends the
        // raw field. Parcelling therefore keeps the value exactly as setAmt stored it.
        return DataUtil.handleDouble1(amt);
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    protected TransferAccountsResultBean(Parcel in) {
        orderid = in.readString();
        amt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid);
        dest.writeString(amt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransferAccountsResultBean> CREATOR = new Creator<TransferAccountsResultBean>() {
        @Override
        public TransferAccountsResultBean createFromParcel(Parcel in) {
            return new TransferAccountsResultBean(in);
        }

        @Override
        public TransferAccountsResultBean[] newArray(int size) {
            return new TransferAccountsResultBean[size];
        }
    };
}
