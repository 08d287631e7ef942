/*
 * Holds service keys as non-final statics, so they can be reassigned at runtime; Face_API and
 * OCR_API start with the same value.
 */
package com.galsara.sdk.config;

import com.galsara.sdk.bean.KeepClass;

@KeepClass
public class KeyConfig {

    public static String Face_API = "ZX0017";
    public static String MAP_BAIDU_KEY = "";
    public static String OCR_API = "ZX0017";
    public static String MAP_GAODE_KEY = "";

    public static String OCR_JUNYU_KEY = "";
}
