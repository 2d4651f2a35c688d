/*
 * Fetches one page of sign-ups for a union or dedicated line from the "union.info.sourcelist"
 * method and keeps that page in memory. The constructor fixes the union id and prepares one
 * RetroHttp builder. Each fetch attaches fresh parameters and listeners to that same builder and
 * sends the request. On success the server total goes into count, listData is replaced by the
 * returned page, and the caller's onOk runs. On failure only onErr runs, with the exception
 * message, and count and listData keep their old values.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟或者专线报名者
 */

public class UnionApplyMembersApi {
    /**
     * Server-reported total of sign-ups for the last successful query. It can exceed
     * listData.size(), since only one page is held.
     */
    public int count;
    private final String unionid;
    public ArrayList<SourceInfo>listData=new ArrayList<>();
    private final RetroHttp.Builder builder;

    public UnionApplyMembersApi(String unionid) {
        this.unionid = unionid;
        builder=new RetroHttp.Builder<Data>()
                .setMethod("union.info.sourcelist")
                .setResultClass(Data.class)
        ;
    }

    /**
     * start and limit are passed through as an offset and a page size, and searchinfo narrows the
     * list. Each success replaces the held items instead of appending, so a caller moves between
     * pages by calling again with a new start.
     */
    public void fetch(Context ctx, String searchinfo, int start, int limit, final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        paramMap.put("searchinfo",searchinfo);
        paramMap.put("start",start);
        paramMap.put("limit",limit);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<Data>() {
                    @Override
                    public void onNext(Data data) {
                        count=data.total;
                        // Clearing first makes listData hold exactly the page just returned.
                        // data.sourcelist must be non-null, because ArrayList.addAll throws on
                        // null.
                        listData.clear();
                        listData.addAll(data.sourcelist);
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        methodFinished.onErr(e.getMessage());
                    }
                })
                .build().doHttp();
    }
    static class Data {
        public int total;//总数
        public List<UnionApplyMembersApi.SourceInfo> sourcelist;
    }
    public static class SourceInfo implements Parcelable {
        public String sourceid;
        public int count;
        public String sourcename;
        public String detailinfo;

        SourceInfo() {

        }

        /**
         * Reads the fields in the same order writeToParcel writes them: string, int, string,
         * string. Changing the order in one method without the other misreads every later field.
         */
        protected SourceInfo(Parcel in) {
            sourceid = in.readString();
            count = in.readInt();
            sourcename = in.readString();
            detailinfo = in.readString();
        }

        public static final Creator<SourceInfo> CREATOR = new Creator<SourceInfo>() {
            @Override
            public SourceInfo createFromParcel(Parcel in) {
                return new SourceInfo(in);
            }

            @Override
            public SourceInfo[] newArray(int size) {
                return new SourceInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sourceid);
            dest.writeInt(count);
            dest.writeString(sourcename);
            dest.writeString(detailinfo);
        }
    }
}
