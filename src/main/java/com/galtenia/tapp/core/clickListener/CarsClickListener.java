/*
 * Callback interface whose single method receives car length, type and weight strings.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 车辆长度、车型、载重
 */

public interface CarsClickListener {
    public void CarsClickListener(String carLength , String carType, String carWeight);
}
