package com.galsara.sdk.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {
    /**
     * @return 父类的第一个泛型参数，没有时为 Object.class
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenricType(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) type).getActualTypeArguments();
            if (params.length > 0 && params[0] instanceof Class) {
                return (Class<T>) params[0];
            }
        }
        return (Class<T>) Object.class;
    }
}
