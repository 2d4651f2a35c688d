/*
 * Mutable record of a chosen city whose equality and hash use only cityId, so two beans with the
 * same id but different names count as one in sets and contains checks.
 */
package com.galtenia.tapp.core.bean;

/**
 * 已选的城市：城市 id 与名称，id 相同即为同一城市
 */
public class ChoiceCityBean {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChoiceCityBean)) return false;
        ChoiceCityBean other = (ChoiceCityBean) o;
        // Two beans with null ids are equal, which matches hashCode returning 0 for null.
        return cityId == null ? other.cityId == null : cityId.equals(other.cityId);
    }

    @Override
    public int hashCode() {
        return cityId == null ? 0 : cityId.hashCode();
    }
}
