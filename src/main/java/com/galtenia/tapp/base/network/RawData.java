package com.galtenia.tapp.base.network;

public class RawData {
    public Integer code; //状态码
    public String msg; //错误信息
    public String data; //json数据
}
