package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.util.ArrayList;

/**
 * 活体检测的回调，都在主线程调用
 */
public interface LivenessStatusListenerIf {

    void onFrameDetected(int currentAction, int currentLife, int status, int confidence, CytalinFaceInfo faceInfo, ArrayList points);

    void onActionChanged(int lastAction, int lastLife, int currentAction, int currentActionIndex, CytalinFaceInfo faceInfo);

    void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo);

    /** errorCode：3 失败，4 超时 */
    void onLivenessFail(int errorCode, LivenessDetectionFrames frames);
}
