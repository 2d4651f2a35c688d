/*
 * Holds one account sale entry read from a server ParamMap or a Parcel, and turns its codes into
 * display text: sale type, sold or refunded, and an agent name with id. The display methods call
 * equals on type and refundstatus, so those fields must be non-null, which they are not on a new
 * instance.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AccountMarketInfo extends BaseBean {

	public String type; // 1=批量 2=零售
	public String pnum; // 批量销号时，是张数，零售时是个数
	public String agenttjid; // 代理商编号
	public String agentname; // 代理商姓名
	public String refundstatus; // 退款状态 0=未退 1=已完成退款
	public String refundtime;
	public String createtime;
	public String curpcnt;
	public String customerid; // 客户编号

	public AccountMarketInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nine strings, in the order the Parcel constructor reads them back; the two must change
		// together.
		dest.writeString(type);
		dest.writeString(pnum);
		dest.writeString(agenttjid);
		dest.writeString(agentname);
		dest.writeString(refundstatus);
		dest.writeString(refundtime);
		dest.writeString(createtime);
		dest.writeString(curpcnt);
		dest.writeString(customerid);
	}

	public static final Parcelable.Creator<AccountMarketInfo> CREATOR = new Parcelable.Creator<AccountMarketInfo>() {
		public AccountMarketInfo createFromParcel(Parcel in) {
			return new AccountMarketInfo(in);
		}

		public AccountMarketInfo[] newArray(int size) {
			return new AccountMarketInfo[size];
		}
	};

	private AccountMarketInfo(Parcel in) {
		type = in.readString();
		pnum = in.readString();
		agenttjid = in.readString();
		agentname = in.readString();
		refundstatus = in.readString();
		refundtime = in.readString();
		createtime = in.readString();
		curpcnt = in.readString();
		customerid = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		type = param.getString("type", "");
		pnum = param.getString("pnum", "");
		agenttjid = param.getString("agenttjid", "");
		agentname = param.getString("agentname", "");
		refundstatus = param.getString("refundstatus", "");
		refundtime = param.getString("refundtime", "");
		createtime = param.getString("createtime", "");
		curpcnt = param.getString("curpcnt", "");
		customerid = param.getString("customerid", "");
	}

	public CharSequence getSaleType() {
		// Only "2" picks the retail label; "1" or any other value falls through to the batch
		// label.
		if (type.equals("2")) {
			return "零售销号";
		}
		return "批量销号";
	}

	public CharSequence getNameId() {
		// Agent name followed by its id in parentheses, e.g. name "A" and id "7" give "A(7)".
		return agentname + "(" + agenttjid + ")";
	}

	public CharSequence typeToString() {
		// Same test as isRefund: "1" yields the refund label, and every other status yields the
		// sold label.
		if (refundstatus.equals("1")) {// 已经退款过了
			return "退款";
		}
		return "售出";
	}

	public CharSequence getSaleNum() {
		return pnum;
	}

	public CharSequence getRefundTime() {
		return refundtime;
	}

	public CharSequence getSaleTime() {
		return createtime;
	}

	public CharSequence getLeftNum() {
		return curpcnt;
	}

	public boolean isRefund() {
		return refundstatus.equals("1");
	}
}
