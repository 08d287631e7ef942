/*
 * Parses the server's JSON envelope for an OkGo request and routes every outcome to an
 * HttpCallback. convertResponse reads code and msg, and any non-zero code or parse failure is
 * thrown as an HttpException that reaches onError. There it is mapped to one of the callback's
 * specialised error methods. Successful data is decoded according to the callback's declared type
 * and posted to the UI thread through toSuccess, so onSuccess is empty and convertResponse returns
 * null. onStart and onFinish also drive the callback's dialog show and dismiss hooks.
 */
package com.velnemex.base.http.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.socks.library.KLog;
import com.velnemex.base.http.HttpException;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.convert.Convert;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.bugly.ToolsBugly;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConverterInfoBase<T> extends AbsCallback<InfoBase<T>> {

    private HttpCallback<T> callback;

    private Type type;

    @Override
    public void onSuccess(Response<InfoBase<T>> response) {
    }

    @Override
    public void onError(Response<InfoBase<T>> response) {
        super.onError(response);
        // Starts from the HTTP status and message. If the failure is an HttpException thrown by
        // convertResponse, its server code and msg replace them, e.g. a body with code 101001 ends
        // in onErrorNeedLogin.
        int code = response.code();
        String msg = response.message();
        Throwable throwable = response.getException();
        if (throwable instanceof HttpException) {
            code = ((HttpException) throwable).getCode();
            msg = throwable.getMessage();
        }
        KLog.e(code + "异常" + msg + throwable);
        //下面四个异常，再统一下处理吧
        if (101001 == code) callback.onErrorNeedLogin(code, msg);
        else if (101002 == code) callback.onErrorNeedRefresh(code, msg);
        else if (402001 == code) callback.onErrorNeedApprove(code, msg);
        else if (404001 == code) callback.onErrorNeedWithdrawPassword(code, msg);
        else
            callback.onError(code, msg, throwable);
    }

    @Override
    public void onStart(final Request<InfoBase<T>, ? extends Request> request) {
        super.onStart(request);
        callback.onStart(request);
        // The callback's dialog hook runs after its onStart and is paired with onDialogDismiss in
        // onFinish.
        callback.onDialogShow();
        try {
            // The request URL and parameters are logged on a separate thread. A parameter string
            // of 1024 characters or more is left out of the log line.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpParams params = request.getParams();
                    L.e(request.getUrl() + "__" + (params.toString().length() < 1024 ? params.toString() : ""));
                }
            }).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onDialogDismiss();
        callback.onFinish();
    }

    /**
     * callback must be non-null. Its getType() is read once here and decides how the data field is
     * decoded.
     */
    public ConverterInfoBase(HttpCallback<T> callback) {
        this.callback = callback;
        this.type = callback.getType();
    }

    @Override
    public InfoBase<T> convertResponse(okhttp3.Response response) throws Throwable {
        // The body can be read only once, so the raw text is kept for both parsing and the error
        // logs.
        String json = response.body().string();
        KLog.e(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws JSONException when code is missing or not numeric, which ends in the
            // parse-failure HttpException below. msg falls back to a fixed text when absent.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("msg", "服务端没返回消息");
            if (0 != code) {
                throw new HttpException(code, msg);
            } else {
                // An envelope with fewer than three keys, e.g. only code and msg, succeeds with
                // null data.
                if (jsonObject.length() < 3) {//只有code msg两个数据，是无效操作
                    toSuccess(code, msg, null);
                } else if (null == type || String.class == type) {//没有类型或是string，就直接返回吧
                    toSuccess(code, msg, (T) jsonObject.getString("data"));
                } else if (JSONObject.class == type) {//是JSONObject，就再取data给返回
                    toSuccess(code, msg, (T) jsonObject.getJSONObject("data"));
                } else if (JSONArray.class == type) {//是JSONArray，就再取data给返回
                    toSuccess(code, msg, (T) jsonObject.getJSONArray("data"));
                } else {
                    // Any other type is decoded by Gson from the data field's text. A mismatch
                    // raises JsonSyntaxException, which is handled like a JSON error.
                    toSuccess(code, msg, new Gson().fromJson(jsonObject.getString("data"), type));
                }
            }
        } catch (JSONException e) {
            Log.e("数据处理", "解析出错！\n" + json, e);
            ToolsBugly.postCatch(e);
            throw new HttpException(123456, "解析服务端返回的数据出错啦！");
        } catch (JsonSyntaxException e) {
            Log.e("数据处理", "解析出错\n" + json, e);
            ToolsBugly.postCatch(e);
            throw new HttpException(123456, "解析服务端返回的数据出错啦！");
        }
        // Success reaches the callback only through toSuccess, so the value OkGo passes to
        // onSuccess is always null.
        return null;
    }

    private void toSuccess(final int code, final String msg, final T data) {
        // callback.onSuccess runs on the UI thread, whatever thread convertResponse was called on.
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(code, msg, data);
            }
        });
    }

    /**
     * Serialises the envelope's data with Convert.toJson and reparses that text into a Gson tree.
     */
    private JsonElement getJsonElement(InfoBase result) {
        return new JsonParser().parse(Convert.toJson(result.getData()));
    }

}
