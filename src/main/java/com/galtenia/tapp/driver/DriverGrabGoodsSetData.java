/*
 * Holds the last fetched or saved grab-goods settings in one process-wide object, shared by the
 * settings screen and its caller. saveSetting copies every field from a ParamMap using the same
 * keys that DriverGrabGoodsSetActivity posts, so a successful save can be shown again without
 * another fetch. setStatus alone changes the on/off flag after a toggle.
 */
package com.galtenia.tapp.driver;

import com.galtenia.tapp.common.LogUl;
import com.galtenia.wall.remote.ParamMap;

/**
 * 抢货设置信息汇总
 *
 */
public class DriverGrabGoodsSetData {
	/**
	 * Created lazily by getInstance and then reused, so every screen reads and writes the same
	 * copy.
	 */
	private static DriverGrabGoodsSetData instance;
	 
	
	//空值
	public static final String NULL_STRING="";
	
	private String _scity;
	private String _ecity;
	private String _ctype; 
	private String _clengths;//始末长度
	private String _clengthe;
	private String _cweights;//始末重量
	private String _cweighte;
	/**
	 * This is the only field the constructor leaves unset; it gets a value through saveSetting or
	 * setStatus.
	 */
	private String status;   //抢货设置是否开启
	private String _srcids;
	private String _destids;
	private String _cartypeid;


 
	
	
	public String get_startCity(){
		return _scity;
	}
	public String get_endCity(){
		return _ecity;
	}
	public String get_carType(){
		return _ctype;
	}
	public String get_clengthStart(){
		return _clengths;
	}
	public String get_clengthEnd(){
		return _clengthe;
	}
	public String get_cweightStart(){
		return _cweights;
	}
	public String get_cweightEnd(){
		return _cweighte;
	}
	public String get_idStart(){
		return _srcids;
	}
	public String get_idEnd(){
		return _destids;
	}
	public String get_carTypeId(){
		return _cartypeid;
	}
	public static DriverGrabGoodsSetData getInstance(){
		if(instance==null){
			instance=new DriverGrabGoodsSetData();
		}
		 return instance;
	}
	
	/**
	 * The constructor is private, so getInstance is the only way in. Every field starts as an
	 * empty string, except status.
	 */
	private DriverGrabGoodsSetData(){
	     
		_scity=NULL_STRING;
		_ecity=NULL_STRING;
		_ctype= NULL_STRING;
		 //始末长度
		_clengths=NULL_STRING;
		_clengthe=NULL_STRING;
		//始末重量
		_cweights=NULL_STRING;
		_cweighte=NULL_STRING;
		 
		//货源地ID
		_srcids=NULL_STRING;
		//目的地ID
		_destids=NULL_STRING;
		
		//车型ID
		_cartypeid=NULL_STRING;
	}
	
	//更新相关信息
	public void saveSetting(ParamMap param) {
		// A key that is missing becomes an empty string, and a missing "status" becomes "0", which
		// means closed.
		_scity = param.getString("src", "");
		_ecity = param.getString("dest", "");
		_ctype = param.getString("carttype", "");
		 //始末长度
		_clengths = param.getString("cartlengths", "");
		_clengthe = param.getString("cartlengthe", "");
		//始末重量
		_cweights = param.getString("cartweights", "");
		_cweighte = param.getString("cartweighte", "");
		//抢货设置是否开启
		status = param.getString("status", "0");
		//货源地ID
		_srcids = param.getString("srcids", "");
		//目的地ID
		_destids = param.getString("destids", "");
		
		//车型ID
		_cartypeid = param.getString("cartypeid", "");
		
		
		
		// Logs the whole record through toString after each update.
		LogUl.d("DriverGrabGoodsSetData", this.toString());
		
		
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String string) {
		this.status = string;
	}
	
	@Override
	public String toString() {
		return "_scity："+_scity+"\n"+
				 "_ecity："+_ecity+"\n"+
				 "_ctype："+_ctype+"\n"+
				 "_clengths："+_clengths+"\n"+
				 "_clengthe："+_clengthe+"\n"+
				 "_cweights："+_cweights+"\n"+
				 "_cweighte："+_cweighte+"\n"+
				 "status："+status+"\n"+
				 "_srcids："+_srcids+"\n"+
				 "_destids："+_destids+"\n"+
				 "_cartypeid："+_cartypeid;
	}
}
