/*
 * Turns in-app route URLs into page identifiers. isHttp tells web links from other schemes.
 * getRouteIdentify strips the first matching Info.ROUTE_BASE prefix and any query string.
 * getActivityEnum maps that identifier to a WebIdentifyName constant, and getActivityPath returns
 * that constant's getName(). Lookup failures in the last three methods end as "" or null rather
 * than a thrown exception.
 */
package com.velnemex.base.user.web;

import android.text.TextUtils;
import android.util.Log;

import com.velnemex.base.port.Info;

public class WebRoute {

    /**
     * 是否 http 跳转
     */
    public static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 获取标识码
     */
    public static String getRouteIdentify(String url) {
        try {
            // Prefixes are tried in array order and the first one the URL starts with wins, so a
            // shorter prefix listed before a longer one with the same start shadows it.
            for (String s : Info.ROUTE_BASE) {
                if (url.startsWith(s)) {
                    if (url.contains("?")) {
                        // Cuts from the end of the prefix up to the first '?': prefix P and URL
                        // P+"Home?id=1" give "Home". A '?' inside the prefix makes substring
                        // throw, and the catch turns that into "".
                        return url.substring(s.length(), url.indexOf("?"));
                    } else {
                        return url.substring(s.length());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("wannoo", "跳转指令获取失败！");
        }
        // Reached when no prefix matches or on any exception, so callers treat "" as not a route.
        return "";
    }

    /**
     * 根据路径获取跳转页面
     */
    public static String getActivityPath(String url) {
        String reval = "";

        try {
            // A null result from getActivityEnum throws here and is swallowed, so an unknown route
            // yields "".
            reval = getActivityEnum(url).getName();
        } catch (Exception e) {

        }

        return reval;
    }

    public static WebIdentifyName getActivityEnum(String url) {
        WebIdentifyName reval = null;

        try {
            String strIdentify = getRouteIdentify(url);
            if (!TextUtils.isEmpty(strIdentify)) {
                // valueOf needs an exact, case-sensitive constant name; an unknown identifier
                // throws IllegalArgumentException, which is logged below and leaves null.
                reval = WebIdentifyName.valueOf(strIdentify);
            }
        } catch (Exception e) {
            Log.e("wannoo", "根据路径（" + url + "）跳转页面失败", e);
        }

        return reval;
    }

}
