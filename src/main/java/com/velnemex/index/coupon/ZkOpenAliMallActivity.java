/*
 * Opens the page at the "url" intent extra through the Alibaba Baichuan trade SDK in native mode,
 * then leaves this screen at once. The trade callbacks only log the result or show a failure
 * toast.
 */
package com.velnemex.index.coupon;

import android.os.Bundle;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.index.R;

import java.util.HashMap;

public class ZkOpenAliMallActivity extends BaseActivity {

	/**
	 * Activity 开始创建
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zk_activity_open_ali_mall);
		init();
	}

	protected void init() {
		AlibcShowParams params = new AlibcShowParams(OpenType.Native, false);
		// 用百川打开传入的链接，随后关闭当前页面
		AlibcTrade.show(this, new AlibcPage(getIntent().getStringExtra("url")), params, null, new HashMap<String, String>(), new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(TradeResult tradeResult) {
				L.e("成功信息" + tradeResult.resultType.toString());
			}

			@Override
			public void onFailure(int code, String msg) {
				ToolsToast.showToast("打开淘宝失败");
				L.e("code" + code);
				L.e("msg" + msg);
			}
		});
		// Runs straight after show returns, without waiting for either callback, so this screen
		// acts only as a launcher.
		onBackPressed();
	}
}
