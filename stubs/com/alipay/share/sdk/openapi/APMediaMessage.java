// Stand-in for Alipay's share SDK (com.alipay.share.sdk): the shared message, its text, thumbnail
// and content object.
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class APMediaMessage {

    public String title;
    public String description;
    public String thumbUrl;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** Keeps a JPEG copy, so the bitmap may be recycled afterwards. */
    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_alipay_msg_title", title);
        bundle.putString("_alipay_msg_description", description);
        bundle.putString("_alipay_msg_thumburl", thumbUrl);
        bundle.putByteArray("_alipay_msg_thumbdata", thumbData);
        if (mediaObject != null) mediaObject.toBundle(bundle);
    }

    public interface IMediaObject {

        void toBundle(Bundle bundle);
    }
}
