/*
 * Small helpers that compare a message event's tag with a string or with a class's fully qualified
 * name, and that read the first type argument a class passes to its generic superclass.
 */
package com.galtenia.tapp.refactor.util;

import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 常用的小工具
 */
public class FastUtil {

    /**
     * 事件的 TAG 是否为该类的类名
     */
    public static boolean isItTAG(MessageEvent event, Class<?> cls) {
        return isItTAG(event, cls.getName());
    }

    /**
     * 事件的 TAG 是否为 tag
     */
    public static boolean isItTAG(MessageEvent event, String tag) {
        // Gives false for a null event or a null tag, and also for a null TAG on the event, since
        // equals is called on tag.
        return event != null && tag != null && tag.equals(event.getTAG());
    }

    /**
     * 对象的类所声明的父类的第一个泛型参数
     */
    public static Type getGenericSuperclass(Object o) {
        Type type = o.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Only the first argument is returned: for a class declared as Foo extends
            // Base<String, Integer> this gives String.
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // A superclass with no type arguments gives Object.
        return Object.class;
    }
}
