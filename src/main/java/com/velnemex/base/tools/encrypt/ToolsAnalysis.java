package com.velnemex.base.tools.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 接口数据解析：服务端以 base64 传的网页内容
 */
public class ToolsAnalysis {

    /** base64 解码为 UTF-8 文本；空或不是 base64 时返回空字符串 */
    public static String base64Analysis(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
