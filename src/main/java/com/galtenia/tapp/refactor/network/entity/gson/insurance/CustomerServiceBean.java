/*
 * Holds one company record as String and boolean fields and lets it be passed between Android
 * components by implementing Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order. The two sequences must stay in step because a Parcel carries no field names. The only
 * declared constructor takes a Parcel, so this class has no no-argument constructor.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerServiceBean implements Parcelable {

    private String companyid;
    private String fullname;
    private String simplename;

    private String logouri;

    private String guestphone;

    private String bizscope;
    private String typeid;


    private String channel;
    /**
     * showapp and delflag are primitive booleans, so they default to false and are stored in a
     * parcel as one byte each.
     */
    private boolean showapp;
    private String sortflag;
    private boolean delflag;
    private String updatetime;
    private String createtime;
    private String remark;

    /**
     * channelName is written and read last, so a new field belongs at the same position at the end
     * of both writeToParcel and the Parcel constructor.
     */
    private String channelName;


    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two readString calls
     * would silently put one value into another field, and a missing read would shift every later
     * field.
     */
    protected CustomerServiceBean(Parcel in) {
        companyid = in.readString();
        fullname = in.readString();
        simplename = in.readString();
        logouri = in.readString();
        guestphone = in.readString();
        bizscope = in.readString();
        typeid = in.readString();
        channel = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0, so a round trip
        // keeps the original value.
        showapp = in.readByte() != 0;
        sortflag = in.readString();
        delflag = in.readByte() != 0;
        updatetime = in.readString();
        createtime = in.readString();
        remark = in.readString();
        channelName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<CustomerServiceBean> CREATOR = new Creator<CustomerServiceBean>() {
        @Override
        public CustomerServiceBean createFromParcel(Parcel in) {
            return new CustomerServiceBean(in);
        }

        @Override
        public CustomerServiceBean[] newArray(int size) {
            return new CustomerServiceBean[size];
        }
    };

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSimplename() {
        return simplename;
    }

    public void setSimplename(String simplename) {
        this.simplename = simplename;
    }

    public String getLogouri() {
        return logouri;
    }

    public void setLogouri(String logouri) {
        this.logouri = logouri;
    }

    public String getGuestphone() {
        return guestphone;
    }

    public void setGuestphone(String guestphone) {
        this.guestphone = guestphone;
    }

    public String getBizscope() {
        return bizscope;
    }

    public void setBizscope(String bizscope) {
        this.bizscope = bizscope;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isShowapp() {
        return showapp;
    }

    public void setShowapp(boolean showapp) {
        this.showapp = showapp;
    }

    public String getSortflag() {
        return sortflag;
    }

    public void setSortflag(String sortflag) {
        this.sortflag = sortflag;
    }

    public boolean isDelflag() {
        return delflag;
    }

    public void setDelflag(boolean delflag) {
        this.delflag = delflag;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parceled data holds only strings and bytes and no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyid);
        dest.writeString(fullname);
        dest.writeString(simplename);
        dest.writeString(logouri);
        dest.writeString(guestphone);
        dest.writeString(bizscope);
        dest.writeString(typeid);
        dest.writeString(channel);
        // Booleans are written as byte 1 for true and 0 for false; for example, showapp true
        // writes 1, which the constructor's != 0 test reads back as true.
        dest.writeByte((byte) (showapp ? 1 : 0));
        dest.writeString(sortflag);
        dest.writeByte((byte) (delflag ? 1 : 0));
        dest.writeString(updatetime);
        dest.writeString(createtime);
        dest.writeString(remark);
        dest.writeString(channelName);
    }
}
