/*
 * Queries bound cards under the CardQuery tag, typed to KeyCardQuery, with no request fields and
 * no parameter checks.
 */
package com.galsara.sdk.excute;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.KeyCardQuery;

@KeepClass
public class SdkCardQuery extends Excute<KeyCardQuery> {
    @Override
    public TAG getTag() {
        return TAG.CardQuery;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        return true;
    }
}
