/*
 * Holds a callback interface that reports a position and a view position.
 */
package com.galtenia.tapp.util;

public class MyInterface {
    /**
     * 用于Adapter回调情况
     */
    public interface AdapterCallBack{
       void callBack(int position, int viewPosition);
    }
}
