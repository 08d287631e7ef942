package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * 检测通过后打包的最优帧（交给服务端比对）
 */
public class LivenessDetectionFrames {

    public final String verificationPackage;

    public LivenessDetectionFrames(String verificationPackage) {
        this.verificationPackage = verificationPackage;
    }
}
