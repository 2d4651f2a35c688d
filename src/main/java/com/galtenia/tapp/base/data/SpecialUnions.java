/*
 * Describes one union and the current user's standing in it, and can be passed between Android
 * components as a Parcelable. Membership (isjoin) and third-party docking (isdocking) are numeric
 * strings; the is... helpers compare them to fixed codes, and getStatusString turns them into a
 * display label. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, ten strings then the int, or values land in the wrong fields.
 */
package com.galtenia.tapp.base.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialUnions implements Parcelable{
    public String unionid;//联盟id
    public String isjoin;//是否是联盟成员 0:非联盟成员 1:待审核 2:联盟成员 3:失效
    public String unionname;//联盟名称
    public String type;//联盟类型 0:调度
    public String unionintroduce;//联盟介绍
    public String isdocking;//是否对接三方 0:未申请对接 1:申请对接，待审核 2:审核通过
    public String logInfos;
    public String regulations;
    public String regtime;//登记时间
    public String regprocess;//工作流程
    public int sourcelimit;

    //Parcelable
    protected SpecialUnions(Parcel in) {
        unionid = in.readString();
        isjoin = in.readString();
        unionname = in.readString();
        type = in.readString();
        unionintroduce = in.readString();
        isdocking = in.readString();
        logInfos = in.readString();
        regulations = in.readString();
        regtime = in.readString();
        regprocess = in.readString();
        sourcelimit = in.readInt();
    }

    //未加入
    public boolean isNotJoin() {
        // Putting the constant first means a null isjoin gives false instead of throwing; all the
        // status helpers below work this way.
        return "0".equals(isjoin);
    }
    //待验证
    public boolean isWaitVerify() {
        return "1".equals(isjoin);
    }
    //未加入（失效）
    public boolean isNoEffectJoin() {
        return "3".equals(isjoin);
    }
    //正式联盟成员
    public boolean isFormalJoin() {
        return "2".equals(isjoin);
    }
    //待验证
    public boolean isToCheckJoin() {
        // Same test as isWaitVerify; both return true for "1".
        return "1".equals(isjoin);
    }

    /**
     * With showtype 2 only a pending state counts: isjoin "1" or isdocking "1" gives "name(待审核)",
     * and anything else gives the bare name.
     */
    public String getStatusString(int showtype){
        String tempStr=unionname+"(";
        if(showtype==2){
            if("1".equals(isjoin)||"1".equals(isdocking)){
                tempStr+="待审核)";
            }else{
                tempStr=unionname;
            }
        }else{
            // temp counts the labels added, so the comma appears only when both apply: isjoin "2"
            // and isdocking "2" give "name(调度,三方)", only isdocking "2" gives "name(三方)", and
            // neither drops the open bracket and returns the bare name.
            int temp=0;
            if("2".equals(isjoin)){
                temp++;
                tempStr+="调度";
            }
            if("2".equals(isdocking)){
                if(temp==1) tempStr+=",";
                temp++;
                tempStr+="三方";
            }
            if(temp>0){
                tempStr+=")";
            }else{
                tempStr=unionname;
            }
        }

        return tempStr;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unionid);
        dest.writeString(isjoin);
        dest.writeString(unionname);
        dest.writeString(type);
        dest.writeString(unionintroduce);
        dest.writeString(isdocking);
        dest.writeString(logInfos);
        dest.writeString(regulations);
        dest.writeString(regtime);
        dest.writeString(regprocess);
        dest.writeInt( sourcelimit);
    }
    /**
     * Parcelable requires this; Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<SpecialUnions> CREATOR = new Creator<SpecialUnions>() {
        @Override
        public SpecialUnions createFromParcel(Parcel in) {
            return new SpecialUnions(in);
        }

        @Override
        public SpecialUnions[] newArray(int size) {
            return new SpecialUnions[size];
        }
    };


    /**
     * True only for type "0", the dispatch type named in the field comment.
     */
    public boolean isDiaoDu() {
        return "0".equals(type);
    }

    //待审核
    public boolean isCheckDocking() {
        return "1".equals(isdocking);
    }
    //正式三方
    public boolean isFormalDocking() {
        return "2".equals(isdocking);
    }
    //未加入
    public boolean isNotDocking() {
        return "0".equals(isdocking);
    }


}
