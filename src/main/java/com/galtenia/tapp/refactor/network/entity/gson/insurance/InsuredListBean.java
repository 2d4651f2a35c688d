/*
 * Carries one response page of the user's policies: the response wrapper holds a PageBean, which
 * holds a count and the page's DataBean items. DataBean is the only class here that implements
 * Parcelable, so a single policy can be put into an Intent or Bundle, while the page and its
 * wrapper cannot be parcelled through this code. Apart from the Parcel constructor, no constructor
 * or setter fills the fields, so they are written directly, for example by reflection-based
 * mapping.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

import java.util.List;

/**
 * A page of the user's insurance policies.
 */
public class InsuredListBean extends BaseResponse {

    private PageBean data;

    public PageBean getData() {
        return data;
    }

    public static class PageBean {
        /**
         * Stored as received and kept apart from list; nothing here ties it to list.size().
         */
        private int total;
        private List<DataBean> list;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getList() {
            return list;
        }
    }

    /**
     * One policy; status 1 is in force, 2 expired.
     */
    public static class DataBean implements Parcelable {
        private int status;
        private String productid;
        private String insuranceName;
        private String productName;
        private String policyNo;
        private String policyUrl;
        private String insureTime;
        private String effectedAt;
        private String expiredAt;
        private String appName;
        private String insurantName;
        private String insurantGender;
        private String insurantBirthday;
        private String plateNo;
        /**
         * amount and price are doubles, so a value missing from the data stays 0.0.
         */
        private double amount;
        private double price;
        private String createtime;

        public int getStatus() {
            return status;
        }

        public String getProductid() {
            return productid;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getProductName() {
            return productName;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public String getPolicyUrl() {
            return policyUrl;
        }

        public String getInsureTime() {
            return insureTime;
        }

        public String getEffectedAt() {
            return effectedAt;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public String getAppName() {
            return appName;
        }

        public String getInsurantName() {
            return insurantName;
        }

        public String getInsurantGender() {
            return insurantGender;
        }

        public String getInsurantBirthday() {
            return insurantBirthday;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public double getAmount() {
            return amount;
        }

        public double getPrice() {
            return price;
        }

        public String getCreatetime() {
            return createtime;
        }

        /**
         * Reads the 17 values in exactly the order writeToParcel writes them: the int status, 13
         * strings from productid to plateNo, the doubles amount then price, and createtime last.
         * Adding, removing or reordering a field on one side only shifts every later read, so both
         * methods must change together.
         */
        protected DataBean(Parcel in) {
            status = in.readInt();
            productid = in.readString();
            insuranceName = in.readString();
            productName = in.readString();
            policyNo = in.readString();
            policyUrl = in.readString();
            insureTime = in.readString();
            effectedAt = in.readString();
            expiredAt = in.readString();
            appName = in.readString();
            insurantName = in.readString();
            insurantGender = in.readString();
            insurantBirthday = in.readString();
            plateNo = in.readString();
            amount = in.readDouble();
            price = in.readDouble();
            createtime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(productid);
            dest.writeString(insuranceName);
            dest.writeString(productName);
            dest.writeString(policyNo);
            dest.writeString(policyUrl);
            dest.writeString(insureTime);
            dest.writeString(effectedAt);
            dest.writeString(expiredAt);
            dest.writeString(appName);
            dest.writeString(insurantName);
            dest.writeString(insurantGender);
            dest.writeString(insurantBirthday);
            dest.writeString(plateNo);
            dest.writeDouble(amount);
            dest.writeDouble(price);
            dest.writeString(createtime);
        }

        /**
         * 0 means the parcelled contents hold no file descriptors or other special objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds a parcelled DataBean through this public static field named CREATOR,
         * and unparcelling fails without it; newArray returns an array of nulls of the asked size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // The constructor is protected, so code outside this package and its subclasses
                // gets parcelled DataBeans only through this creator.
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
