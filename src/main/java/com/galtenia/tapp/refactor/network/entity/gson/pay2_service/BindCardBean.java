/*
 * Parcelable bind-card record holding account, bank, image, contact, status, certificate and
 * verification fields, written to and rebuilt from a Parcel in one fixed field order. Two getters
 * derive values instead of returning fields: the bank name passes through DataUtil.handleBankName,
 * and isBindSuccess reduces the status code to a yes or no.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.util.DataUtil;

/**
 * 绑定银行卡查询流程接口 返回
 */
public class BindCardBean implements Parcelable {

    private String accountno;
    private String accountname;
    private String bankcode;
    private String bankname;
    private String cardurl;//银行卡图片地址(来自于联动)
    private String nodecode;
    private String nodename;
    private String backpic; //背景图
    private String logopic; //logo图
    private String mobile;
    private int status; //是否认证 0未认证 1已认证 2已开通快捷卡（2 认为通过审核）
    private int certtype; // 中金使用？（//1,20：身份证,2：护照,3：军官证,4：港澳通行证,5：台湾通行证,6：营业执照,7：其他，21：组织机构代码，22：统一社保信用代码）",
    private String identify; //中金使用的用户唯一标志
    private int verifytype; //1.需要验证 2.不需要验证  ,3 前端调用快捷协议接口

    /**
     * Reads fourteen values in the order writeToParcel writes them, with strings and ints
     * interleaved. Because status, certtype and verifytype are ints, moving a string past one of
     * them misaligns every later field.
     */
    protected BindCardBean(Parcel in) {
        accountno = in.readString();
        accountname = in.readString();
        bankcode = in.readString();
        bankname = in.readString();
        cardurl = in.readString();
        nodecode = in.readString();
        nodename = in.readString();
        backpic = in.readString();
        logopic = in.readString();
        mobile = in.readString();
        status = in.readInt();
        certtype = in.readInt();
        identify = in.readString();
        verifytype = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountno);
        dest.writeString(accountname);
        dest.writeString(bankcode);
        dest.writeString(bankname);
        dest.writeString(cardurl);
        dest.writeString(nodecode);
        dest.writeString(nodename);
        dest.writeString(backpic);
        dest.writeString(logopic);
        dest.writeString(mobile);
        dest.writeInt(status);
        dest.writeInt(certtype);
        dest.writeString(identify);
        dest.writeInt(verifytype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<BindCardBean> CREATOR = new Creator<BindCardBean>() {
        @Override
        public BindCardBean createFromParcel(Parcel in) {
            return new BindCardBean(in);
        }

        @Override
        public BindCardBean[] newArray(int size) {
            return new BindCardBean[size];
        }
    };

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    /**
     * Gives the DataUtil-processed bank name, while the parcel and the setter handle only the raw
     * stored value.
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the raw code with all three states. isBindSuccess collapses it to a single check.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status is exactly 2. Status 1 (authenticated) still returns false, as do 0
     * and any unknown code.
     */
    public boolean isBindSuccess(){ //2认为通过审核
        return this.status == 2;
    }

    public int getCerttype() {
        return certtype;
    }

    public void setCerttype(int certtype) {
        this.certtype = certtype;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * Returns the raw code without interpretation; nothing in this class maps it to a behaviour.
     */
    public int getVerifytype() {
        return verifytype;
    }

    public void setVerifytype(int verifytype) {
        this.verifytype = verifytype;
    }
}
