package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * 预览帧的尺寸（NV21）
 */
public class ImageConfig {

    private final int imgWidth;
    private final int imgHeight;

    public ImageConfig(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    @Override
    public String toString() {
        return imgWidth + "x" + imgHeight;
    }
}
