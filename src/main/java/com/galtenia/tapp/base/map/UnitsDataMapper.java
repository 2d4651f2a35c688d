/*
 * Turns a raw server reply into a typed result inside an RxJava map step. A non-zero code becomes
 * an ApiException. Otherwise the data string is decrypted with Des3, using KEY_SEED joined to the
 * request's random value, then logged and parsed with Gson.
 */
package com.galtenia.tapp.base.map;

import com.google.gson.Gson;
import com.galtenia.tapp.base.network.ApiException;
import com.galtenia.tapp.base.network.MapToMap;
import com.galtenia.tapp.base.network.RawData;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.util.BaseUtils;
import com.galtenia.tapp.util.Des3;

import java.lang.reflect.Type;

import rx.functions.Func1;

/**
 * 解密返回数据并转换为目标对象
 *
 * @param <R> 目标对象类型
 */
public class UnitsDataMapper<R> implements Func1<RawData, R> {
    private final Class<R> rClass;
    private final Type type;
    private final String random;
    private final String mMethod;

    /**
     * rand must be the same value MapToMap.toMap used for the request, because the decryption key
     * is built from it.
     */
    public UnitsDataMapper(String method, String rand, Class<R> rClass, Type rtype) {
        this.rClass = rClass;
        random = rand;
        type = rtype;
        mMethod = method;
    }


    @Override
    public R call(RawData rp) {
        // A null code counts as success, just like 0. This check sits outside the try, so
        // ApiException reaches the subscriber unwrapped.
        if (rp.code != null && rp.code != 0) throw new ApiException(rp.code, rp.msg);
        R nRr = null;
        try {
            String datain = rp.data;
            if (datain == null) {
                // A reply without data yields a null result.
                nRr = null;
            } else {
                String key = MapToMap.KEY_SEED + random;
                String dataout = Des3.decode(key, datain);
                LogUl.d("Retrofit_cyz", "输出：" + mMethod + ":\n" + BaseUtils.printJson(dataout));

                Gson gson = new Gson();
                // rClass takes priority over type; with neither set, the text is parsed as a JSON
                // string and cast, so R should then be String.
                if (rClass != null) nRr = gson.fromJson(dataout, rClass);
                else if (type != null) nRr = gson.fromJson(dataout, type);
                else nRr = (R) gson.fromJson(dataout, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Decryption and parse failures are rethrown unchecked so they reach the subscriber's
            // onError.
            throw new RuntimeException(e);
        }
        return nRr;
    }

}
