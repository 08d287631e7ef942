/*
 * Auto-auth result carrying two flags: success, and whether to jump to manual review.
 */
package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：自动认证
 * 描述：返回是否自动认证成功,是否跳转人工审核
 */
@KeepClass
public class KeyAutoAuth extends Key {

    boolean isSuccess;
    boolean isJumpManualAuth;

    /**
     * Built without a server response, so the inherited getMaps returns null and isEmpty returns
     * true.
     */
    public KeyAutoAuth(boolean isSuccess, boolean isJumpManualAuth) {
        super(null);
        this.isSuccess = isSuccess;
        this.isJumpManualAuth = isJumpManualAuth;
    }

    /**
     * This form leaves both flags false.
     */
    public KeyAutoAuth(ApiRespose respose) {
        super(respose);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isJumpManualAuth() {
        return isJumpManualAuth;
    }
}
