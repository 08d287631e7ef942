/*
 * Shows an order's details and carries out the actions its status allows. CreateView labels the
 * two action buttons from the intent's status code and then loads the order. The order response
 * fills in prices, pay way and goods. It also stores the pay-way list, the service contacts and a
 * copy of the goods for later actions. A shared listener dispatches on the button and on
 * orderStatus to pay, cancel, remind, confirm receipt, track, appraise or delete, either by a POST
 * or by starting another screen. onActivityResult closes the screen after an appraisal, or sends
 * the cancel once the cancel dialog confirms it.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.info.InfoPayway;
import com.velnemex.mall.R;
import com.velnemex.mall.activity.OrderAppraiseActivity;
import com.velnemex.mall.adapter.GoodsAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends BaseActivity {

	private TextView textCouponValue;

	private ImageView tbImage;
	private TextView textName;
	private TextView textSku;
	private TextView textPrice;
	private TextView textNum;

	private TextView textOrderFare;

	private TextView textOrderPayWay;

	private TextView textOrderAddTime;

	private TextView textOrderTradeNo;

	private TextView textOrderTotalPrice;

	private TextView textInfoPrice;

	private TextView textNewPrice;

	private TextView textOrderPickupPhone;

	private TextView textOrderPickupAddress;

	private View textCompanyQQ;

	private View textCompanyPhone;

	private TextView textStatus1;
	private TextView textStatus2;

	private RecyclerView recyclerGoods;

	private String orderId;
	/**
	 * Read from the "OrderStatus" extra with a default of 0. Status 0 and any code without its own
	 * case, including 4, 6, 7, 8 and 11, fall to the delete-order default in both switches.
	 */
	private Integer orderStatus;
	/**
	 * serviceQQ and servicePhone are set from the order response and read by the contact click
	 * handlers.
	 */
	private String serviceQQ;
	private String servicePhone;

	private static final int STATUS1 = 1;
	private static final int STATUS2 = 2;
	private static final int STATUS3 = 3;
	private static final int STATUS4 = 4;
	private static final int STATUS5 = 5;
	private static final int STATUS6 = 6;
	private static final int STATUS7 = 7;
	private static final int STATUS8 = 8;
	private static final int STATUS11 = 11;

	/**
	 * Cleared and refilled on each order response, then passed to the pay screen as the "pay_way"
	 * extra. Because it is an ArrayList, the Serializable cast holds.
	 */
	private List<InfoPayway> mPaywayList = new ArrayList<>();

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
		setContentView(R.layout.activity_order_info);
		CreateView();
	}

	private void CreateView() {
		recyclerGoods = (RecyclerView) findViewById(R.id.recycler_goods);
		// Vertical scrolling is turned off so the goods list never scrolls by itself.
		recyclerGoods.setLayoutManager(new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});

		tbImage = (ImageView) findViewById(R.id.image_tb_image);
		textName = (TextView) findViewById(R.id.text_name);
		textNum = (TextView) findViewById(R.id.text_num);
		textSku = (TextView) findViewById(R.id.text_sku);
		textPrice = (TextView) findViewById(R.id.text_price);
		textStatus2 = (TextView) findViewById(R.id.text_status2);
		textStatus1 = (TextView) findViewById(R.id.text_status1);

		textStatus1.setOnClickListener(Click);
		textStatus2.setOnClickListener(Click);

		textNewPrice = (TextView) findViewById(R.id.text_new_price);
		textOrderFare = (TextView) findViewById(R.id.text_order_fare); //运费
		textInfoPrice = (TextView) findViewById(R.id.text_info_price); //合计
		textCouponValue = (TextView) findViewById(R.id.text_coupon_value); //红包金额
		textOrderPayWay = (TextView) findViewById(R.id.text_order_pay_way);
		textOrderAddTime = (TextView) findViewById(R.id.text_order_add_time);
		textOrderTradeNo = (TextView) findViewById(R.id.text_order_trade_no);
		textOrderTotalPrice = (TextView) findViewById(R.id.text_order_total_price); //实付
		textOrderPickupPhone = (TextView) findViewById(R.id.text_order_pickup_phone);
		textOrderPickupAddress = (TextView) findViewById(R.id.text_order_pickup_address);
		textCompanyQQ = findViewById(R.id.text_company_qq);
		textCompanyQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside the JF mall, this tries the in-app service screen first and falls back
				// to QQ. In the JF mall it does nothing, and initOrderInfo installs a replacement
				// listener.
				if (!AppName.isJFmall()) {
					//跳转客服,不成功则跳转QQ
					if (!ToolsSkip.toService(context)) {
						ToolsSkip.toQQ(context, serviceQQ);
					}
				}
			}
		});
		textCompanyPhone = findViewById(R.id.text_company_phone);
		textCompanyPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//跳转客服,不成功则拨打电话
				if (!ToolsSkip.toService(context)) {
					ToolsSkip.toActionView(context, "tel:" + servicePhone);
				}
			}
		});

		Intent intent = getIntent();
		orderId = intent.getStringExtra("OrderId");
		orderStatus = intent.getIntExtra("OrderStatus", 0);

		// For example, status 1 labels the buttons pay and cancel order, and status 3 labels them
		// confirm receipt and view logistics. Status 5 and the default case hide button one and
		// leave only appraise or delete.
		switch (orderStatus) {
			case STATUS1:
				textStatus1.setText("付款");
				textStatus2.setText("取消订单");
				break;
			case STATUS2:
				textStatus2.setText("退款");
				textStatus1.setText("提醒发货");
				break;
			case STATUS3:
				textStatus2.setText("查看物流");
				textStatus1.setText("确认收货");
				break;
			case STATUS5:
				textStatus2.setText("评价卖单");
				textStatus1.setText("联系卖家");
				textStatus1.setVisibility(View.GONE);
				break;
			default:
				textStatus2.setText("删除订单");
				textStatus1.setText("联系卖家");
				textStatus1.setVisibility(View.GONE);
				break;
		}

		initOrderInfo();
	}

	/**
	 * 获取订单详情
	 */
	private void initOrderInfo() {
		ToolsHttpMap map = new ToolsHttpMap();
		// page and schedule are sent as the fixed values "1" and "0" along with the order id.
		map.put("page", "1");
		map.put("schedule", "0");
		map.put("order_id", orderId);

		ToolsHttp.post(this, "https://api.mall.example/Api/order/info", map
				, new HttpCallback<InfoOrderInfo>() {

					@Override
					public void onSuccess(int status, String message, final InfoOrderInfo data) {
						// A null body leaves the views at their layout defaults and leaves the
						// pay-way list, contacts and goods copy unchanged.
						if (data == null) {
							return;
						}
						mPaywayList.clear();
						mPaywayList.addAll(data.getPayway());

						serviceQQ = data.getCompany_qq();
						servicePhone = data.getCompany_phone();
						// The raw pay-way code is shown first and replaced by a name only for
						// codes "1" to "3". Any other code stays as the server sent it.
						textOrderPayWay.setText(data.getOrder_pay_way());

						switch (data.getOrder_pay_way()) {
							case "1":
								textOrderPayWay.setText("微信");
								break;
							case "2":
								textOrderPayWay.setText("支付宝");
								break;
							case "3":
								textOrderPayWay.setText("银联");
								break;
						}

						//运费
						String getOrder_fare = ToolsNum.toWan(data.getOrder_fare());
						//优惠券金额
						String couponValue = ToolsNum.toWan(data.getCoupon_value());
						//总价
						String totalPrice = ToolsNum.toWan(data.getOrder_total_price());


						String currency;

						//币种切换
						if (AppName.isHaitun() && null != data.getCurrency()) {
							currency = data.getCurrency();
						} else {
							currency = BaseApplication.CURRENCY;
						}

						//运费
						textOrderFare.setText(currency + getOrder_fare);
						//优惠券
						textCouponValue.setText(currency + couponValue);

						//联系客服
						if (AppName.isJFmall()) {
							textCompanyQQ.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (AppName.isJFmall()) {
										ToolsSkip.toActivityByUrl(OrderInfoActivity.this, data.getCompany_service());
									}
								}
							});
						}

						// JF mall totals subtract the points price. If the total parses to 100 and
						// the points price to 30, the total and subtotal show 70.0. A coupon of 10
						// then makes the new price 60.0.
						if (AppName.isJFmall()) {
							String jfPrice = data.getOrder_jf_price();
							float totalPriceF = Float.parseFloat(totalPrice);
							float jfPriceF = Float.parseFloat(jfPrice);

							textOrderTotalPrice.setText(currency + (totalPriceF - jfPriceF));
							textNewPrice.setText(currency +
									(Double.valueOf(totalPriceF - jfPriceF) - Double.valueOf(couponValue)));
							textInfoPrice.setText(currency + (totalPriceF - jfPriceF));
						} else {
							// The converted total string is shown unchanged, and only the new
							// price is computed, as total minus coupon.
							textOrderTotalPrice.setText(currency + totalPrice);
							textNewPrice.setText(currency +
									(Double.valueOf(totalPrice) - Double.valueOf(couponValue)));
							textInfoPrice.setText(currency + totalPrice);
						}


						textOrderAddTime.setText("下单时间：" + data.getOrder_add_time());
						textOrderTradeNo.setText("订单编号：" + data.getOrder_trade_no());

						// A new adapter is built on every response, straight from the goods list.
						GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.include_order_list_detail, data.getGoods());
						recyclerGoods.setAdapter(goodsAdapter);

						textOrderPickupPhone.setText(data.getOrder_pickup_phone());
						textOrderPickupAddress.setText(data.getOrder_pickup_address());

						// Each goods row is copied into an InfoOrderGoods, with goods_img mapped
						// to goods_tbimage, and appended to getGoodsList. Click later sends that
						// list as "wannooData" to the appraisal screen.
						for (InfoOrderInfo.GoodsBean getData : data.getGoods()) {
							InfoOrderGoods getInfo = new InfoOrderGoods();
							getInfo.setGoods_id(getData.getGoods_id());
							getInfo.setGoods_name(getData.getGoods_name());
							getInfo.setGoods_num(getData.getGoods_num());
							getInfo.setGoods_price(getData.getGoods_price());
							getInfo.setGoods_tbimage(getData.getGoods_img());
							getInfo.setSku_id(getData.getSku_id());
							getInfo.setSku_text(getData.getSku_text());
							getGoodsList.add(getInfo);
						}

					}
				});
	}

	/**
	 * Sends the cancel with a fixed cid of "1". It runs only from onActivityResult, and the screen
	 * stays open after the toast.
	 */
	private void initOrderCancel() {
		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_id", orderId);
		map.put("cid", "1");

		ToolsHttp.post(this, "https://api.mall.example/Api/order/cancel", map
				, new HttpCallback<Object>() {

					@Override
					public void onSuccess(int status, String message, Object data) {
						ToolsToast.showLongToast("订单取消成功");
					}
				});
	}


	//提醒发货
	private void initOrderRemind() {
		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_id", orderId);
		ToolsHttp.post(context, "https://api.mall.example/Api/order/remind", map, new HttpCallback<Object>() {
			@Override
			public void onSuccess(int status, String message, Object data) {
				// Shows the server's own message rather than a fixed text.
				ToolsToast.showLongToast(message);
			}
		});
	}

	//确认收货
	private void initOrderReceive() {
		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_id", orderId);
		ToolsHttp.post(context, "https://api.mall.example/Api/order/receive", map, new HttpCallback<Object>() {
			@Override
			public void onSuccess(int status, String message, Object data) {
				ToolsToast.showLongToast("确认收货成功");
				// Confirming receipt closes this screen after the toast, and so does deleting
				// below.
				finish();
			}
		});
	}

	//删除订单
	private void initOrderDelete() {
		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_id", orderId);
		ToolsHttp.post(context, "https://api.mall.example/Api/order/delete", map, new HttpCallback<Object>() {
			@Override
			public void onSuccess(int status, String message, Object data) {
				ToolsToast.showLongToast("订单删除成功");
				finish();
			}
		});
	}

	private ArrayList<InfoOrderGoods> getGoodsList = new ArrayList<>();

	/**
	 * A click on text_status1 runs the status's primary action. Any other view, which here means
	 * text_status2, runs the secondary action.
	 */
	private View.OnClickListener Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (v.getId() == R.id.text_status1) {
				switch (orderStatus) {
					case STATUS3: //确认收货
						initOrderReceive();
						break;
					case STATUS2: //提醒发货
						initOrderRemind();
						break;
					case STATUS5:
						ToolsToast.showLongToast("联系卖家");
						break;
					case STATUS1: //支付
						// The pay screen is started by class name within this application id, so
						// it needs no compile-time reference.
						intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialog");

						//付款需要扣减积分
						if (AppName.isJFmall()){
							// The amount comes from the launching intent, not from the fetched
							// order. In the JF mall it is OrderTotalPrice minus OrderTotalJF, so
							// "100" and "30" give "70.0". Otherwise OrderTotalPrice is passed
							// through unchanged.
							String price = getIntent().getStringExtra("OrderTotalPrice");
							String jfPrice = getIntent().getStringExtra("OrderTotalJF");
							intent.putExtra("pay_amount", (Float.parseFloat(price)-Float.parseFloat(jfPrice))+"");
						} else {
							intent.putExtra("pay_amount", getIntent().getStringExtra("OrderTotalPrice"));
						}

						intent.putExtra("order_sn", getIntent().getStringExtra("orderTradeNo"));
						intent.putExtra("order_name", getIntent().getStringExtra("GoodsName"));
						intent.putExtra("pay_way", (Serializable) mPaywayList);

						startActivityForResult(intent, 9937); //支付

						break;
					default:
						ToolsToast.showLongToast("联系卖家");
						break;
				}
			} else {
				switch (orderStatus) {
					case STATUS3: //物流查询
						intent.setClass(context, OrderExpressActivity.class);
						intent.putExtra("OrderId", orderId);
						startActivity(intent);
						break;
					case STATUS2: //退款
						ToolsToast.showLongToast("退款");
						break;
					case STATUS5: //评价卖家
						// The appraisal screen receives getGoodsList, which stays empty until the
						// order response has arrived.
						intent.putExtra("orderId", orderId);
						intent.putExtra("wannooData", getGoodsList);
						intent.setClass(context, OrderAppraiseActivity.class);
						startActivityForResult(intent, 2018);
						break;
					case STATUS1: //取消订单
						// No cancel request is sent here. The dialog's result decides it in
						// onActivityResult.
						intent.setClass(context, OrderCancelDialog.class);
						startActivityForResult(intent, SkipRequest.ORDER_CANCEL);
						break;
					default://删除订单
						// Deletion asks for confirmation first, and initOrderDelete runs only from
						// the dialog's click handler.
						ToolsDialog.showHintDialog(context, "是否删除订单？删除后不可恢复！", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								initOrderDelete();
							}
						});
						break;
				}
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 2018 with a success result finishes the screen. For ORDER_CANCEL the
		// request goes out only if the dialog returned SkipResult.ORDER_CANCEL. Any other request
		// code, 9937 included, does nothing here.
		if (2018 == requestCode && SkipResult.isSuccess(resultCode)) {
			finish();
		} else if (SkipRequest.ORDER_CANCEL == requestCode) {
			if (SkipResult.ORDER_CANCEL == resultCode) {
				initOrderCancel();
			}
		}
	}
}
