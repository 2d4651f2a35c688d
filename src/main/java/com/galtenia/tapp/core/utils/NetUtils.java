/*
 * Saves the shared reference data as one PublicData object under the SPUtils key "publicData" and
 * reads single lists back from it. setPublicData logs and saves the object; every getter re-reads
 * the whole object from SPUtils, stores it in the static mPublicData, and returns one of its
 * lists, such as cities, car lengths, car types, goods types, units, handling, payment methods or
 * remarks. Getters therefore see the latest save and depend on setPublicData having stored that
 * key first.
 */
package com.galtenia.tapp.core.utils;

import com.orhanobut.logger.Logger;
import com.galtenia.tapp.core.bean.CityBean;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.widget.SPUtils;

import java.util.List;

/*
   返回的公共数据
 */
public class NetUtils {

    //公共数据
    private static PublicData mPublicData = new PublicData();

    //存储公共数据
    public static void setPublicData(PublicData publicData){
        Logger.d(publicData);
        SPUtils.saveObject("publicData",publicData);
    }

    //得到公共数据
    public static List<CityBean> getPublicDataForCity(){
        // The initial new PublicData() is overwritten by whatever readObject returns, so the
        // getters never fall back on it.
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getCity();
    }

    public static List<CityBean> getPublicDataForCity2(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getCity2();
    }

    public static List<String> getPublicDataForCarLen(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getCarlentype();
    }

    public static List<PublicData.CartypeBean> getPublicDataForCarType(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getCartype();
    }

    public static List<PublicData.GoodstypeBean> getPublicDataForGoodType(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getGoodstype();
    }

    public static List<String> getPublicDataForUnit(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getUnit();
    }

    public static List<PublicData.HandlingBean> getPublicDataForHandling(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getHandling();
    }

    public static List<PublicData.PayMethodBean> getPublicDataForPayMethod(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getPayMethod();
    }

    public static List<String> getPublicDataForRemark(){
        mPublicData = SPUtils.readObject("publicData",PublicData.class);
        return mPublicData.getRemark();
    }
}
