/*
 * Key names under which a goods search's filters are stored: start and end addresses with their
 * ids, a keyword, and lower and upper bounds for vehicle length and load.
 */
package com.galtenia.tapp.base.driver;

public class SearchGoodInfo {

    /**
     * SP参数
     */
    public static final String STAR_ADDRESS = "starAddress";
    public static final String END_ADDRESS = "endAddress";
    public static final String STAR_ADDRESS_ID = "starAddress_Id";
    public static final String END_ADDRESS_ID = "endAddress_Id";
    public static final String KEYWORD_STR = "keywordStr";
    /**
     * 车长参数
     */
    public static final String CAR_LENGTH_START = "carLengthStart";
    public static final String CAR_LENGTH_END = "carLengthEnd";
    /**
     * 载重参数
     */
    public static final String CAR_WEIGHT_START = "carWeightStart";
    public static final String CAR_WEIGHT_END = "carWeightEnd";

}
