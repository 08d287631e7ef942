/*
 * Bank query with no parameters of its own; it relies on the base Excute flow, and its checkParams
 * accepts any request.
 */
package com.galsara.sdk.excute;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.KeyQueryBank;

@KeepClass
public class SdkQueryBank extends Excute<KeyQueryBank> {
    @Override
    public TAG getTag() {
        return TAG.QueryBank;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        return true;
    }
}
