/*
 * Base reactive subscriber for SDK calls: it shows a loading dialog on start when asked, hands
 * each emitted item to onSuccess as a String, and maps every error to a message and a string code
 * passed to onFailure before calling onComplete. Subclasses override onSuccess and onFailure; the
 * base versions only dismiss the dialog.
 */
package com.galsara.sdk.http;

import android.content.Context;

import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.http.base.ApiException;
import com.galsara.sdk.utils.NetworkUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiSubscriber extends DisposableSubscriber {

    private boolean showDialog;
    private Context context;

    /**
     * Codes reported to onFailure; the expired-login, server-message and busy values are also
     * compared against the codes carried by ApiException.
     */
    String errorCodeGeneric = "-1";
    String errorCodeCancel = "-2";
    String errorCodeUnknown = "-3";
    String errorCodeBusy = "-4";
    String errorCodeNoNetwork = "-5";
    String errorCodeTimeout = "-6";
    String errorCodeLoginExpired = "-7";
    String errorCodeServerMessage = "-8";


    /**
     * @param context    上下文
     * @param showDialog 是否显示弹框（不显示弹出时不用传context）
     */
    public ApiSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            ShowUtils.showDialogLoading(context);
        }
    }

    @Override
    public void onNext(Object t) {
        // The cast assumes each item is a String; any other type throws ClassCastException here.
        onSuccess((String) t);
    }

    @Override
    public void onComplete() {
        if (showDialog) {
            ShowUtils.disDialogLoading();
        }
    }

    public void onSuccess(String t) {
        if (showDialog) {
            ShowUtils.disDialogLoading();
        }
    }

    public void onFailure(String errorMsg, String errorCode) {
        if (showDialog) {
            ShowUtils.disDialogLoading();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();

        // Connectivity is checked first, so with no network every error, even an ApiException,
        // reports the no-network code.
        if (!NetworkUtils.isNetworkAvailable()) {
            onFailure("ERROR:网络不可用", errorCodeNoNetwork);
        } else if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            if (errorCodeLoginExpired.equals(e.getCode())) {
                onFailure("登录状态失效", e.getCode());
            } else if (errorCodeServerMessage.equals(e.getCode())) {
                onFailure(e.getMessage(), e.getCode());
            } else if (errorCodeBusy.equals(e.getCode())) {
                onFailure("ERROR:操作繁忙，请稍后重试", e.getCode());
            } else {
                // Other server codes pass through with the exception's own message.
                onFailure(throwable.getMessage(), e.getCode());
            }
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // HTTP 401 is reported with the expired-login code, the same code an ApiException
            // carrying -7 produces.
            if (httpException.code() == 401) {
                onFailure("登录状态失效", errorCodeLoginExpired);
            } else if (httpException.code() == 500) {
                onFailure("ERROR:服务器异常，请稍后重试", errorCodeGeneric);
            } else {
                onFailure("ERROR:连接服务器失败，请稍后再试", errorCodeGeneric);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            onFailure("ERROR:连接服务器超时，请稍后再试", errorCodeTimeout);
        } else {
            onFailure("ERROR:连接服务器失败，请稍后再试", errorCodeGeneric);
        }
        // A stream that ends in onError never calls onComplete itself, so it is called here to run
        // its dialog dismissal after onFailure.
        onComplete();
    }
}
