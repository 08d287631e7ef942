package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.graphics.PointF;

/**
 * 人脸关键点（帧坐标）
 */
public class CytalinFaceInfo {
    public PointF leftEye;
    public PointF rightEye;
    public PointF mouthCenter;
    public PointF chin;
}
