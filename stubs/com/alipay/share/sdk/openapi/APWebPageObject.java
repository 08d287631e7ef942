// Stand-in for Alipay's share SDK (com.alipay.share.sdk): a web page to share.
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APWebPageObject implements APMediaMessage.IMediaObject {

    public String webpageUrl;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_alipay_webpage_url", webpageUrl);
    }
}
