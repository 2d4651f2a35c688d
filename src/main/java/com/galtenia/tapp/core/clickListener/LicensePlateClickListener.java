/*
 * Callback interface with one method receiving a license plate string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 车牌号
 */

public interface LicensePlateClickListener {
    public void LicensePlateClickListener(String licensePlate);
}
