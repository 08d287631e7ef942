package com.galsara.sdk.utils.encrypt;

import android.util.Base64;

public class Base64Utils {
    /** 字节转为不换行的 Base64 **/
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
