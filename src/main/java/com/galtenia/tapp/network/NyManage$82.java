package com.galtenia.tapp.network;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.bean.DriverDeatisInfo;

/**
 * 司机详情
 */
   class NyManage$82 extends TypeToken<DriverDeatisInfo> {
    final /* synthetic */ NyManage this$0;

    NyManage$82(NyManage nyManage) {
        this.this$0 = nyManage;
    }
}
