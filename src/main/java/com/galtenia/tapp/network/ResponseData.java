package com.galtenia.tapp.network;

public class ResponseData<T> {
    public int code;//状态吗
    public String msg;//消息
    public T data;//响应数据
}
