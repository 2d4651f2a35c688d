package com.galtenia.tapp.core.clickListener;

/**
 * 车长+车型+车型id+整车零担+关键字
 */

public interface CarClickListener {
    /**
     * Callback receiving the picked car lengths, car types and car type ids, the classification
     * ("" any, "1" full load, "2" part load) and the keyword, all as strings.
     */
    public void CarClickListener(String carLength , String carType, String carTypeId, String carClassify, String keyword);
}
