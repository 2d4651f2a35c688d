/*
 * Wraps one row for a multi-type list adapter. getItemType returns the type constant passed to the
 * constructor. The constructor chosen decides which single payload is set (text, a ProductsBeanX
 * or a ProductsBean), and the other two stay null.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyMultipleItem implements MultiItemEntity {

    /**
     * Row type codes 1 to 4; the constructors do not check that itemType is one of them, so any
     * int is accepted and returned by getItemType.
     */
    public static final int TITTLE = 1;
    public static final int CONTENT_LK = 2;
    public static final int CONTENT_COMMON = 3;
    public static final int FOOTER = 4;

    private int itemType;

    private String text;

    private InsuranceProductBean.ProductsBeanX beanX;

    private InsuranceProductBean.ProductsBeanX.ProductsBean bean;

    public InsuranceProductBean.ProductsBeanX getBeanX() {
        return beanX;
    }

    public InsuranceProductBean.ProductsBeanX.ProductsBean getBean() {
        return bean;
    }

    public MyMultipleItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public MyMultipleItem(int itemType, InsuranceProductBean.ProductsBeanX bean) {
        this.itemType = itemType;
        this.beanX = bean;
    }

    public MyMultipleItem(int itemType, InsuranceProductBean.ProductsBeanX.ProductsBean bean) {
        this.itemType = itemType;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
