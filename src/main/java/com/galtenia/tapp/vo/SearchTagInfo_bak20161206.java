/*
 * Carries a search tag from the backend as five strings (id, tag name, tag type, memo and search
 * count), filled either from a server ParamMap or from a Parcel. Both paths fill the same five
 * fields; the Parcel path depends on writeToParcel and the private constructor agreeing on order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * 搜索tag后台数据bean
 */
public class SearchTagInfo_bak20161206 extends BaseBean {

	public String id;
	public String tagname;
	public String tagtype;//tag类型
	public String memo;
	public String count;//搜索量

	public SearchTagInfo_bak20161206() {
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

	public static final Parcelable.Creator<SearchTagInfo_bak20161206> CREATOR = new Parcelable.Creator<SearchTagInfo_bak20161206>() {
		@Override
		public SearchTagInfo_bak20161206 createFromParcel(Parcel in) {
			return new SearchTagInfo_bak20161206(in);
		}

		@Override
		public SearchTagInfo_bak20161206[] newArray(int size) {
			return new SearchTagInfo_bak20161206[size];
		}
	};

	/**
	 * Reached only through CREATOR. It reads id, tagname, tagtype, memo and count in that order,
	 * mirroring writeToParcel exactly.
	 */
	private SearchTagInfo_bak20161206(Parcel in) {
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
