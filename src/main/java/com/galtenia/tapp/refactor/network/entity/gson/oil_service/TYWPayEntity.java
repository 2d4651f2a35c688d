/*
 * Holds a payment quote: a total, one order with its amount breakdown, and a list of coupons that
 * can carry a selection flag. Every money, volume and price value is kept as a String exactly as
 * received, so nothing here parses or checks numbers and callers must convert them before doing
 * arithmetic. The nested order and coupon types are independent holders. Both carry a couponId,
 * but no link between them is kept here. All state is plain mutable fields with setters and no
 * validation, so any field may be null when it was never set.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import java.util.List;

public class TYWPayEntity {

    //总金额
    private String total;

    /**
     * Single order summary; it is null until set, so callers must check it before reading its
     * amounts.
     */
    private OrderDTOBean orderDTO;

    /**
     * The list is stored and returned by reference. A caller that toggles a coupon's check flag or
     * removes items changes this entity's own list.
     */
    private List<CouponListDTOBean> couponListDTO;

    public OrderDTOBean getOrderDTO() {
        return orderDTO;
    }

    public void setOrderDTO(OrderDTOBean orderDTO) {
        this.orderDTO = orderDTO;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CouponListDTOBean> getCouponListDTO() {
        return couponListDTO;
    }

    /**
     * Replaces the list reference without copying it. Passing null makes getCouponListDTO return
     * null rather than an empty list.
     */
    public void setCouponListDTO(List<CouponListDTOBean> couponListDTO) {
        this.couponListDTO = couponListDTO;
    }

    /**
     * Breakdown of one order. The amount fields are separate strings with no relation enforced
     * here; for example, nothing checks that amountPay equals amountGun minus the discounts.
     */
    public static class OrderDTOBean {
        private String amountDiscount;
        private String amountDiscountCoupon;
        private String amountDiscountCzb;
        private String amountGun;
        private String amountPay;
        /**
         * Shares its name with the coupon list's id field, but this class does not tie the two
         * values together.
         */
        private String couponId;
        private String litre;
        private String orderId;
        private String orderSn;
        private String priceOfficial;
        /**
         * Kept as an uninterpreted String; no code here gives it meaning.
         */
        private String result;
        private String tjOrderId;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getAmountDiscount() {
            return amountDiscount;
        }

        public void setAmountDiscount(String amountDiscount) {
            this.amountDiscount = amountDiscount;
        }

        public String getAmountDiscountCoupon() {
            return amountDiscountCoupon;
        }

        public void setAmountDiscountCoupon(String amountDiscountCoupon) {
            this.amountDiscountCoupon = amountDiscountCoupon;
        }

        public String getAmountDiscountCzb() {
            return amountDiscountCzb;
        }

        public void setAmountDiscountCzb(String amountDiscountCzb) {
            this.amountDiscountCzb = amountDiscountCzb;
        }

        public String getAmountGun() {
            return amountGun;
        }

        public void setAmountGun(String amountGun) {
            this.amountGun = amountGun;
        }

        public String getAmountPay() {
            return amountPay;
        }

        public void setAmountPay(String amountPay) {
            this.amountPay = amountPay;
        }

        public String getLitre() {
            return litre;
        }

        public void setLitre(String litre) {
            this.litre = litre;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getPriceOfficial() {
            return priceOfficial;
        }

        public void setPriceOfficial(String priceOfficial) {
            this.priceOfficial = priceOfficial;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTjOrderId() {
            return tjOrderId;
        }

        public void setTjOrderId(String tjOrderId) {
            this.tjOrderId = tjOrderId;
        }
    }

    /**
     * One coupon entry. Money and date fields stay unparsed strings, so the caller must compare
     * expireDateStart with expireDateEnd or check couponConditionMoney against a total.
     */
    public static class CouponListDTOBean {
        private String couponId;
        private String couponTitle;
        private String couponSubTitle;
        private String expireDateStart;
        private String expireDateEnd;
        private String couponDescription;
        private String couponConditionMoney;
        private String couponMoney;
        /**
         * Primitive int, so it reads 0 whenever it was never set.
         */
        private int status;

        //是否选中
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getCouponConditionMoney() {
            return couponConditionMoney;
        }

        public void setCouponConditionMoney(String couponConditionMoney) {
            this.couponConditionMoney = couponConditionMoney;
        }

        public String getCouponDescription() {
            return couponDescription;
        }

        public void setCouponDescription(String couponDescription) {
            this.couponDescription = couponDescription;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getCouponSubTitle() {
            return couponSubTitle;
        }

        public void setCouponSubTitle(String couponSubTitle) {
            this.couponSubTitle = couponSubTitle;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public String getExpireDateEnd() {
            return expireDateEnd;
        }

        public void setExpireDateEnd(String expireDateEnd) {
            this.expireDateEnd = expireDateEnd;
        }

        public String getExpireDateStart() {
            return expireDateStart;
        }

        public void setExpireDateStart(String expireDateStart) {
            this.expireDateStart = expireDateStart;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
