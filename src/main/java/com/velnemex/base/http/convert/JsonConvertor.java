package com.velnemex.base.http.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 带缩进格式输出的 Gson，用于格式化json
 */
public class JsonConvertor {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static Gson getInstance() {
        return GSON;
    }
}
