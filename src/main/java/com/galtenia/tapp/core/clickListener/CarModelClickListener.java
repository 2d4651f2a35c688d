/*
 * Callback interface with one method receiving two strings, carType and carVPL.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 车型+排量
 */

public interface CarModelClickListener {
    public void CarModelClickListener(String carType, String carVPL);
}
