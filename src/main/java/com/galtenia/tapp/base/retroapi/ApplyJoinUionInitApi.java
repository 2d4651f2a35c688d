/*
 * Loads the data needed to start a union join form for one unionid and keeps it as an InitInfo.
 * fetch sends only the unionid through the builder prepared in the constructor. On success the
 * parsed InitInfo is stored and MethodFinished.onOk runs. InitInfo is Parcelable, so the loaded
 * form data can be passed between Android components, and each nested list is written and read
 * through its element type's CREATOR.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class ApplyJoinUionInitApi {
    /**
     * Null until a fetch succeeds.
     */
    public InitInfo initInfo;
    public final String unionid;
    private final RetroHttp.Builder builder;

    public ApplyJoinUionInitApi(String unionid) {
        this.unionid = unionid;
        builder = new RetroHttp.Builder()
                .setMethod("union.info.initinfo")
                .setResultClass(InitInfo.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("unionid", unionid);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object obj) {
                        initInfo = (InitInfo) obj;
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
                .doHttp(context);
    }

    public static class InitInfo implements Parcelable {
        public String tjid;
        public String introduce;
        public String photourl;
        public int maxcount;
        public ArrayList<RouteInfo> routelist;
        public ArrayList<CarTypeInfo> cartlist;
        public ArrayList<Member>invites;
        public ArrayList<DistInfo> distlist ;
        public ArrayList<GoodsTypeInfo> goodstypelist;

        /**
         * Fields are read back in exactly the order writeToParcel writes them. Adding or moving a
         * field in one method without the other shifts every later value.
         */
        protected InitInfo(Parcel in) {
            tjid = in.readString();
            introduce = in.readString();
            photourl = in.readString();
            maxcount = in.readInt();
            // Each typed list needs the CREATOR of its element type, matching the types that
            // writeTypedList wrote. A list written as null by writeTypedList comes back as null.
            routelist = in.createTypedArrayList(RouteInfo.CREATOR);
            cartlist = in.createTypedArrayList(CarTypeInfo.CREATOR);
            invites = in.createTypedArrayList(Member.CREATOR);
            distlist = in.createTypedArrayList(DistInfo.CREATOR);
            goodstypelist = in.createTypedArrayList(GoodsTypeInfo.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tjid);
            dest.writeString(introduce);
            dest.writeString(photourl);
            dest.writeInt(maxcount);
            dest.writeTypedList(routelist);
            dest.writeTypedList(cartlist);
            dest.writeTypedList(invites);
            dest.writeTypedList(distlist);
            dest.writeTypedList(goodstypelist);
        }

        /**
         * Lets Android rebuild an InitInfo, or an array of them, from a Parcel.
         */
        public static final Creator<InitInfo> CREATOR = new Creator<InitInfo>() {
            @Override
            public InitInfo createFromParcel(Parcel in) {
                return new InitInfo(in);
            }

            @Override
            public InitInfo[] newArray(int size) {
                return new InitInfo[size];
            }
        };
    }
}
