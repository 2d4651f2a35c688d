package com.galtenia.tapp.core.clickListener;

/**
 * 车牌头+车牌号+手机号+模板
 */

public interface CarClickListener {
    /**
     * Callback receiving plate prefix, plate number, phone, template and conno, all as strings.
     */
    public void CarClickListener(String carno1 , String carno2, String ctel, String model, String conno);
}
