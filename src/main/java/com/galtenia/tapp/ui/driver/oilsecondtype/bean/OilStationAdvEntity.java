/*
 * Pairs an icon string with a text string, both plain mutable fields with a getter and setter and
 * no checks.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

public class OilStationAdvEntity {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
