package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import android.os.Handler;
import android.os.Looper;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameBuffer;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.worker.LivenessDetectorWorker;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.worker.SaveFrameWorker;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.NativeSessionManager;
import com.cytalin.libcommon.utility.ApplicationParameters;

/**
 * 活体检测：相机预览帧进缓冲，检测线程逐帧交给会话管理，结果回调到主线程的监听。
 * 用法：init(帧尺寸) → start(会话号) → addFrame(每帧) → release()
 */
public class LivenessDetector {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameBuffer frameBuffer = new FrameBuffer(3);
    private final LivenessDetectorConfig config;
    private final LivenessStatusListenerIf listener;
    private NativeSessionManager sessionManager;
    private LivenessDetectorWorker worker;
    private String savePath;
    private int frameId;

    public LivenessDetector(LivenessDetectorConfig config, LivenessStatusListenerIf listener) {
        this.config = config;
        this.listener = listener;
    }

    /** 初始化会话管理；savePath 为调试存帧的目录 */
    public void init(ImageConfig imageConfig, String savePath) {
        FrameData.sImageConfigForVerify = imageConfig;
        this.savePath = savePath;
        synchronized (this) {
            sessionManager = new NativeSessionManager();
        }
    }

    /** 开始一次检测 */
    public void start(String sessionId) {
        getSessionManagerSync().startSession(config.actions, config.timeoutMillis);
        if (worker == null) {
            worker = new LivenessDetectorWorker(this, sessionId);
            worker.start();
        } else {
            worker.reset();
        }
    }

    public void addFrame(byte[] data) {
        FrameData frame = new FrameData(data, ++frameId, System.currentTimeMillis());
        frameBuffer.addFrame(frame);
        if (ApplicationParameters.SAVE_IMAGE) {
            new SaveFrameWorker(getSessionManagerSync(), config, frame, savePath, frameId).start();
        }
    }

    public void release() {
        if (worker != null) worker.interrupt();
        worker = null;
    }

    public Handler getHandler() {
        return handler;
    }

    public LivenessStatusListenerIf getLivenessResultListener() {
        return listener;
    }

    public FrameBuffer getFrameBuffer() {
        return frameBuffer;
    }

    public LivenessDetectorConfig getLivenessDetectorConfig() {
        return config;
    }

    public synchronized NativeSessionManager getSessionManagerSync() {
        return sessionManager;
    }
}
