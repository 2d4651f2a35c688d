/*
 * Wraps either a coupon detail bean or a bare coupon number as one row of a multi-type list and
 * exposes the row kind through getItemType from MultiItemEntity. Each constructor fills only one
 * of the two payloads and leaves the other null.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CouponMultiEntity implements MultiItemEntity {

    /**
     * TITLE and DETAIL are the two kinds declared here, but the constructors take itemType as a
     * plain int, so nothing limits it to these values.
     */
    public static final int TITLE=0;
    public static final int DETAIL=1;


    /**
     * type is separate from itemType: only setType assigns it, and getItemType never reads it.
     */
    private int type;

    private int itemType;


    private TYWPayEntity.CouponListDTOBean  couponDTOBean;

    public CouponMultiEntity (int itemType, TYWPayEntity.CouponListDTOBean  couponDTOBean) {
        this.couponDTOBean =  couponDTOBean;
        this.itemType=itemType;
    }

    /**
     * couponNumber is assigned here even though it is declared further down, and field order has
     * no effect on this.
     */
    public CouponMultiEntity (int itemType, String couponNumber) {
        this.itemType=itemType;
        this.couponNumber = couponNumber;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public TYWPayEntity.CouponListDTOBean getCouponDTOBean() {
        return couponDTOBean;
    }

    public void setCouponDTOBean(TYWPayEntity.CouponListDTOBean couponDTOBean) {
        this.couponDTOBean = couponDTOBean;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }



    public int getItemType() {
        return itemType;
    }
    private String  couponNumber;

    public  String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber( String couponNumber) {
        this.couponNumber = couponNumber;
    }
}
