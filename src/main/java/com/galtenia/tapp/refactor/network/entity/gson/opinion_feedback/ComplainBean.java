/*
 * Holds one flat record of order, driver, vehicle, goods and fee attributes, nearly all of them as
 * Strings. It works with Java serialization because it implements Serializable and every field is
 * a String or an int. Getters and setters only move values in and out. The one exception is
 * getCreatetimeStr, which turns createtime into a formatted date-time string through DateUtils. No
 * field is validated or normalised when set, so numeric-looking values such as weights, fees and
 * ids stay as text until a caller parses them.
 */
package com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback;

import com.galtenia.tapp.core.utils.DateUtils;

import java.io.Serializable;

public class ComplainBean implements Serializable {

    /**
     * Type codes are kept as raw strings; this class defines no set of allowed values.
     */
    private String biztype;

    private String cartype;

    /**
     * Must hold a whole number that Long.parseLong accepts, because getCreatetimeStr parses it;
     * any other text makes that getter throw.
     */
    private String createtime;

    private String drivermobile;

    private String drivername;

    private String driveridcard;

    private String drivertjid;

    private String goodscount;

    private String goodssize;

    private String goodsweight;

    private String id;

    private String orderno;

    private String ordertjid;

    /**
     * status, transtatus and paystatus are three separate string codes; setting one does not
     * change the others.
     */
    private String status;

    private String transtatus;

    private String orderownertype;

    private String paystatus;

    private String formcreatorrole;

    /**
     * The vehicle fields are independent strings; nothing here ties cartype to cartypecode or
     * checks carlength and maxloadweight.
     */
    private String carid;

    private String cartypecode;

    private String carlength;

    private String costtype;

    private String maxloadweight;

    private String overloadtype;

    private String needinvoce;

    private String invoicestatus;

    private String transcontactno;

    private String transcontracturl;

    private String formcreatorname;

    private String factorytjid;

    private String formcreatortjid;

    private String ordertime;

    private String goodinfocreatetime;

    /**
     * Time-like fields other than createtime have no formatting helper and are returned exactly as
     * set.
     */
    private String driversignlimittime;

    private String driversigntime;

    private String contactphone;

    /**
     * Fee and deposit amounts are stored as text, with no currency or scale handling here.
     */
    private String factoryfeetotal;

    private String factorypaydeposit;

    /**
     * Unlike the other status fields, this is a primitive int, so it reads 0 rather than null when
     * never set.
     */
    private int tsstatus;

    public int getTsstatus() {
        return tsstatus;
    }

    public void setTsstatus(int tsstatus) {
        this.tsstatus = tsstatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFactorytjid() {
        return factorytjid;
    }

    public void setFactorytjid(String factorytjid) {
        this.factorytjid = factorytjid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderownertype() {
        return orderownertype;
    }

    public void setOrderownertype(String orderownertype) {
        this.orderownertype = orderownertype;
    }

    public String getOrdertjid() {
        return ordertjid;
    }

    public void setOrdertjid(String ordertjid) {
        this.ordertjid = ordertjid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getGoodinfocreatetime() {
        return goodinfocreatetime;
    }

    public void setGoodinfocreatetime(String goodinfocreatetime) {
        this.goodinfocreatetime = goodinfocreatetime;
    }

    /**
     * Returns the raw value; getCreatetimeStr gives the formatted view of this same field.
     */
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Parses createtime with Long.parseLong, then formats the result with DateUtils.long2String
     * using the pattern yyyy-MM-dd HH:mm:ss. Nothing is cached, so each call parses again. A null,
     * empty or non-numeric createtime such as "abc" throws NumberFormatException instead of
     * returning a fallback, so call this only once createtime holds digits.
     */
    public String getCreatetimeStr() {
        return DateUtils.long2String(Long.parseLong(createtime), "yyyy-MM-dd HH:mm:ss");
    }

    public String getTranstatus() {
        return transtatus;
    }

    public void setTranstatus(String transtatus) {
        this.transtatus = transtatus;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(String goodsweight) {
        this.goodsweight = goodsweight;
    }

    public String getGoodssize() {
        return goodssize;
    }

    public void setGoodssize(String goodssize) {
        this.goodssize = goodssize;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getCartypecode() {
        return cartypecode;
    }

    public void setCartypecode(String cartypecode) {
        this.cartypecode = cartypecode;
    }

    public String getCarlength() {
        return carlength;
    }

    public void setCarlength(String carlength) {
        this.carlength = carlength;
    }

    public String getCosttype() {
        return costtype;
    }

    public void setCosttype(String costtype) {
        this.costtype = costtype;
    }

    public String getMaxloadweight() {
        return maxloadweight;
    }

    public void setMaxloadweight(String maxloadweight) {
        this.maxloadweight = maxloadweight;
    }

    public String getOverloadtype() {
        return overloadtype;
    }

    public void setOverloadtype(String overloadtype) {
        this.overloadtype = overloadtype;
    }

    public String getNeedinvoce() {
        return needinvoce;
    }

    public void setNeedinvoce(String needinvoce) {
        this.needinvoce = needinvoce;
    }

    public String getInvoicestatus() {
        return invoicestatus;
    }

    public void setInvoicestatus(String invoicestatus) {
        this.invoicestatus = invoicestatus;
    }

    public String getDrivertjid() {
        return drivertjid;
    }

    public void setDrivertjid(String drivertjid) {
        this.drivertjid = drivertjid;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDrivermobile() {
        return drivermobile;
    }

    public void setDrivermobile(String drivermobile) {
        this.drivermobile = drivermobile;
    }

    public String getDriveridcard() {
        return driveridcard;
    }

    public void setDriveridcard(String driveridcard) {
        this.driveridcard = driveridcard;
    }

    public String getDriversignlimittime() {
        return driversignlimittime;
    }

    public void setDriversignlimittime(String driversignlimittime) {
        this.driversignlimittime = driversignlimittime;
    }

    public String getDriversigntime() {
        return driversigntime;
    }

    public void setDriversigntime(String driversigntime) {
        this.driversigntime = driversigntime;
    }

    public String getTranscontactno() {
        return transcontactno;
    }

    public void setTranscontactno(String transcontactno) {
        this.transcontactno = transcontactno;
    }

    public String getTranscontracturl() {
        return transcontracturl;
    }

    public void setTranscontracturl(String transcontracturl) {
        this.transcontracturl = transcontracturl;
    }

    public String getFormcreatortjid() {
        return formcreatortjid;
    }

    public void setFormcreatortjid(String formcreatortjid) {
        this.formcreatortjid = formcreatortjid;
    }

    public String getFormcreatorname() {
        return formcreatorname;
    }

    public void setFormcreatorname(String formcreatorname) {
        this.formcreatorname = formcreatorname;
    }

    public String getFormcreatorrole() {
        return formcreatorrole;
    }

    public void setFormcreatorrole(String formcreatorrole) {
        this.formcreatorrole = formcreatorrole;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getFactoryfeetotal() {
        return factoryfeetotal;
    }

    public void setFactoryfeetotal(String factoryfeetotal) {
        this.factoryfeetotal = factoryfeetotal;
    }

    public String getFactorypaydeposit() {
        return factorypaydeposit;
    }

    public void setFactorypaydeposit(String factorypaydeposit) {
        this.factorypaydeposit = factorypaydeposit;
    }
}
