/*
 * Creates an instance of one generic type argument of an object's superclass by calling its
 * no-argument constructor.
 */
package com.yr.wifiyx.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数创建 presenter / model，原始类型的子类得到 null
 */
class TUtil {
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, int i) {
        // Only the direct superclass is inspected. A subclass of a concrete subclass therefore
        // sees a plain Class here and gets null.
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
