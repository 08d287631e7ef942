// Stand-in for the liveness SDK's native session manager (a native library): one frame it kept,
// as grey ARGB pixels.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

public class FrameImage {

    private final int width, height;
    private int[] data;

    FrameImage(int[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getData() {
        if (data == null) throw new IllegalStateException("frame released");
        return data;
    }

    public void release() {
        data = null;
    }
}
