/*
 * Three lists of id/name pairs read from the JSON keys GoodsType, WeightType and QuickMemo, all
 * using the nested UnitT shape.
 */
package com.galtenia.tapp.base.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnitsData {

    @SerializedName("GoodsType")
    public List<UnitT> goodsType;

    @SerializedName("WeightType")
    public List<UnitT> weightType;

    @SerializedName("QuickMemo")
    public List<UnitT> quickMemo;

    public static class UnitT {
        public String id;
        public String name;
    }


}
