/*
 * Fetches a list of unions and dedicated lines for a list type from "union.index.newunionlist" and
 * holds the items as Parcelable Union objects. Each successful fetch replaces listData and sets
 * count from the response. Union reads its numeric codes itself: isJoin and isBusiness test
 * uniontype 1 and 2, and memberstatus 1, 2 or 3 chooses the label built by getJoinStatus. The
 * static helpers apply the same tests to raw values and to the list type string, where
 * isDiaoduType accepts only "1".
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的联盟和专线的列表
 */

public class UnionListNewApi {
    public int count;
    public ArrayList<Union> listData=new ArrayList<>();
    private final RetroHttp.Builder builder;
    private final String listtype;

    public UnionListNewApi( String listtype) {
        this.listtype=listtype;
        builder=new RetroHttp.Builder<Data>()
                .setMethod("union.index.newunionlist")
                .setResultClass(Data.class)
        ;
    }

    /**
     * listtype is fixed at construction and sent unchanged on every call. The held list is
     * replaced, not appended to.
     */
    public void fetch(Context ctx, final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("listtype",listtype);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<Data>() {
                    @Override
                    public void onNext(Data data) {
                        count=data.count;
                        listData.clear();
                        listData.addAll(data.unioninfolist);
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
        int count;
        @SerializedName("unioninfolist")
        public List<Union> unioninfolist;
    }
    public  static class Union implements Parcelable {
        public String unionid;
        public String unionname;
        public int uniontype;
        public int memberstatus;
        public String unionintroduce;
        public String logInfos;
        public String voteurl;

        /**
         * Reads the seven fields in exactly the order writeToParcel writes them. Any reordering in
         * one method must be mirrored in the other.
         */
        protected Union(Parcel in) {
            unionid = in.readString();
            unionname = in.readString();
            uniontype = in.readInt();
            memberstatus = in.readInt();
            unionintroduce = in.readString();
            logInfos = in.readString();
            voteurl = in.readString();
        }

        public static final Creator<Union> CREATOR = new Creator<Union>() {
            @Override
            public Union createFromParcel(Parcel in) {
                return new Union(in);
            }

            @Override
            public Union[] newArray(int size) {
                return new Union[size];
            }
        };

        /**
         * Status 1 and status 3 give plain strings with a suffix; status 3's suffix depends on
         * whether isDiaoduType(listtype) holds. Any other status returns null, so callers must
         * handle a null result.
         */
        public CharSequence getJoinStatus(String listtype) {
            CharSequence charSequence = null;
            if(memberstatus==1){
                charSequence=unionname+"(正式)";
            }else if(memberstatus==2){
                // For status 2 the suffix is colored. With unionname "AB" the text is "AB(已报名)",
                // of length 7, and the span runs from index 3 to 6, covering only the three
                // characters inside the parentheses. unionname must be non-null here because
                // length() is called on it.
                int start=unionname.length();
                SpannableString sstring = new SpannableString(unionname + "(已报名)");
                // The color is ARGB with alpha 0xFF, so it is fully opaque.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF0000EE);
                sstring.setSpan(colorSpan, start+1, sstring.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sstring;
            }else if(memberstatus==3){
                if(isDiaoduType( listtype)){
                    charSequence=unionname+"(可报名)";
                }else charSequence=unionname+"(可添加)";

            }
            return charSequence;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(unionid);
            dest.writeString(unionname);
            dest.writeInt(uniontype);
            dest.writeInt(memberstatus);
            dest.writeString(unionintroduce);
            dest.writeString(logInfos);
            dest.writeString(voteurl);
        }

        public boolean isJoin() {
            return 1==uniontype;
        }

        public boolean isBusiness() {
            return 2==uniontype;
        }

        public boolean isFormal() {
            return 1==memberstatus;
        }

        /**
         * Any status other than 3 counts as a member, including 0 and unknown codes.
         */
        public boolean isMember() {
            return 3!=memberstatus;
        }
    }

    public static boolean isJoinType(int uniontype) {
        return 1==uniontype;
    }
    public static boolean isFormal(int memberstatus) {
        return 1==memberstatus;
    }
    public static boolean isDiaoduType(String listtype) {
        // Calling equals on the constant first makes a null listtype return false instead of
        // throwing.
        return "1".equals(listtype);
    }
}
