// Stand-in for Alipay's share SDK (com.alipay.share.sdk): an image to share, by local path.
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APImageObject implements APMediaMessage.IMediaObject {

    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_alipay_image_path", imagePath);
    }
}
