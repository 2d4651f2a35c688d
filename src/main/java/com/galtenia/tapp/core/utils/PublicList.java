package com.galtenia.tapp.core.utils;

import com.galtenia.tapp.core.bean.ChoiceCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds app-wide mutable static lists of ChoiceCityBean entries and customer phone strings, shared
 * by any code that uses the class. The capacity 5 on the history lists only sizes the initial
 * backing array and does not limit how many entries they hold.
 */
public class PublicList {
   public static List<ChoiceCityBean> city = new ArrayList<>(); // 发货城市
   public static List<String> customlist = new ArrayList<>(); //客户电话
   public static List<ChoiceCityBean> cityaddline = new ArrayList<>();//cityaddline送货城市
   public static List<ChoiceCityBean> citydch = new ArrayList<>();//citydch发货城市
   public static List<ChoiceCityBean> cityaddlinehis = new ArrayList<>(5);//cityaddlinehis送货城市历史
   public static List<ChoiceCityBean> citydchhis = new ArrayList<>(5);//citydchhis发货城市历史
   public static List<ChoiceCityBean> historylist = new ArrayList<>(5);//historylist列表历史
}
