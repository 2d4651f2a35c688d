package com.galtenia.tapp.ui.driver.mine.oil.bean;

public class OilTypeEntity {
    public static class OiltypesBean {
    }
}
