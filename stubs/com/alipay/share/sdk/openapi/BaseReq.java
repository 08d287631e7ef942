// Stand-in for Alipay's share SDK (com.alipay.share.sdk): a request to Alipay, carried in a Bundle.
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("_alipay_req_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_alipay_req_transaction");
    }
}
