package com.galsara.sdk.activity.icocr;

/**
 * 采集到的证件照片，供识别结果取用
 */
public class CollectInfoInstance {
    private static final CollectInfoInstance instance = new CollectInfoInstance();
    /** 最近一次上传识别的身份证照片 **/
    private byte[] ocrfrontId;

    public static CollectInfoInstance getInstance() {
        return instance;
    }

    public byte[] getOcrfrontId() {
        return ocrfrontId;
    }

    public void setOcrfrontId(byte[] ocrfrontId) {
        this.ocrfrontId = ocrfrontId;
    }
}
