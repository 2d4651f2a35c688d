/*
 * Fetches member details for a union and a source id and copies them into a long-lived list. fetch
 * sends both ids, and on success copies the parsed Data's memberlist into listData, which stays
 * the same list object across fetches. UserDetail is Parcelable, so individual entries can be
 * passed between Android components.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class UnionApplyMemberDetailApi {
    private final String unionid;
    private final String sourceid;
    private final RetroHttp.Builder builder;
    /**
     * Created once and never reassigned; fetch clears and refills it, so anything holding this
     * reference sees the newest members without reading the field again.
     */
    public ArrayList<UserDetail> listData = new ArrayList<>();

    public UnionApplyMemberDetailApi(String unionid, String sourceid) {
        this.unionid = unionid;
        this.sourceid = sourceid;

        builder = new RetroHttp.Builder()
                .setMethod("union.info.member")
                .setResultClass(Data.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("sourceid", sourceid);
        params.put("unionid", unionid);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        // The reply is expected to carry memberlist, because ArrayList.addAll
                        // throws NullPointerException on a null collection.
                        Data u = (Data) obj;
                        // Clearing first keeps only the latest reply: fetching twice with 3 and
                        // then 2 members leaves 2 entries, not 5.
                        listData.clear();
                        listData.addAll(u.memberlist);
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable err) {
                        methodFinished.onErr(err.getMessage());
                    }
                })
                .build()
                .doHttp();
    }

    public static class Data {
        public ArrayList<UserDetail> memberlist;

    }

    public static class UserDetail implements Parcelable {
        public String tjid;
        public String name;
        public String company;
        public String mobile;
        public String phone;
        public String address;
        public String introduce;
        public String photourl;

        /**
         * Reads the eight strings in the same order writeToParcel writes them, so the two methods
         * must change together.
         */
        protected UserDetail(Parcel in) {
            tjid = in.readString();
            name = in.readString();
            company = in.readString();
            mobile = in.readString();
            phone = in.readString();
            address = in.readString();
            introduce = in.readString();
            photourl = in.readString();
        }

        /**
         * Leaves every field null.
         */
        UserDetail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tjid);
            dest.writeString(name);
            dest.writeString(company);
            dest.writeString(mobile);
            dest.writeString(phone);
            dest.writeString(address);
            dest.writeString(introduce);
            dest.writeString(photourl);
        }

        /**
         * Lets Android rebuild a UserDetail, or an array of them, from a Parcel.
         */
        public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
            @Override
            public UserDetail createFromParcel(Parcel in) {
                return new UserDetail(in);
            }

            @Override
            public UserDetail[] newArray(int size) {
                return new UserDetail[size];
            }
        };
    }
}
