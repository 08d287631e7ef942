// Stand-in for Alipay's share SDK (com.alipay.share.sdk): Alipay's answer, carried in a Bundle;
// errCode is one of ErrCode.
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {

    public static final String KEY_ERR_CODE = "_alipay_resp_errcode";

    public int errCode;
    public String errStr;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString("_alipay_resp_errstr", errStr);
        bundle.putString("_alipay_resp_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString("_alipay_resp_errstr");
        transaction = bundle.getString("_alipay_resp_transaction");
    }
}
