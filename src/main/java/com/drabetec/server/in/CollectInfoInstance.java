package com.drabetec.server.in;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 采集结果：照片采集与活体检测两个界面之间共享
 */
public class CollectInfoInstance {

	private static CollectInfoInstance instance;

	private List<Bitmap> bodyBmps;
	private boolean bodySuccess;
	private boolean isgetData;
	private String strPhotoBase64;
	private byte[] selBuffer;

	public static synchronized CollectInfoInstance getInstance() {
		if (instance == null) {
			instance = new CollectInfoInstance();
		}
		return instance;
	}

	public List<Bitmap> getBodyBmps() {
		return bodyBmps;
	}

	public void setBodyBmps(List<Bitmap> bodyBmps) {
		this.bodyBmps = bodyBmps;
	}

	public boolean isBodySuccess() {
		return bodySuccess;
	}

	public void setBodySuccess(boolean bodySuccess) {
		this.bodySuccess = bodySuccess;
	}

	public boolean isgetData() {
		return isgetData;
	}

	public void setIsgetData(boolean isgetData) {
		this.isgetData = isgetData;
	}

	public String getStrPhotoBase64() {
		return strPhotoBase64;
	}

	public void setStrPhotoBase64(String strPhotoBase64) {
		this.strPhotoBase64 = strPhotoBase64;
	}

	/** 照片采集选出的最佳人脸照（JPEG） */
	public byte[] getSelBuffer() {
		return selBuffer;
	}

	public void setSelBuffer(byte[] selBuffer) {
		this.selBuffer = selBuffer;
	}
}
