/*
 * Describes a group by gtype and id, with tag flags, counts and a preview list of MemberInfo, and
 * is Parcelable. equals and hashCode rest only on gtype and id, so two instances with the same
 * pair count as one in sets and maps whatever their other fields hold.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupInfoNew implements Parcelable {
	public String gtype = "";
	public String id = "";
	public String tagname;
	public String isdefault;
	public String isspecial;
	public int memberstatus;
	public int activenum;

//	群组成员总数量
	public int total;
	/**
	 * 预览成员
	 */
	public ArrayList<MemberInfo> groupmember;

	public boolean needToShouMoreData(){
		// For example, total 12 with 5 previewed members gives true, while total 5 with 5 gives
		// false. A null or empty preview gives false.
		return total>0 && groupmember!=null && !groupmember.isEmpty() && total > groupmember.size() ;
	}

	public boolean isSpecial() {
		return "1".equals(isspecial);
	}

	@Override
	public boolean equals(Object o) {
		if (o != null) {
			if (o instanceof GroupInfoNew) {
				GroupInfoNew other = (GroupInfoNew) o;
				return this.gtype.equals(other.gtype) && this.id.equals(other.id);
			} else {
				// Objects of other types fall back to Object.equals, which compares references.
				return super.equals(o);
			}
		}else{
			return false;
		}	
	}


	@Override
	public int hashCode() {
		int result = gtype.hashCode();
		result = 31 * result + (id != null ? id.hashCode() : 0);
		return result;
	}
	
	public int getIdAsInt(){
		int result = 0;
		try{
			// A non-numeric or null id yields 0, for example "12" gives 12 and "abc" gives 0.
			result = Integer.parseInt(id);
		}catch(Exception ex){}
		
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gtype);
		dest.writeString(id);
		dest.writeString(tagname);
		dest.writeString(isdefault);
		dest.writeString(isspecial);
		dest.writeInt(memberstatus);
		dest.writeInt(activenum);
		dest.writeInt(total);
		// Pairs with createTypedArrayList(MemberInfo.CREATOR) in the constructor. A null list is
		// read back as null.
		dest.writeTypedList(groupmember);
	}

    protected GroupInfoNew(Parcel in) {
		gtype = in.readString();
        id = in.readString();
		tagname = in.readString();
		isdefault = in.readString();
		isspecial = in.readString();
		memberstatus = in.readInt();
		activenum = in.readInt();
		total = in.readInt();
		groupmember = in.createTypedArrayList(MemberInfo.CREATOR);
    }

    public static final Creator<GroupInfoNew> CREATOR = new Creator<GroupInfoNew>() {
        @Override
        public GroupInfoNew createFromParcel(Parcel in) {
            return new GroupInfoNew(in);
        }

        @Override
        public GroupInfoNew[] newArray(int size) {
            return new GroupInfoNew[size];
        }
    };
}
