/*
 * Keeps app data in one private SharedPreferences file, where every value is stored as a string.
 * Strings, numbers and booleans use String.valueOf, other objects become Gson JSON, Serializable
 * objects become Java-serialized bytes URL-encoded into text, and Parcelables become Base64 of the
 * marshalled Parcel. Reads parse the string back, taking the target type from the runtime class of
 * the supplied default. Each method that reads or writes the store first calls init, which also
 * reassigns the static sp. Most writes go through SPCompat. Overloads without a Context use the
 * application context from CoreApp.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.Gson;
import com.galtenia.tapp.core.CoreApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 保存数据的工具类，底层使用的是SharedPreferences保存
 */
public class SPUtils {
    public static final String FILE_NAME = "NiuYunDriver_Cache";
    /**
     * Reassigned on every init call and by the constructor; the static methods use the value init
     * returns.
     */
    public static SharedPreferences sp;
    /**
     * Set only by the constructor; the static methods create their own editors.
     */
    public SharedPreferences.Editor editor;

    public static SharedPreferences init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp;
    }

    public SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static <E> void put(String key, E value) {
        put(CoreApp.getAppContext(), key, value);
    }

    public static <E> E get(String key, E defaultValue) {
        return get(CoreApp.getAppContext(), key, defaultValue);
    }

    /**
     * 写入String字符串到SharedPreferences文件中
     *
     * @param key
     * @param value
     */
    public static <E> void put(Context context, String key, E value) {
        //得到sharedPreferences的编辑对象
        SharedPreferences sp = init(context);
        SharedPreferences.Editor edit = sp.edit();
        //判断value是属于哪种类型
        if (value instanceof String
                || value instanceof Integer
                || value instanceof Boolean
                || value instanceof Float
                || value instanceof Long
                || value instanceof Double) {
            // Numbers and booleans are stored as text, e.g. Integer 42 becomes "42". get must
            // therefore be given a default of the same type to parse the value back.
            edit.putString(key, String.valueOf(value));
        } else {
            Gson gson = new Gson();
            // Any other value goes through Gson, including null, which is stored as the JSON text
            // null.
            String json = gson.toJson(value);
            edit.putString(key, json);
        }

        SPUtils.SPCompat.apply(edit);

    }

    /**
     * 获取String字符串到SharedPreferences文件中
     *
     * @param key
     * @return 返回保存到值
     */
    public static <E> E get(Context context, String key, E defaultValue) {
        //得到sharedPreferences的对象
        SharedPreferences sp = init(context);
        // The default is turned into text so one parsing path serves both a missing and a present
        // key. Example: a missing key with default 0 reads "0", which gives Integer 0. Text that
        // is not a number makes the Integer, Float, Long and Double parsing throw
        // NumberFormatException.
        String value = sp.getString(key, String.valueOf(defaultValue));
        if (defaultValue instanceof String) {
            return (E) value;
        } else if (defaultValue instanceof Integer) {
            return (E) Integer.valueOf(value);
        } else if (defaultValue instanceof Boolean) {
            return (E) Boolean.valueOf(value);
        } else if (defaultValue instanceof Float) {
            return (E) Float.valueOf(value);
        } else if (defaultValue instanceof Long) {
            return (E) Long.valueOf(value);
        } else if (defaultValue instanceof Double) {
            return (E) Double.valueOf(value);
        } else {
            Gson gson = new Gson();
            // Objects are parsed with Gson into the default's runtime class, so the default must
            // not be null. A missing key parses the default's own JSON and returns a new copy of
            // it.
            return gson.fromJson(value, (Type) defaultValue.getClass());
        }
    }

    /**
     * 移除key对应的值
     *
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = init(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        SPCompat.apply(edit);
    }

    /**
     * 清除所有数据
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        SharedPreferences sp = init(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        SPCompat.apply(edit);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context 上下文
     * @param key     键
     * @return 是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = init(context);
        return sp.contains(key);
    }

    public static boolean contains(String key) {
        return contains(CoreApp.getAppContext(), key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context 上下文
     * @return 所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = init(context);
        return sp.getAll();
    }

    public static void saveObject(String key, Object value) {
        put(key, value);
    }

    /**
     * The default comes from the class's no-argument constructor. Any failure, including one
     * thrown inside get, is printed and returns null.
     */
    public static <T> T readObject(String key, Class<T> clazz) {
        try {
            return get(key, clazz.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SPCompat {
        /**
         * Looked up once, when SPCompat is first used.
         */
        private static final Method S_APPLY_METHOD = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds only public methods; a null result makes apply fall back to
                // commit.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            // apply writes in the background. commit, used when the method was not found or the
            // reflective call throws, writes at once.
            try {
                if (S_APPLY_METHOD != null) {
                    S_APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (Exception e) {

            }
            editor.commit();
        }
    }

    //  ------  保存序列化的对象 start   -----------------------------
    public static <O> void saveSerializeObject(String name, O object) {
        SharedPreferences preferences = init(CoreApp.getInstance().getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        // serialize returns an empty string when writing throws, e.g. for an object that is not
        // Serializable. In that case nothing is stored and any earlier value under name stays.
        String serialized = serialize(object);
        if (serialized.isEmpty()) {
            return;
        }
        editor.putString(name, serialized);
        SPCompat.apply(editor);
    }

    public static <O> O getSerializeObject(String name, O object) {
        SharedPreferences preferences = init(CoreApp.getInstance().getApplicationContext());
        // A missing key serializes the default object so it decodes through the same path and
        // comes back as a copy. A decode failure prints the trace and leaves result null.
        String serialized = preferences.getString(name, serialize(object));
        O result = null;
        try {
            // URL解码
            String deString = URLDecoder.decode(serialized, "UTF-8");
            // 读取字节
            ByteArrayInputStream bais = new ByteArrayInputStream(deString.getBytes("ISO-8859-1"));
            // 封装到流
            ObjectInputStream ois = null;
            // The ObjectInputStream constructor reads the stream header, so text that is not
            // serialized data fails here with an IOException.
            ois = new ObjectInputStream(bais);
            // 反序列化并强转为目标类型
            result = (O) ois.readObject();
            ois.close();
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将一个可序列化的obj序列化成String字符串
     *
     * @param obj
     * @return
     */
    private static <O> String serialize(O obj) {
        // Turns the object's serialized bytes into text, one ISO-8859-1 char per byte, which maps
        // every byte value one to one. It then URL-encodes that text; getSerializeObject undoes
        // both steps in reverse order.
        String serialStr = "";
        try {
            // 创建字节输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 创建序列化输出流
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // 输出序列化的对象
            oos.writeObject(obj);
            // 转换成字符串
            serialStr = bos.toString("ISO-8859-1");
            // URL编码
            serialStr = URLEncoder.encode(serialStr, "UTF-8");
            oos.close();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return serialStr;
    }

    // ---- 保存序列化的对象 end ---------------------------

    //<editor-fold desc="---------- 保存parcel/parcelable">
    public static String marshall(Parcelable p) {
        // Uses a pooled Parcel and recycles it after copying out the raw bytes; Base64 makes the
        // bytes storable as a string.
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        p.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Parcel unmarshall(byte[] bytes) {
        // The returned Parcel is rewound to 0 so fields read in writeToParcel order; it comes from
        // the pool and now belongs to the caller.
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    public static void saveParcelableObject(String name, Parcelable p) {
        SharedPreferences preferences = init(CoreApp.getInstance().getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, marshall(p));
        // Calls apply directly rather than through SPCompat.
        editor.apply();
    }

    public static Parcel getParcelableObject(String name, Parcelable defaultP) {
        SharedPreferences preferences = init(CoreApp.getInstance().getApplicationContext());
        // A missing key falls back to marshalling defaultP, so a readable Parcel comes back even
        // for a new key.
        String productBase64 = preferences.getString(name, marshall(defaultP));
        return unmarshall(Base64.decode(productBase64, Base64.DEFAULT));
    }
    //</editor-fold>
}
