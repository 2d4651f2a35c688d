/*
 * Plain holder for one business item: type, name, an int resource id, a phone number and a
 * description, each exposed through a getter and setter. It is not Parcelable and has no server
 * loader, so callers fill it through the setters.
 */
package com.galtenia.tapp.vo;

public class BusinessInfo {

	private String businesstype;// 业务类别

	private String businessname;// 业务名称

	private int businessresid;

	private String userphonenumber;

	private String desc;

	public String getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBusinessname() {
		return businessname;
	}

	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}

	public int getBusinessresid() {
		return businessresid;
	}

	public void setBusinessresid(int businessresid) {
		this.businessresid = businessresid;
	}

	public String getUserphonenumber() {
		return userphonenumber;
	}

	public void setUserphonenumber(String userphonenumber) {
		this.userphonenumber = userphonenumber;
	}

}
