package com.drabetec.server.out;

/**
 * 照片采集的回调
 */
public interface ServeOutCallBack {

	/** 采到了最佳人脸照，iScreenNumFace 为画面中的人脸数 */
	void BestFaceNoticed(int iScreenNumFace);

	/** 用户点了返回 */
	void onBack();
}
