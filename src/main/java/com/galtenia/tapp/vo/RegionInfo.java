/*
 * Plain data holder for a region entry (full and initial pinyin, names, its own id and parent id)
 * plus a selected flag; it does not implement Parcelable.
 */
package com.galtenia.tapp.vo;

public class RegionInfo {
	/**汉字全拼*/
	private String pyqc;
	/** 首字母 */
	private String pyjc;
	/** 城市拼音 */
	private String address_name;
	/** 城市ID */
	private int regionid;
	/** 城市父ID */
	private int parentid;
	/** 城市显示名字*/
	private String single_address_name;
	/** 是否被选中的状态 */
	private boolean ischeckd = false;

	public RegionInfo(){
		
	}
	
	/**
	 * Sets only pyqc and regionid; the other strings stay null, parentid stays 0 and ischeckd
	 * stays false.
	 */
	public RegionInfo(String pyqc, int regionid) {
		super();
		this.pyqc = pyqc;
		this.regionid = regionid;
	}

	public boolean isIscheckd() {
		return ischeckd;
	}

	public void setIscheckd(boolean ischeckd) {
		this.ischeckd = ischeckd;
	}

	public String getPyqc() {
		return pyqc;
	}

	public void setPyqc(String pyqc) {
		this.pyqc = pyqc;
	}

	public String getPyjc() {
		return pyjc;
	}

	public void setPyjc(String pyjc) {
		this.pyjc = pyjc;
	}

	/**
	 * getRegionId and setRegionId map to the lower-case field regionid.
	 */
	public int getRegionId() {
		return regionid;
	}

	public void setRegionId(int regionid) {
		this.regionid = regionid;
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getSingle_address_name() {
		return single_address_name;
	}

	public void setSingle_address_name(String single_address_name) {
		this.single_address_name = single_address_name;
	}

}
