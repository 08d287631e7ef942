package com.galsara.sdk.excute.respose;

import android.support.annotation.Keep;

import com.galsara.sdk.bean.AuthQuery;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：用户信息查询
 * 描述：根据返回的字段值，判断处于哪个流程
 */
@KeepClass
public class KeyAuthQuery extends Key {


    String authStatus;//认证流程状态：0:金融IC卡认证;1:人脸认证;2:人工审核中

    public KeyAuthQuery(ApiRespose respose) {
        super(respose);
    }

    /**
     * Any value other than "0" or "1", including a missing one, maps to manual review; a
     * missing value is handled before the switch, since a null switch key throws.
     */
    public AuthQuery authStates() {
        String status = respose.getParam("authStatus");
        if (status == null) {
            return AuthQuery.needManualAuth;
        }
        switch (status) {
            case "0":
                return AuthQuery.needOcrAuth;
            case "1":
                return AuthQuery.needFaceAuth;
            case "2":
            default:
                return AuthQuery.needManualAuth;
        }
    }

    /**
     * 判断是否需要进行OCR认证
     */
    @Keep
    public boolean isOcr() {
        // Comparing from the literal keeps a missing status false rather than throwing.
        if ("0".equals(respose.getParam("authStatus"))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要进行人脸识别
     */
    @Keep
    public boolean isFace() {
        if ("1".equals(respose.getParam("authStatus"))) {
            return true;
        }
        return false;
    }

}
