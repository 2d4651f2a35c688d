/*
 * Callback interface with one method receiving a car length string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 车辆长度
 */

public interface CarLengthClickListener {
    public void CarLengthClickListener(String carLen);
}
