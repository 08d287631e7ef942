/*
 * Static JSON helpers that all share one Gson instance. The instance lives in a holder class, so
 * it is created when first used and reused by every fromJson and toJson call. The two formatJson
 * methods parse JSON into a tree and re-serialize it with JsonConvertor; on any failure, the
 * String version returns its input unchanged, while the Object version returns the exception
 * message.
 */
package com.velnemex.base.http.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * 单例Gson
     */
    private static class GsonHolder {

        /**
         * Initialized when GsonHolder is first accessed; JVM class initialization makes that
         * happen once, even across threads.
         */
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return Convert.GsonHolder.gson;
    }

    public static <T> T fromJson(final String json, final Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(final String json, final Type typeOfT) {
        // Unchecked cast to the caller's expected type; a mismatch surfaces only where the result
        // is used.
        return (T) create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(final JsonReader reader, final Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(final Reader json, final Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(final Reader json, final Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(final Object src) {
        return create().toJson(src);
    }

    public static String toJson(final Object src, final Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * 格式化json
     */
    public static String formatJson(final String bodyString) {
        try {
            // Any parse or format error falls back to the unmodified input string.
            JsonElement el = new JsonParser().parse(bodyString);
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            return bodyString;
        }
    }

    /**
     * 格式化json
     */
    public static String formatJson(final Object obj) {
        try {
            // Serializes the object with the shared Gson first, then parses that text back into a
            // tree for formatting.
            JsonElement el = new JsonParser().parse(toJson(obj));
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

}
