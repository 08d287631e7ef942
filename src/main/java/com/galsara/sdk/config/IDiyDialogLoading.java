package com.galsara.sdk.config;

import android.content.Context;

import com.galsara.sdk.bean.KeepClass;

/**
 * Host-supplied loading indicator; each show is expected to be paired with disDialogLoading.
 */
@KeepClass
public interface IDiyDialogLoading {
	/**
	 * 加载loading 显示
	 * @param activity 上下文
	 *
	 */
	void showDialogLoading(Context activity);
	/**
	 * 取消loading 显示
	 */
	void disDialogLoading();

}
