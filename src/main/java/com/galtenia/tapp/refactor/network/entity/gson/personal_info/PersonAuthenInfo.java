/*
 * Wraps one DataBean payload in a response type that extends BaseResponse, and makes that payload
 * Parcelable so Android can pass it between components. Parceling goes out through writeToParcel,
 * which writes the fifteen fields in a fixed order. It comes back through CREATOR, which calls the
 * protected Parcel constructor to read them in that same order. The wrapper holds the payload by
 * reference through getData and setData.
 */
package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

public class PersonAuthenInfo extends BaseResponse {

    /**
     * Stays null until setData is called, so getData can return null and callers must check it
     * before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so it holds no reference to an outer PersonAuthenInfo and can
     * be parceled and rebuilt on its own.
     */
    public static class DataBean implements Parcelable {

        private String tjid;                    //司机id
        private String mobile;                   //手机号
        private String name;                     //姓名
        private int realnamestatus;              //实名认证状态
        private int driveauthstatus;             //驾照认证状态
        private int relevancycar;                //关联车辆
        private int headauthstatus;              //头像认证状态
        private String realnameinfo;             //实名审核信息
        private String driveauthinfo;            //驾照审核信息
        private String headauthinfo;             //头像审核信息
        private String head;                    //头像
        private String num;                     //用户账户
        private String grade;                   //用户等级
        /**
         * Balances are Strings and pass through the Parcel as text, with no numeric parsing.
         */
        private String oilbalance;              //油额度
        private String selbalance;              //币额度

        /**
         * Reads fields in exactly the order writeToParcel writes them: three Strings, four ints,
         * then eight Strings. Parcel data carries no field names, so moving, adding or dropping a
         * field in only one of the two methods shifts every later read onto the wrong value.
         * Declaring only this constructor also leaves DataBean without a no-argument constructor.
         */
        protected DataBean(Parcel in) {
            tjid = in.readString();
            mobile = in.readString();
            name = in.readString();
            realnamestatus = in.readInt();
            driveauthstatus = in.readInt();
            relevancycar = in.readInt();
            headauthstatus = in.readInt();
            realnameinfo = in.readString();
            driveauthinfo = in.readString();
            headauthinfo = in.readString();
            head = in.readString();
            num = in.readString();
            grade = in.readString();
            oilbalance = in.readString();
            selbalance = in.readString();
        }

        public String getTjid() {
            return tjid;
        }

        public void setTjid(String tjid) {
            this.tjid = tjid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRealnamestatus() {
            return realnamestatus;
        }

        public void setRealnamestatus(int realnamestatus) {
            this.realnamestatus = realnamestatus;
        }

        public int getDriveauthstatus() {
            return driveauthstatus;
        }

        public void setDriveauthstatus(int driveauthstatus) {
            this.driveauthstatus = driveauthstatus;
        }

        public int getRelevancycar() {
            return relevancycar;
        }

        public void setRelevancycar(int relevancycar) {
            this.relevancycar = relevancycar;
        }

        public int getHeadauthstatus() {
            return headauthstatus;
        }

        public void setHeadauthstatus(int headauthstatus) {
            this.headauthstatus = headauthstatus;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getOilbalance() {
            return oilbalance;
        }

        public void setOilbalance(String oilbalance) {
            this.oilbalance = oilbalance;
        }

        public String getSelbalance() {
            return selbalance;
        }

        public void setSelbalance(String selbalance) {
            this.selbalance = selbalance;
        }

        public String getRealnameinfo() {
            return realnameinfo;
        }

        public void setRealnameinfo(String realnameinfo) {
            this.realnameinfo = realnameinfo;
        }

        public String getDriveauthinfo() {
            return driveauthinfo;
        }

        public void setDriveauthinfo(String driveauthinfo) {
            this.driveauthinfo = driveauthinfo;
        }

        public String getHeadauthinfo() {
            return headauthinfo;
        }

        public void setHeadauthinfo(String headauthinfo) {
            this.headauthinfo = headauthinfo;
        }

        /**
         * Returns 0 because no field is a file descriptor or other special object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tjid);
            dest.writeString(mobile);
            dest.writeString(name);
            dest.writeInt(realnamestatus);
            dest.writeInt(driveauthstatus);
            dest.writeInt(relevancycar);
            dest.writeInt(headauthstatus);
            dest.writeString(realnameinfo);
            dest.writeString(driveauthinfo);
            dest.writeString(headauthinfo);
            dest.writeString(head);
            dest.writeString(num);
            dest.writeString(grade);
            dest.writeString(oilbalance);
            dest.writeString(selbalance);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a DataBean from a Parcel.
         * createFromParcel delegates to the protected constructor, and newArray returns an array
         * of the requested size whose slots are all null.
         */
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
    }
}
