package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * 一帧预览数据（NV21）
 */
public class FrameData {

    /** 当前相机预览帧的尺寸，未设置前工作线程丢弃所有帧 */
    public static ImageConfig sImageConfigForVerify;

    public final byte[] data;
    public final int frameId;
    public final long capturedTime;

    public FrameData(byte[] data, int frameId, long capturedTime) {
        this.data = data;
        this.frameId = frameId;
        this.capturedTime = capturedTime;
    }
}
