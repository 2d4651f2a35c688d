/*
 * Wraps a list of card records, each of which can be written to and rebuilt from an Android Parcel
 * so it can travel between components. The outer holder is not Parcelable itself; only the list
 * items are. Each record carries two int fields and eight String fields. The Parcel constructor
 * and writeToParcel must handle these fields in the same order, or a round trip will not restore
 * every value.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oilcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 油卡信息
 */
public class OilCardInfo {

    /**
     * Stored and returned as the same reference, and null until set.
     */
    private List<OilCardInfoListBean> oilCardInfoList;

    public List<OilCardInfoListBean> getOilCardInfoList() {
        return oilCardInfoList;
    }

    public void setOilCardInfoList(List<OilCardInfoListBean> oilCardInfoList) {
        this.oilCardInfoList = oilCardInfoList;
    }

    /**
     * The only declared constructor takes a Parcel, so this class has no no-argument constructor.
     */
    public static class OilCardInfoListBean implements Parcelable {

        private int status;
        private String statusName;
        private String name;
        private String cardDesc;
        private int cardType;
        private String cardid;
        private String cardno;
        private String logourl;
        private String backgroundurl;
        private String opmemo;

        /**
         * Android looks up this static field by name to rebuild records from a Parcel.
         * createFromParcel hands off to the Parcel constructor, and newArray only allocates a
         * typed array of the given size.
         */
        public static final Creator<OilCardInfoListBean> CREATOR = new Creator<OilCardInfoListBean>() {
            @Override
            public OilCardInfoListBean createFromParcel(Parcel in) {
                return new OilCardInfoListBean(in);
            }

            @Override
            public OilCardInfoListBean[] newArray(int size) {
                return new OilCardInfoListBean[size];
            }
        };

        /**
         * Reads fields in exactly the order writeToParcel writes them: status, statusName, name,
         * cardDesc, cardType, then the five remaining strings. Inserting or reordering a field on
         * only one side shifts every later read. For example, cardType would then be read from a
         * slot that holds a string.
         */
        protected OilCardInfoListBean(Parcel in) {
            status = in.readInt();
            statusName = in.readString();
            name = in.readString();
            cardDesc = in.readString();
            cardType = in.readInt();
            cardid = in.readString();
            cardno = in.readString();
            logourl = in.readString();
            backgroundurl = in.readString();
            opmemo = in.readString();
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardDesc() {
            return cardDesc;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setCardDesc(String cardDesc) {
            this.cardDesc = cardDesc;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getLogourl() {
            return logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        public String getBackgroundurl() {
            return backgroundurl;
        }

        public void setBackgroundurl(String backgroundurl) {
            this.backgroundurl = backgroundurl;
        }

        public String getOpmemo() {
            return opmemo;
        }

        public void setOpmemo(String opmemo) {
            this.opmemo = opmemo;
        }

        @Override
        public int describeContents() {
            // Zero means the parcelled contents hold no file descriptors, which fits the plain int
            // and String fields written below.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must mirror the Parcel constructor. writeString accepts null and the
            // matching readString returns null, so absent text survives the round trip.
            dest.writeInt(status);
            dest.writeString(statusName);
            dest.writeString(name);
            dest.writeString(cardDesc);
            dest.writeInt(cardType);
            dest.writeString(cardid);
            dest.writeString(cardno);
            dest.writeString(logourl);
            dest.writeString(backgroundurl);
            dest.writeString(opmemo);
        }
    }
}
