package com.velnemex.base.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON解析工具类，用于解析JSON数据为javabean对象。
 * 可以把json串直接解析成javabean的List集合。<br>
 * 使用范例：<br>
 * List<Person> persons = GsonUtils.parseJSONArray(jsonStr, new<br>
 * TypeToken<List<Person>>() {}.getType());<br>
 */
public final class GsonUtils {

    public static Context context;
    private GsonUtils() {
    }

    /**
     * 把JSON串解析为List对象, Type填入 new TypeToken<List<要解析的类名>>() {}.getType()
     *
     * @param jsonStr
     * @param type
     * @return
     * @throws JsonSyntaxException
     */
    public static <T> T parseJSONArray(String jsonStr, Type type) throws JsonSyntaxException {
        return new Gson().fromJson(jsonStr, type);
    }

    /**
     * 把JSONObject对象解析为Javabean对象，解析失败返回null
     *
     * @param jsonStr
     * @param c
     * @return
     */
    public static <T> T parseJSON(String jsonStr, Class<T> c) {
        Gson gson = new Gson();
        T bean = null;
        try {
            bean = gson.fromJson(jsonStr, c);
        } catch (JsonSyntaxException e) {
        }
        return bean;
    }

}
