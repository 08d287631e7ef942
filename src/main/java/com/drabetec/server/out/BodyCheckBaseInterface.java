package com.drabetec.server.out;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 活体检测服务
 */
public interface BodyCheckBaseInterface {

	/** 留存的照片数 */
	void setPictureNum(int num);

	/** 可选动作，按位：1 眨眼，2 张嘴，4 摇头 */
	void setActType(int type);

	/** 要做的动作数 */
	void setActCount(int count);

	/** 动作难度，越高每个动作要持续越多帧 */
	void setActDifficult(int difficult);

	/** 是否倒计时，开启时每个动作限时完成 */
	void isOpenTick(boolean open);

	void setOutCallBack(BodyServerOutCallBack callBack);

	/** 在 parent 里显示摄像头预览并开始检测 */
	void show(LinearLayout parent);

	/** 停止检测，释放摄像头 */
	void pause();

	/** 检测中留存的照片 */
	List<Bitmap> getBmpList();

	/** 打包好的照片数据（Base64），检测未通过时为空 */
	String getPackagedData();
}
