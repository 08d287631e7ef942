package com.drabetec.server.out;

/**
 * 活体检测的回调
 */
public interface BodyServerOutCallBack {

	/** 检测结束，bSuccess 为是否通过 */
	void detectionOk(boolean bSuccess);

	/** 用户点了返回 */
	void onBack();
}
