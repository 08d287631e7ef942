package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 预览帧缓冲：满了丢掉最旧的一帧，检测线程取帧时没有帧就等待
 */
public class FrameBuffer {

    private final LinkedBlockingDeque<FrameData> frames;

    public FrameBuffer(int capacity) {
        frames = new LinkedBlockingDeque<>(capacity);
    }

    public void addFrame(FrameData frame) {
        while (!frames.offerLast(frame)) {
            frames.pollFirst();
        }
    }

    public FrameData takeFrame() throws InterruptedException {
        return frames.takeFirst();
    }

    public void clear() {
        frames.clear();
    }
}
