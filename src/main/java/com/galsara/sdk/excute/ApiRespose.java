/*
 * Holds a flat string map of response fields and turns it into a typed Key object.
 * Excute.getKeyRespose fills the map with putParam. newKey then reflectively builds the requested
 * Key subclass and passes this holder to its constructor, so the Key can read values through
 * getParam.
 */
package com.galsara.sdk.excute;

import android.support.v4.util.ArrayMap;

import com.galsara.sdk.AppService;
import com.galsara.sdk.excute.respose.Key;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ApiRespose {

    private Map<String, String> params = new ArrayMap<>();

    protected void putParam(String key, String val) {
        params.put(key, val);
    }

    protected boolean hasParam(String key){
        // A key mapped to null counts as absent.
        return params.get(key) != null;
    }

    public Map<String, String> getParams() {
        return params;
    }
    public String getParam(String key) {
        // A missing key yields an empty string rather than null.
        return hasParam(key) ? params.get(key):"";
    }
    public String toJson2() {
        // An empty map serializes to an empty string, not to an empty JSON object.
        return isEmpty() ? "" : AppService.getGson().toJson(params, Map.class);
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }
    public <T extends Key> T newKey(Class<T> clazz) {
        try {
            // Only classes whose simple name starts with Key are accepted; any other class throws
            // at once.
            if(clazz.getSimpleName().startsWith("Key")){
                return clazz.getConstructor(ApiRespose.class).newInstance(this);
            }else{
                throw new RuntimeException("****************您正在请求一个非法返回参数类,请联系开发人员！************");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("****************尚未定义此接口,请联系开发人员！************");
    }
}
