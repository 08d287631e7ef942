package com.drabetec.server.out;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

/**
 * 照片采集服务
 */
public interface ManagerBaseInterface {

	void setOutCallBack(ServeOutCallBack callBack);

	/** 在 parent 里显示摄像头预览并开始采集 */
	void show(LinearLayout parent);

	/** 停止采集，释放摄像头 */
	void pause();

	/** 采到的人脸照；还没采到时为 null */
	Bitmap getFacePhoto();
}
