/*
 * Runs liveness detection as an activity that returns a result. Once the SDK reports successful
 * initialization, it starts verification right away, and each outcome ends the activity with a
 * result code. Initialization or detection failures return 522 with a message in an extra, while
 * success returns 523 with no data.
 */
package com.cytalin.liveness.sample.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.liveness.sample.liveness.view_controller.LivenessDetectionMainActivity;

/**
 * @brief 活体检测的演示activity，继承自{@link LivenessDetectionMainActivity}，通过setResult把检测结果返回给调用方。
 */
public class SampleLivenessActivity extends LivenessDetectionMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @brief 活体sdk初始化成功的回调。初始化成功后直接开始检测。
     */
    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Started here, after the parent's handling, so detection begins only on this success
        // path.
        super.startVerification();
    }

    /**
     * @brief 活体sdk初始化失败的回调。返回错误信息并关闭activity。
     *
     * @param t 异常原因
     */
    @Override
    public void onInitializeFail(Throwable t) {
        super.onInitializeFail(t);
        showError("无法初始化活体检测...");
    }

    // 以结果码522和错误信息结束activity
    private void showError(String s) {
        Intent intent = new Intent();
        // Callers read the error message under this key; the success path sets no extra.
        intent.putExtra("wannooData", s);
        setResult(522, intent);
        finish();
    }

    /**
     * @brief 已废弃的比对成功回调，只打印日志。
     *
     * @param framessInfo sdk截取的视频帧信息
     * @param cytalinFaceInfo 最优帧的照片信息和四个点的坐标
     */
    @Override
    public void onLivenessSuccess(LivenessDetectionFrames framessInfo, CytalinFaceInfo cytalinFaceInfo) {
        Log.e("活检回调", "废弃__");
    }

    // 比对成功：以结果码523结束activity
    @Override
    public void onLivenessSuccess(CytalinFaceInfo cytalinFaceInfo) {
        // Frames are passed as null, and this super call runs the parent's two-argument handler,
        // not the logging override above.
        super.onLivenessSuccess(null, cytalinFaceInfo);
        super.setResult(523);
        super.finish();
    }

    /**
     * @brief 活体sdk比对失败的回调。返回超时或失败的错误信息并关闭activity。
     *
     * @param errorCode 失败类型，4表示超时
     * @param framessInfo sdk截取的视频帧信息
     */
    @Override
    public void onLivenessFail(int errorCode, LivenessDetectionFrames framessInfo) {
        super.onLivenessFail(errorCode, framessInfo);
        // Error code 4 gives the timeout message; any other code, such as 3, gives the generic
        // failure text.
        showError((errorCode == 4)
                ? "活体检测超时"
                : "活体检测失败");
    }
}
