/*
 * Pairs a title with a select flag that starts false; both are plain mutable fields, each with a
 * getter and setter.
 */
package com.galtenia.tapp.ui.driver.mine.oil.bean;

public class OrderComfirmGasNumEntity {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
