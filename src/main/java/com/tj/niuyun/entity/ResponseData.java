/*
 * Generic envelope for server replies, holding a status code, a message and a typed data payload.
 */
package com.tj.niuyun.entity;

/**
 * 服务器返回的数据
 */
public class ResponseData<T>{
    public int code;
    public String msg;
    public T data;
}
