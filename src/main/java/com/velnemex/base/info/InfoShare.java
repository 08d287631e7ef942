package com.velnemex.base.info;

import com.velnemex.base.user.share.WannooShareMode;

/**
 * One share target of the share menu: its icon, its name and the way it shares.
 */
public class InfoShare {

    private int imageIds;
    private String shareName;
    private WannooShareMode shareMode;

    public InfoShare(int imageIds, String shareName, WannooShareMode shareMode) {
        this.imageIds = imageIds;
        this.shareName = shareName;
        this.shareMode = shareMode;
    }

    public int getImageIds() {
        return imageIds;
    }

    public String getShareName() {
        return shareName;
    }

    public WannooShareMode getShareMode() {
        return shareMode;
    }
}
