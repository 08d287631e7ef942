package com.drabetec.server.out;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 前置摄像头预览：放进给定的容器，逐帧交给 onFrame；容器里另有提示文字和返回按钮。
 */
abstract class FacePreview implements Camera.PreviewCallback, SurfaceHolder.Callback {

	protected final Activity activity;
	protected TextView hintView;
	private Camera camera;
	private int width, height;

	FacePreview(Activity activity) {
		this.activity = activity;
	}

	/** 一帧预览（NV21） */
	abstract void onFrame(byte[] nv21, int width, int height);

	/** 点了返回 */
	abstract void onBackClick();

	void open(LinearLayout parent, String hint) {
		parent.removeAllViews();
		parent.setOrientation(LinearLayout.VERTICAL);
		TextView back = new TextView(activity);
		back.setText("返回");
		back.setPadding(24, 24, 24, 24);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		parent.addView(back);
		hintView = new TextView(activity);
		hintView.setText(hint);
		hintView.setPadding(24, 24, 24, 24);
		parent.addView(hintView);
		SurfaceView surface = new SurfaceView(activity);
		parent.addView(surface, new LinearLayout.LayoutParams(-1, 0, 1));
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) camera = Camera.open(i);
			}
			if (camera == null) {
				hintView.setText("没有可用的前置摄像头");
				return;
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			width = size.width;
			height = size.height;
			surface.getHolder().addCallback(this);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e("FacePreview", "打开摄像头出错", e);
			hintView.setText("摄像头打开失败");
		}
	}

	void close() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		onFrame(data, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			Log.e("FacePreview", "预览出错", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
