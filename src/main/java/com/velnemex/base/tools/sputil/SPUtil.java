package com.velnemex.base.tools.sputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取（文件名为应用包名，推送模块按包名读取）：值按默认值的类型读取，列表以 json 保存
 */
public class SPUtil {

    private static Context context;

    public static void initContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static SharedPreferences getSp() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** 保存，按值的类型存（String、Integer、Boolean、Float、Long，其它存为字符串） */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** 读取，类型与默认值相同；没保存过时返回默认值 */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** 保存列表，元素的类名另存在 tag + "_type" 下，读取时按它还原元素 */
    public static <T> void setDataList(String tag, List<T> list) {
        Object first = list == null || list.isEmpty() ? null : list.get(0);
        getSp().edit().putString(tag, new Gson().toJson(list == null ? new ArrayList<T>() : list))
                .putString(tag + "_type", first == null ? null : first.getClass().getName()).apply();
    }

    /** 读取列表，元素类型与保存时相同；没保存过时返回空列表 */
    public static List<?> getDataList(String tag) {
        String json = getSp().getString(tag, null);
        String type = getSp().getString(tag + "_type", null);
        Type listType = List.class;
        try {
            if (type != null) {
                listType = TypeToken.getParameterized(List.class, Class.forName(type)).getType();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        List<?> list = json == null ? null : (List<?>) new Gson().fromJson(json, listType);
        return list == null ? new ArrayList<>() : list;
    }
}
