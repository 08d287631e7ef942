package com.galsara.sdk.config;

import android.app.Activity;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.dialog.OnDialogListener;

/**
 * Kept so a host can supply its own toast and dialog implementation.
 */
@KeepClass
public interface IDiyDialog {
	/**
	 * 所有提示文字显示
	 * @param text 显示文字
	 */
	void showToast(String text);
	/**
	 * 文字dialog显示
	 * @param text 显示文字
	 */
	void showDialog(Activity context, String text);
	/**
	 * 文字dialog显示
	 * @param text 显示文字
	 * @param onDialogListener 点击按钮回调事件
	 */
	void showDialog(Activity context, String text, OnDialogListener onDialogListener);

}
