// Stand-in for Alipay's share SDK (com.alipay.share.sdk): the share request to Alipay and its answer.
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class SendMessageToZFB {

    public static class Req extends BaseReq {

        public static final int ZFBSceneSession = 0;
        public static final int ZFBSceneTimeLine = 1;

        public APMediaMessage message;
        public int scene = ZFBSceneSession;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_alipay_req_scene", scene);
            if (message != null) message.toBundle(bundle);
        }
    }

    public static class Resp extends BaseResp {
    }
}
