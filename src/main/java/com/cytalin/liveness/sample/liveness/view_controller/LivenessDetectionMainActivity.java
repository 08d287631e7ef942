package com.cytalin.liveness.sample.liveness.view_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.camerasdk.error.CameraErrorCallback;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 活体检测界面：打开前置摄像头预览，初始化检测后回调 onInitializeSucc/onInitializeFail；
 * startVerification 开始逐帧检测，按动作提示用户，结果经监听回调给子类。
 */
public class LivenessDetectionMainActivity extends Activity implements LivenessStatusListenerIf,
        IIndependentLivenessStatusListener, Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    private LivenessDetector detector;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        hintView = new TextView(this);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(20);
        hintView.setText("请正对屏幕");
        root.addView(hintView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);

        try {
            camera = Camera.open(frontCameraId());
            camera.setErrorCallback(new CameraErrorCallback(this, false));
            Camera.Size size = camera.getParameters().getPreviewSize();
            detector = new LivenessDetector(new LivenessDetectorConfig(), this);
            detector.init(new ImageConfig(size.width, size.height), getFilesDir().getPath());
            preview.getHolder().addCallback(this);
        } catch (Exception e) {
            onInitializeFail(e);
            return;
        }
        onInitializeSucc();
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        throw new IllegalStateException("没有前置摄像头");
    }

    /** 初始化成功 */
    public void onInitializeSucc() {
    }

    /** 初始化失败 */
    public void onInitializeFail(Throwable t) {
        Log.e("活体检测", "初始化失败", t);
    }

    /** 开始检测 */
    public void startVerification() {
        detector.start(UUID.randomUUID().toString());
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (detector != null) detector.addFrame(data);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.e("活体检测", "预览出错", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onFrameDetected(int currentAction, int currentLife, int status, int confidence, CytalinFaceInfo faceInfo, ArrayList points) {
        if (confidence == 0) hintView.setText("请正对屏幕");
    }

    @Override
    public void onActionChanged(int lastAction, int lastLife, int currentAction, int currentActionIndex, CytalinFaceInfo faceInfo) {
        hintView.setText(currentAction == 1 ? "请眨眨眼" : currentAction == 2 ? "请张张嘴" : "请摇摇头");
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo) {
        stopDetection();
    }

    @Override
    public void onLivenessSuccess(CytalinFaceInfo faceInfo) {
        stopDetection();
    }

    @Override
    public void onLivenessFail(int errorCode, LivenessDetectionFrames frames) {
        stopDetection();
    }

    private void stopDetection() {
        if (detector != null) detector.release();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        stopDetection();
        if (camera != null) camera.release();
        camera = null;
        super.onDestroy();
    }
}
