/*
 * Holds an icon, a text and a color as strings. The two-argument constructor sets text and color
 * and leaves icon null, while the empty constructor leaves all three null for setters to fill.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

public class OilStationLabelEntity {
    private String icon;
    private String text;
    private String color;

    public OilStationLabelEntity() {
    }

    public OilStationLabelEntity(String text, String color) {
        this.text = text;
        this.color = color;
    }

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
