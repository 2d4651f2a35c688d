/*
 * Groups a chosen province, city and country, each a RegionBrief, and derives a combined display
 * name and the id of the most specific level that is set.
 */
package com.galtenia.tapp.vo;

import java.io.Serializable;

public class AdressInfo implements Serializable {

	public RegionBrief province;
	public RegionBrief city;
	public RegionBrief country;

	public RegionBrief getProvince() {
		return province;
	}

	public void setProvince(RegionBrief province) {
		this.province = province;
	}

	public RegionBrief getCity() {
		return city;
	}

	public void setCity(RegionBrief city) {
		this.city = city;
	}

	public RegionBrief getCountry() {
		return country;
	}

	public void setCountry(RegionBrief country) {
		this.country = country;
	}

	public boolean hasProvince() {
		// Needs both the object and its cityname set; a level with a null name counts as absent.
		return province != null && province.getCityname() != null;
	}

	public boolean hasCity() {
		return city != null && city.getCityname() != null;
	}

	public boolean hasCountry() {
		return country != null && country.getCityname() != null;
	}

	public String getFullName() {
		// Null without a province; otherwise names are joined with no separator, e.g. "A" plus
		// country "C" with no city gives "AC".
		String result = null;
		if (province != null) {
			result = province.cityname;
			if (city != null) {
				result += city.cityname;
			}
			if (country != null) {
				result += country.cityname;
			}
		}
		return result;
	}

	/**
	 * 获取最小级别地址的标识
	 */
	public String getFullId() {
		return country != null ? country.getId() : city != null ? city.getId()
				: province != null ? province.getId() : null;
	}

}
