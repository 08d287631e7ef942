package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * 活体检测配置
 */
public class LivenessDetectorConfig {

    /** 要做的动作：1 眨眼，2 张嘴，3 摇头 */
    public int[] actions = {1, 2};
    /** 整个检测的时限（毫秒） */
    public long timeoutMillis = 30000;
    /** 打包时附带的翻拍判断帧数 */
    public int fanapaiClsImageNumber = 1;

    public boolean saveFanpaiCls;
    public boolean savePackage;
    public boolean saveRgb;
    public boolean saveOriginImage;
    public boolean saveJPEG;
}
