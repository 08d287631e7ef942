/*
 * Turns the body of an OkHttp response into a typed object for an OkGo request. convertResponse
 * picks the target type: first the Type given at construction, then the Class, and otherwise the
 * type argument of a subclass's generic superclass. It then hands off to one of three parsers.
 * parseClass reads String, JSONObject and JSONArray targets as whole text and anything else
 * through Convert.fromJson. parseParameterizedType unwraps InfoBase envelopes and turns a nonzero
 * code into an exception, and parseType streams any other Type kind. A resolved type is stored in
 * the type field, so later calls skip the reflection step.
 */
package com.velnemex.base.http.convert;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.info.InfoBaseNoData;
import com.velnemex.base.tools.L;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonConvert<T> implements Converter<T> {

    private Class<T> clazz;
    /**
     * Set by the Type constructor or filled in lazily by convertResponse; once non-null it takes
     * precedence over clazz.
     */
    private Type type;

    /**
     * Only usable as an anonymous subclass with a concrete argument, such as new
     * GsonConvert<InfoBase<X>>() {}; otherwise the generic superclass is a plain Class and the
     * ParameterizedType cast in convertResponse throws ClassCastException.
     */
    public GsonConvert() {

    }

    public GsonConvert(final Type type) {
        this.type = type;
    }

    public GsonConvert(final Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(final Response response) throws Throwable {
        if (response.body() == null) {
            return null;
        }
        L.e("准备解析__type为空" + (type == null) + "___clazz为空" + (clazz == null));
        if (type == null) {
            if (clazz != null) {
                L.e("class解析第一个");
                return parseClass(response, clazz);
            } else {
                // 1.泛型的实际类型
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }

        // InfoBase<X> is a ParameterizedType, while a plain X is a Class; generic arrays,
        // wildcards and type variables fall through to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);

        } else if (type instanceof Class) {
            L.e("class解析第二个");
            return parseClass(response, (Class<?>) type);

        } else {
            return parseType(response, type);
        }
    }

    private T parseParameterizedType(final Response response, final ParameterizedType type) throws Exception {
        if (type == null) {
            return null;
        }

        final ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        final JsonReader jsonReader = new JsonReader(body.charStream());

        L.e("外部没传进参数时__开始解析内容__" + jsonReader.toString());

        final Type rawType = type.getRawType();// 原始类型，如InfoBase
        final Type typeArgument = type.getActualTypeArguments()[0];// 第一个泛型参数

        L.e("外部没传进参数时__解析__" + rawType + "__" + (rawType != InfoBase.class));

        // 原始类型不是InfoBase时，直接按完整类型解析
        if (rawType != InfoBase.class) {
            // Generic types other than InfoBase, such as List<X>, are bound in one pass and no
            // code check is made.
            T data = Convert.fromJson(jsonReader, type);
            response.close();
            return data;

        } else {
            Gson gson = new Gson();

            // 泛型参数为Void时，按无数据的结构解析
            if (typeArgument == Void.class) {
                // InfoBase<Void> yields only the base part of the envelope, and its code is not
                // checked.
                InfoBaseNoData info = gson.fromJson(jsonReader, InfoBaseNoData.class);
                response.close();
                return (T) info.getBase();

            } else {
                // Parsed with the full type, so the payload is bound to the type argument.
                InfoBase json = gson.fromJson(jsonReader, type);
                response.close();
                final int code = json.getCode();
                // Code 0 is success and returns the whole envelope with its payload; code 123
                // throws with the message alone, and any other code throws with both code and
                // message.
                if (code == 0) {
                    return (T) json;

                } else {
                    String msg = json.getMsg();
                    if (123 == code) {
                        throw new IllegalStateException("错误原因" + msg);
                    } else {
                        throw new IllegalStateException("错误代码：" + code + "，错误信息：" + msg);
                    }
                }
            }
        }
    }

    private T parseClass(final Response response, final Class<?> rawType) throws Exception {
        if (rawType == null) {
            return null;
        }

        final ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        final JsonReader jsonReader = new JsonReader(body.charStream());

        L.e("通过传进来的Class<?>解析数据__解析__" + rawType + "__" + (rawType != InfoBase.class));

        if (rawType == String.class) {
            L.e("rawType == String.class");
            // These three branches read the full body as text through body.string() instead of
            // streaming it with the JsonReader.
            return (T) body.string();

        } else if (rawType == JSONObject.class) {
            L.e("rawType == JSONObject.class");
            return (T) new JSONObject(body.string());

        } else if (rawType == JSONArray.class) {
            L.e("rawType == JSONArray.class");
            return (T) new JSONArray(body.string());

        } else {
            // Any other class is streamed and bound directly, and the response is closed
            // afterwards.
            T data = Convert.fromJson(jsonReader, rawType);
            L.e("通过传进来的Class<?>解析数据__解析__" + data.getClass().toString());
            response.close();
            return data;
        }
    }

    private T parseType(final Response response, final Type type) throws Exception {
        if (type == null) {
            return null;
        }

        final ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        final JsonReader jsonReader = new JsonReader(body.charStream());

        L.e("通过传进来的Type解析数据__解析__" + type.toString() + "__");

        // Follows the same streaming path as the non-InfoBase generic case, then closes the
        // response.
        T data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

}
