package com.galtenia.tapp.network;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.refactor.network.entity.gson.main.DriverInfoBean;

   class NyManage$81 extends TypeToken<DriverInfoBean> {
    final /* synthetic */ NyManage this$0;

    NyManage$81(NyManage nyManage) {
        this.this$0 = nyManage;
    }
}
