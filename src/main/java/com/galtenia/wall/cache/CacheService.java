/*
 * Keeps Parcelable values and Parcelable lists in one static, process-wide map keyed by long,
 * shared by all callers. Lists are copied on save and again on load, so callers and the cache
 * never share a list object, though the elements themselves are shared. Saving null removes the
 * key, and stop empties the whole map.
 */
package com.galtenia.wall.cache;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的数据缓存：按 long 键保存 Parcelable 数据和数据列表。
 */
public class CacheService {

    public static final DataCache sDataCache = new DataCache();

    private static String sName;

    public static void start(String name) {
        sName = name;
    }

    public static void stop() {
        sDataCache.deleteAll();
        sName = null;
    }

    public static void saveDataList2Cache(long key, ArrayList<Parcelable> list) {
        sDataCache.put(key, list == null ? null : new ArrayList<Parcelable>(list));
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Parcelable> loadCachedDataList(long key) {
        Object value = sDataCache.get(key);
        // A key holding a non-list value yields null here, and loadCachedParcelableData yields
        // null for a stored list, since ArrayList is not Parcelable.
        return value instanceof ArrayList ? new ArrayList<Parcelable>((ArrayList<Parcelable>) value) : null;
    }

    public static void saveParcelableData2Cache(long key, Parcelable data) {
        sDataCache.put(key, data);
    }

    public static Parcelable loadCachedParcelableData(long key) {
        Object value = sDataCache.get(key);
        return value instanceof Parcelable ? (Parcelable) value : null;
    }

    public static class DataCache {
        private final Map<Long, Object> mData = new HashMap<Long, Object>();

        /**
         * Synchronized on the DataCache instance, so calls from several threads never touch the
         * HashMap at once.
         */
        synchronized void put(long key, Object value) {
            if (value == null) {
                mData.remove(key);
            } else {
                mData.put(key, value);
            }
        }

        synchronized Object get(long key) {
            return mData.get(key);
        }

        public synchronized void deleteAll() {
            mData.clear();
        }
    }
}
