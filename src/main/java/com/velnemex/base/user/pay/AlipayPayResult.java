/*
 * Turns the map returned by the Alipay SDK's payV2 into a WannooPayResult plus a message. Only the
 * resultStatus, result and memo keys are kept. Status 9000 maps to OK, 6001 to CANCEL and 6002 to
 * ERROR; everything else, including a missing status or a null map, maps to FAILED.
 */
package com.velnemex.base.user.pay;

import android.text.TextUtils;

import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsText;

import java.util.Map;

class AlipayPayResult {

	private String resultStatus;
	private String result;
	private String memo;
	private WannooPayResult payResult;
	private String payResultMessage;

	public AlipayPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			payResult = WannooPayResult.FAILED;
			// memo is still null here, so getMemo receives null together with the default text.
			payResultMessage = getMemo("支付结果获取异常");
			return;
		}

		L.e(rawResult.toString());
		// Keys are matched one at a time, unknown keys are ignored, and each pair is logged.
		for (String key : rawResult.keySet()) {
			L.e("遍历:__" + key + "__" + rawResult.get(key));
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}

		if (isEqualsStatus("9000")) {
			// 支付成功
			payResult = WannooPayResult.OK;
			payResultMessage = getMemo("支付成功");
		} else if (isEqualsStatus("6001")) {
			// 用户取消
			payResult = WannooPayResult.CANCEL;
			payResultMessage = getMemo("用户取消");
		} else if (isEqualsStatus("6002")) {
			// 网络连接错误
			payResult = WannooPayResult.ERROR;
			payResultMessage = getMemo("网络连接异常");
		} else {
			payResult = WannooPayResult.FAILED;
			payResultMessage = getMemo("支付失败");
		}
	}

	private boolean isEqualsStatus(String status) {
		return TextUtils.equals(resultStatus, status);
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus
				+ "};memo={" + memo
				+ "};result={" + result
				+ "}";
	}

	/**
	 * The message comes from ToolsText.getText, which gets the SDK memo and the default text for
	 * the status.
	 */
	private String getMemo(String text) {
		return ToolsText.getText(memo, text);
	}

	public WannooPayResult getPayResult() {
		return payResult;
	}

	public String getPayResultMessage() {
		return payResultMessage;
	}

}
