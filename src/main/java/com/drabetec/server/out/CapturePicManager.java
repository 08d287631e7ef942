package com.drabetec.server.out;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.drabetec.server.in.AfterPictureCallBack;
import com.drabetec.util.FaceEngine;

/**
 * 照片采集：人脸在画面中连续稳定 STABLE_FRAMES 帧后取下这一帧，停止预览并回调 BestFaceNoticed。
 */
public class CapturePicManager extends FacePreview implements ManagerBaseInterface, AfterPictureCallBack {

	static final int STABLE_FRAMES = 3;

	private ServeOutCallBack callBack;
	private Bitmap facePhoto;
	private int faces, stable;

	public CapturePicManager(Activity activity) {
		super(activity);
	}

	@Override
	public void setOutCallBack(ServeOutCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void show(LinearLayout parent) {
		stable = 0;
		facePhoto = null;
		open(parent, "请正对屏幕，保持不动");
	}

	@Override
	public void pause() {
		close();
	}

	@Override
	public Bitmap getFacePhoto() {
		return facePhoto;
	}

	@Override
	void onFrame(byte[] nv21, int width, int height) {
		if (facePhoto != null) return;
		faces = FaceEngine.faceCount(nv21, width, height);
		stable = faces > 0 ? stable + 1 : 0;
		hintView.setText(faces > 0 ? "请保持不动" : "请正对屏幕，保持不动");
		if (stable >= STABLE_FRAMES) {
			facePhoto = FaceEngine.picture(nv21, width, height);
			close();
			afterTakePicture();
		}
	}

	@Override
	public void afterTakePicture() {
		if (callBack != null) callBack.BestFaceNoticed(faces);
	}

	@Override
	void onBackClick() {
		if (callBack != null) callBack.onBack();
	}
}
