package com.galtenia.tapp.vo;

/**
 * A region (province, city or county) as the union region lists send it: its id and name.
 */
public class RegionBrief {
	public String id;
	public String cityname;

	public String getId() {
		return id;
	}

	public String getCityname() {
		return cityname;
	}
}
