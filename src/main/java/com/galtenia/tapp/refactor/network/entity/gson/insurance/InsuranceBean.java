/*
 * Holds one product record as a flat set of fields with a setter and getter for each, plus a
 * toString that prints every field. Nearly all values, including price, feeratio, salecount and
 * limityear, are Strings, so any arithmetic or sorting on them needs parsing by the caller. A null
 * or non-numeric text reaches that parsing unchanged. Only hiddenname is a primitive boolean, and
 * it defaults to false.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

public class InsuranceBean {
	
	private String channel;
	private String companyid;
	private String companyname;
	private String companysimplename;
	private String createtime;
	/**
	 * feeratio and price are Strings with no format check here, so any text, or null, is stored
	 * and returned as given.
	 */
	private String feeratio;
	private String h5url;
	/**
	 * A primitive boolean, so an object never given a value reports false rather than null.
	 */
	private boolean hiddenname;
	private String imguri;
	private String introduction;
	/**
	 * isshare and puttop are held as Strings rather than booleans, so callers compare text, not
	 * true or false.
	 */
	private String isshare;
	private String limityear;
	private String name;
	private String price;
	private String productid;
	private String puttop;
	private String remark;
	/**
	 * salecount is text too; comparing two counts as Strings orders them character by character,
	 * so "9" sorts after "10".
	 */
	private String salecount;
	private String status;
	private String subtypeid;
	private String subtypename;
	private String typeid;
	private String typename;
	private String updatetime;
	
	public void setChannel(String channel){
		this.channel = channel;
	}
	
	public String getChannel(){
		return channel;
	}
	
	public void setCompanyid(String companyid){
		this.companyid = companyid;
	}
	
	public String getCompanyid(){
		return companyid;
	}
	
	public void setCompanyname(String companyname){
		this.companyname = companyname;
	}
	
	public String getCompanyname(){
		return companyname;
	}
	
	public void setCompanysimplename(String companysimplename){
		this.companysimplename = companysimplename;
	}
	
	public String getCompanysimplename(){
		return companysimplename;
	}
	
	public void setCreatetime(String createtime){
		this.createtime = createtime;
	}
	
	public String getCreatetime(){
		return createtime;
	}
	
	public void setFeeratio(String feeratio){
		this.feeratio = feeratio;
	}
	
	public String getFeeratio(){
		return feeratio;
	}
	
	public void setH5url(String h5url){
		this.h5url = h5url;
	}
	
	public String getH5url(){
		return h5url;
	}
	
	public void setHiddenname(boolean hiddenname){
		this.hiddenname = hiddenname;
	}
	
	/**
	 * Named getHiddenname rather than isHiddenname, so code that looks for the usual is-prefixed
	 * getter for a boolean will not find it.
	 */
	public boolean getHiddenname(){
		return hiddenname;
	}
	
	public void setImguri(String imguri){
		this.imguri = imguri;
	}
	
	public String getImguri(){
		return imguri;
	}
	
	public void setIntroduction(String introduction){
		this.introduction = introduction;
	}
	
	public String getIntroduction(){
		return introduction;
	}
	
	public void setIsshare(String isshare){
		this.isshare = isshare;
	}
	
	public String getIsshare(){
		return isshare;
	}
	
	public void setLimityear(String limityear){
		this.limityear = limityear;
	}
	
	public String getLimityear(){
		return limityear;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setPrice(String price){
		this.price = price;
	}
	
	public String getPrice(){
		return price;
	}
	
	public void setProductid(String productid){
		this.productid = productid;
	}
	
	public String getProductid(){
		return productid;
	}
	
	public void setPuttop(String puttop){
		this.puttop = puttop;
	}
	
	public String getPuttop(){
		return puttop;
	}
	
	public void setRemark(String remark){
		this.remark = remark;
	}
	
	public String getRemark(){
		return remark;
	}
	
	public void setSalecount(String salecount){
		this.salecount = salecount;
	}
	
	public String getSalecount(){
		return salecount;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return status;
	}
	
	public void setSubtypeid(String subtypeid){
		this.subtypeid = subtypeid;
	}
	
	public String getSubtypeid(){
		return subtypeid;
	}
	
	public void setSubtypename(String subtypename){
		this.subtypename = subtypename;
	}
	
	public String getSubtypename(){
		return subtypename;
	}
	
	public void setTypeid(String typeid){
		this.typeid = typeid;
	}
	
	public String getTypeid(){
		return typeid;
	}
	
	public void setTypename(String typename){
		this.typename = typename;
	}
	
	public String getTypename(){
		return typename;
	}
	
	public void setUpdatetime(String updatetime){
		this.updatetime = updatetime;
	}
	
	public String getUpdatetime(){
		return updatetime;
	}
	
	@Override
	public String toString() {
		// Builds one line listing all 24 fields in declaration order. String fields are wrapped in
		// single quotes and a null one prints as the text null inside them, so a null channel
		// gives channel='null'. hiddenname prints without quotes, as hiddenname=false. A field
		// added to the class does not appear here unless it is also added to this string.
		return "InsuranceBean{" +
				"channel='" + channel + '\'' +
				", companyid='" + companyid + '\'' +
				", companyname='" + companyname + '\'' +
				", companysimplename='" + companysimplename + '\'' +
				", createtime='" + createtime + '\'' +
				", feeratio='" + feeratio + '\'' +
				", h5url='" + h5url + '\'' +
				", hiddenname=" + hiddenname +
				", imguri='" + imguri + '\'' +
				", introduction='" + introduction + '\'' +
				", isshare='" + isshare + '\'' +
				", limityear='" + limityear + '\'' +
				", name='" + name + '\'' +
				", price='" + price + '\'' +
				", productid='" + productid + '\'' +
				", puttop='" + puttop + '\'' +
				", remark='" + remark + '\'' +
				", salecount='" + salecount + '\'' +
				", status='" + status + '\'' +
				", subtypeid='" + subtypeid + '\'' +
				", subtypename='" + subtypename + '\'' +
				", typeid='" + typeid + '\'' +
				", typename='" + typename + '\'' +
				", updatetime='" + updatetime + '\'' +
				'}';
	}
}
