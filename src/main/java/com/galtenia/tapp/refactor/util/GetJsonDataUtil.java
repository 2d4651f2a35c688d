/*
 * Reads the bundled province and city list from a raw JSON resource into district entries with
 * Gson, returning an empty list instead of null or an exception.
 */
package com.galtenia.tapp.refactor.util;

import android.content.Context;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.GDCityEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市列表（res/raw/gd_city.json）
 */
public class GetJsonDataUtil {

    /**
     * try-with-resources closes the stream, and any read or parse failure, such as malformed JSON,
     * ends in the catch with an empty list.
     */
    public static List<GDCityEntity.DistrictsBeanX> getGDCityBeanList(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.gd_city)) {
            List<GDCityEntity.DistrictsBeanX> list = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<List<GDCityEntity.DistrictsBeanX>>() { }.getType());
            // Gson gives null for an empty document, so that case also becomes an empty list.
            return list == null ? new ArrayList<GDCityEntity.DistrictsBeanX>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
