/*
 * Holds one search tag returned by the backend (id, name, type, memo and search count, all as
 * strings) and lets it be copied into a Parcel and rebuilt. loadFromServerMapData fills each field
 * from a ParamMap under a key equal to its field name, passing "" as the default argument.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * 搜索tag后台数据bean
 */
public class SearchTagInfo extends BaseBean {

    public String id;
    public String tagname;
    public String tagtype;//tag类型
    public String memo;
    public String count;//搜索量

    public SearchTagInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tagname);
        dest.writeString(tagtype);
        dest.writeString(memo);
        dest.writeString(count);
    }

    public static final Parcelable.Creator<SearchTagInfo> CREATOR = new Parcelable.Creator<SearchTagInfo>() {
        @Override
        public SearchTagInfo createFromParcel(Parcel in) {
            return new SearchTagInfo(in);
        }

        @Override
        public SearchTagInfo[] newArray(int size) {
            return new SearchTagInfo[size];
        }
    };

    /**
     * Reads the five strings in the order writeToParcel writes them, so the two methods must
     * change together.
     */
    private SearchTagInfo(Parcel in) {
        id = in.readString();
        tagname = in.readString();
        tagtype = in.readString();
        memo = in.readString();
        count = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap args) {
        this.id = args.getString("id", "");
        this.tagname = args.getString("tagname", "");
        this.tagtype = args.getString("tagtype", "");
        this.memo = args.getString("memo", "");
        this.count = args.getString("count", "");
    }

}
