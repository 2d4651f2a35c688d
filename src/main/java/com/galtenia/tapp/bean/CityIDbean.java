/*
 * Serializable holder for a single city id, kept as text.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;

public class CityIDbean implements Serializable {
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
