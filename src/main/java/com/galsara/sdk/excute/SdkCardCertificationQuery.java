/*
 * Queries certified credit cards and is typed to KeyCardCertificationQuery. It adds no request
 * fields, and its onBefore and onRespose overrides only pass through to the base class.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.KeyCardCertificationQuery;

@KeepClass
public class SdkCardCertificationQuery extends Excute<KeyCardCertificationQuery> {
    @Override
    public TAG getTag() {
        return TAG.CreditCardCertificationQuery;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        return super.onBefore(context, listener);

    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String value) {
        return super.onRespose(context, listener, value);
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {

        // Always passes, since the request carries no fields of its own to check.
        return true;
    }
}
