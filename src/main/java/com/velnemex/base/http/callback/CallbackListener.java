/*
 * Callbacks for one HTTP request whose body is wrapped in an InfoBase envelope: lifecycle, success
 * data, generic errors, server-directed error categories, and progress-dialog control.
 */
package com.velnemex.base.http.callback;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.info.InfoBase;

public interface CallbackListener<T> {

    /**
     * Receives the request before it runs; implementations can keep it in order to re-execute it
     * later.
     */
    void onStart(final Request<InfoBase<T>, ? extends Request> request);

    void onFinish();

    void onSuccess(int code, String msg, T data);

    void onError(int code, String msg, Throwable throwable);

    void onErrorNeedLogin(int code, String msg);

    void onErrorNeedApprove(int code, String msg);

    void onErrorNeedRefresh(int code, String msg);

    void onErrorNeedWithdrawPassword(int code, String msg);

    void onErrorNeedFinish();

    void onDialogShow();

    void onDialogDismiss();

}
