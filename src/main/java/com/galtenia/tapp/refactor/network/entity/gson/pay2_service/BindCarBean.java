/*
 * Response wrapper whose data field holds one bound bank card record: account, bank, certificate,
 * contact, image and status values. The record can be written to a Parcel by writeToParcel and
 * rebuilt through its CREATOR. Two getters reshape stored values on the way out: the bank name
 * passes through DataUtil.handleBankName, and the int password flag comes back as a boolean.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.util.DataUtil;

public class BindCarBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested record implements Parcelable on its own, so it can be parcelled without the
     * wrapper.
     */
    public static class DataBean implements Parcelable {

        private String accountname;
        private String accountno;
        private String bankcode;
        private String bankname;
        private String cardurl;
        private String certno;
        private int certtype;
        private boolean isbind;
        private int isdefaultpass; //0（ 0 否 1 是 ）计算公式中是否使用默认密码
        private String mobile;
        private String nodecode;
        private String nodename;
        private String backpic; //背景图
        private String logopic; //logo图
        private int status;

        /**
         * The field order here must match writeToParcel exactly, fifteen values from accountname
         * to status. A new field has to go in at the same position in both methods.
         */
        protected DataBean(Parcel in) {
            accountname = in.readString();
            accountno = in.readString();
            bankcode = in.readString();
            bankname = in.readString();
            cardurl = in.readString();
            certno = in.readString();
            certtype = in.readInt();
            // The flag comes back from a byte: any nonzero byte restores true, and zero restores
            // false.
            isbind = in.readByte() != 0;
            isdefaultpass = in.readInt();
            mobile = in.readString();
            nodecode = in.readString();
            nodename = in.readString();
            backpic = in.readString();
            logopic = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountname);
            dest.writeString(accountno);
            dest.writeString(bankcode);
            dest.writeString(bankname);
            dest.writeString(cardurl);
            dest.writeString(certno);
            dest.writeInt(certtype);
            // Writes true as byte 1 and false as byte 0, the encoding the constructor decodes.
            dest.writeByte((byte) (isbind ? 1 : 0));
            // isdefaultpass is parcelled as its raw int, so a value such as 2 survives the round
            // trip even though getIsdefaultpass reports it as false.
            dest.writeInt(isdefaultpass);
            dest.writeString(mobile);
            dest.writeString(nodecode);
            dest.writeString(nodename);
            dest.writeString(backpic);
            dest.writeString(logopic);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

        public String getAccountname() {
            return accountname;
        }

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public String getAccountno() {
            return accountno;
        }

        public void setAccountno(String accountno) {
            this.accountno = accountno;
        }

        public String getBankcode() {
            return bankcode;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        /**
         * Returns the stored name after DataUtil.handleBankName, not the raw field, and the
         * handling runs again on every call. writeToParcel and the setter deal only with the
         * unprocessed value.
         */
        public String getBankname() {
            // 这里处理银行名
            return DataUtil.handleBankName(bankname);
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardurl() {
            return cardurl;
        }

        public void setCardurl(String cardurl) {
            this.cardurl = cardurl;
        }

        public String getCertno() {
            return certno;
        }

        public void setCertno(String certno) {
            this.certno = certno;
        }

        public int getCerttype() {
            return certtype;
        }

        public void setCerttype(int certtype) {
            this.certtype = certtype;
        }

        public boolean isIsbind() {
            return isbind;
        }

        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }

        /**
         * Only the int 1 maps to true, while 0 and every other value give false. That is why the
         * getter returns a boolean while the setter takes an int.
         */
        public boolean getIsdefaultpass() {
            return isdefaultpass == 1; // 1 传了支付密码  0表示未传
        }

        public void setIsdefaultpass(int isdefaultpass) {
            this.isdefaultpass = isdefaultpass;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNodecode() {
            return nodecode;
        }

        public void setNodecode(String nodecode) {
            this.nodecode = nodecode;
        }

        public String getNodename() {
            return nodename;
        }

        public void setNodename(String nodename) {
            this.nodename = nodename;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBackpic() {
            return backpic;
        }

        public void setBackpic(String backpic) {
            this.backpic = backpic;
        }

        public String getLogopic() {
            return logopic;
        }

        public void setLogopic(String logopic) {
            this.logopic = logopic;
        }

    }
}
