/*
 * Shows a bottom payment sheet for an order passed in the launching intent and lets the user pick
 * a method. It then asks the server to start payment and hands the reply to that channel. onCreate
 * registers the result receiver, then builds the views before filling them. The pay button sends
 * the adapter's choice to toPay, which posts the order number and method to an endpoint chosen by
 * the pay entrance. Alipay results, broadcast results and local checks all end in showResult,
 * which closes the sheet only on success.
 */
package com.velnemex.base.user.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterPay;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsAnalysis;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class WannooPayActivity extends BaseActivity {

	/**
	 * Kept so the anonymous Runnable below can pass the activity to PayTask, because inside the
	 * Runnable this would mean the Runnable.
	 */
	private WannooPayActivity activity = this;

	private WannooPayExtra extra;
	private AdapterPay mAdapter;
	private TextView mTextMoney;

	@Override
	protected void onResume() {
		super.onResume();
		ToolsUmeng.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ToolsUmeng.onPause(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wannoo_activity_pay);
		Window window = getWindow();
		// Full width, content height and pinned to the bottom, so the activity shows as a sheet;
		// touches outside it do not close it.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		setFinishOnTouchOutside(false);

		registerBroadcast();

		// initView must run before initData, which writes to mTextMoney and mAdapter.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.e("支付__onDestroy");
		unregisterBroadcast();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		L.e("支付__onNewIntent");
	}

	/*
	 * 数据部分
	 */

	private void initData() {

		Intent intent = getIntent();
		extra = intent.getParcelableExtra("wannooData");
		// Without the order data nothing can be paid, so the user is told and the sheet closes
		// when the dialog is confirmed.
		if (extra == null) {
			ToolsDialog.showHintDialog(context, "支付信息出错啦！请返回重试。", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			return;
		}

		mTextMoney.setText(ToolsText.getTextAddCurrencySymbol(extra.getPay_amount()));

		ArrayList<InfoPayList> list = intent.getParcelableArrayListExtra("infoPayList");
		// A missing list falls back to the three built-in modes; a list that is present but empty
		// means no method is offered, and the sheet closes after the hint.
		if (list == null) {
			initDataList();
		} else {
			if (list.isEmpty()) {
				ToolsDialog.showHintDialog(context, "没有可用的支付方式。", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			} else {
				mAdapter.setData(list);
			}
		}
	}

	/*
	 * 视图部分
	 */

	private void initView() {

		{
			/*
			 * RecyclerView 部分
			 */
			RecyclerView recyclerView = (RecyclerView) findViewById(R.id.wannoo_pay_recycler);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);
			mAdapter = new AdapterPay();
			recyclerView.setAdapter(mAdapter);
		}

		mTextMoney = (TextView) findViewById(R.id.wannoo_pay_money);

		findViewById(R.id.wannoo_pay_btn)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPay(mAdapter.getPayInfo());
				}
			});
	}

	private void initDataList() {
		ArrayList<InfoPayList> list = new ArrayList<>();
		list.add(new InfoPayList(WannooPayMode.WEPAY));
		list.add(new InfoPayList(WannooPayMode.ALIPAY));
		list.add(new InfoPayList(WannooPayMode.UNIONPAY));
		mAdapter.setData(list);
	}

	/*
	 * 事件部分
	 */

	private IWXAPI wxapi;
	/**
	 * Created on the main thread as a field, so messages sent from the Alipay worker thread are
	 * handled on the main thread; only what == 1 carries an Alipay result map.
	 */
	private Handler mAlipayHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					AlipayPayResult result = new AlipayPayResult((Map<String, String>) msg.obj);
					showResult(result.getPayResult(), result.getPayResultMessage());
					break;
				default:
					break;
			}
		}
	};

	private void toPay(InfoPayList payInfo) {

		// Only a native WeChat choice checks the client first: the API is created once and reused,
		// and a supported level below the fixed minimum ends with an error result before any
		// request is sent.
		if (payInfo.isNative() && WannooPayMode.WEPAY == payInfo.getPayMode()) {
			if (wxapi == null) {
				wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay));
			}
			if (wxapi.getWXAppSupportAPI() < 0x22000001) {
				showResult(WannooPayResult.ERROR, "未安装微信");
				return;
			}
		}

		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_sn", extra.getOrder_sn());
		// pay_way carries the method's own id, unlike the other toPay overload, which sends the
		// enum ordinal.
		map.put("pay_way", payInfo.getId());

		String url;
		// The entrance decides the endpoint; MALL and any unlisted entrance use the order pay URL.
		switch (extra.getPayEntrance()) {
			case GRADE:
				url = "http://oem.example/Api/recharge/pay";
				break;
			case TIANYAN:
				url = "http://oem.example/Api/specialCharge/recharge_jf_pay_10028";
				break;
			case JIASUDU:
				url = "http://oem.example/Api/jsdjy/pay";
				break;
			case MALL:
			default:
				url = "http://oem.example/Api/order/pay";
				break;
		}

		ToolsHttp.post(context, url, map, new HttpCallbackJsonObject() {
			@Override
			public void onSuccess(int code, String reason, JSONObject data) {
				// Web-based methods: a pay_url wins and is opened directly; otherwise a Base64
				// html field is decoded and shown as a page; if both are empty only a toast
				// appears.
				if (!payInfo.isNative()) {
					// 非原生支付
					String payUrl = data.optString("pay_url");
					if (!TextUtils.isEmpty(payUrl)) {
						ToolsSkip.toActivityByUrl(context, payUrl);
						return;
					}
					String html = ToolsAnalysis.base64Analysis(data.optString("html"));
					if (!TextUtils.isEmpty(html)) {
						ToolsSkip.toWebByXml(context, html);
						return;
					}
					ToolsToast.showToast("网页数据有问题！");
					return;
				}

				switch (payInfo.getPayMode()) {
					case ALIPAY:
						final String payUrl = data.optString("pay_url");
						// payV2 blocks, so it runs on a new thread and its result map is posted to
						// mAlipayHandler with what set to 1.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								PayTask task = new PayTask(activity);
								Map<String, String> result = task.payV2(payUrl, true);
								Message message = new Message();
								message.what = 1;
								message.obj = result;
								mAlipayHandler.sendMessage(message);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						break;
					case UNIONPAY:
						ToolsToast.showToast("银联支付升级中…请更换");
						break;
					case WEPAY:
						String timestamp = data.optString("timestamp");
						String noncestr = data.optString("noncestr");
						String prepayid = data.optString("prepayid");
						String sign = data.optString("paysign");

						// The request is built from the server's prepay fields plus a fixed app id
						// and package value; if sendReq returns false the user sees an error
						// result and the sheet stays open.
						PayReq req = new PayReq();
						req.appId			= getString(R.string.wannoo_scheme_wepay);
						req.partnerId		= "YOUR_WEPAY_PARTNER_ID";
						req.packageValue	= "Sign=WXPay";
						req.prepayId		= prepayid;
						req.nonceStr		= noncestr;
						req.timeStamp		= timestamp;
						req.sign			= sign;
						if (!wxapi.sendReq(req)) {
							showResult(WannooPayResult.ERROR, "微信支付调用失败");
						}
						break;
					default:
						ToolsToast.showToast("当前支付方式升级中…请更换");
						break;
				}
			}
		});
	}

	/**
	 * Follows the same flow as the other overload but is keyed by the mode alone: pay_way is the
	 * enum ordinal, the endpoint is always the recharge URL, and UNIONPAY does nothing on success.
	 */
	private void toPay(final WannooPayMode payMode) {

		switch (payMode) {
			case WEPAY:
				if (wxapi == null) {
					wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay));
				}
				if (wxapi.getWXAppSupportAPI() < 0x22000001) {
					showResult(WannooPayResult.ERROR, "未安装微信");
					return;
				}
				break;
			default:
				break;
		}

		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_sn", extra.getOrder_sn());
		map.put("pay_way", payMode.ordinal());

		ToolsHttp.post(context, "http://oem.example/Api/recharge/pay", map,
				new HttpCallbackJsonObject() {
					@Override
					public void onSuccess(int code, String reason, JSONObject data) {
						switch (payMode) {
							case ALIPAY:
								final String payUrl = data.optString("pay_url");
								Runnable payRunnable = new Runnable() {
									@Override
									public void run() {
										PayTask task = new PayTask(activity);
										Map<String, String> result = task.payV2(payUrl, true);
										Message message = new Message();
										message.what = 1;
										message.obj = result;
										mAlipayHandler.sendMessage(message);
									}
								};
								Thread payThread = new Thread(payRunnable);
								payThread.start();
								break;
							case UNIONPAY:
								break;
							case WEPAY:
								String timestamp = data.optString("timestamp");
								String noncestr = data.optString("noncestr");
								String prepayid = data.optString("prepayid");
								String sign = data.optString("paysign");

								PayReq req = new PayReq();
								req.appId			= getString(R.string.wannoo_scheme_wepay);
								req.partnerId		= "YOUR_WEPAY_PARTNER_ID";
								req.packageValue	= "Sign=WXPay";
								req.prepayId		= prepayid;
								req.nonceStr		= noncestr;
								req.timeStamp		= timestamp;
								req.sign			= sign;
								if (!wxapi.sendReq(req)) {
									showResult(WannooPayResult.ERROR, "微信支付调用失败");
								}
								break;
							default:
								ToolsToast.showToast("当前支付方式升级中…请更换");
								break;
						}
					}
				});
	}

	/**
	 * Every result is shown as a toast; only OK sets SkipResult.SUCCESS for the caller and closes
	 * the sheet, so after other results the user can try another method.
	 */
	private void showResult(WannooPayResult result, String message) {
		ToolsToast.showToast(message);
		if (result == WannooPayResult.OK) {
			setResult(SkipResult.SUCCESS);
			finish();
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// resultCode is read as an ordinal of WannooPayResult, with 3 used when the extra is
			// missing.
			WannooPayResult result = WannooPayResult.values()[intent.getIntExtra("resultCode", 3)];
			String message = intent.getStringExtra("resultMessage");
			showResult(result, message);
		}
	};

	/**
	 * Registered in onCreate and unregistered in onDestroy; failures in either are logged, not
	 * rethrown.
	 */
	private void registerBroadcast() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("payAction");

			// Not exported: only this app's own payment callback may report a result here.
			registerAppReceiver(receiver, filter);
		} catch (Exception e) {
			Log.e("支付", "广播注册失败", e);
		}
	}

	private void unregisterBroadcast() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			Log.e("支付", "广播注销失败", e);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit transition with no enter animation and R.anim.out_to_bottom
		// for the leaving sheet.
		overridePendingTransition(0, R.anim.out_to_bottom);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the sheet directly: the negative button confirms cancelling and
		// finishes, while the positive button keeps paying and only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要取消支付这笔订单吗？");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setPositiveButton("继续支付", null);
		builder.show();
	}
	
}
