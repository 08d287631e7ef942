/*
 * Shows the shipment tracking for one order. It reads the order id from the intent, posts it to
 * the order express endpoint, and fills in the tracking number, carrier name, delivery status and
 * a list of trace steps. AppName.isJFmall() chooses which response shape is requested, on first
 * load and on every pull-to-refresh: InfoOrderExpressJf, with a state code and traces, or
 * InfoOrderExpress, with an ischeck flag and a data list. Each success callback stops the refresh
 * spinner and hands the list to an adapter that is created once and then reused.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderExpress;
import com.velnemex.info.InfoOrderExpressJf;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.OrderExpressAdapter;
import com.velnemex.mall.adapter.OrderExpressJfAdapter;

import java.util.List;

/**
 * 订单物流跟踪
 */
public class OrderExpressActivity extends BaseActivity {

	private TextView textNu;
	private TextView textIsCheck;
	private TextView textExpressName;

	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerOrderExpress;
	/**
	 * Created on the first successful InfoOrderExpress response and kept, so later refreshes only
	 * swap its data.
	 */
	private OrderExpressAdapter orderExpressAdapter;


	/**
	 * Set once in CreateView from the "OrderId" extra and sent as the order_id form field by both
	 * loaders.
	 */
	private String order_id;

	/**
	 * Created on the first successful InfoOrderExpressJf response and reused by later refreshes.
	 */
	private OrderExpressJfAdapter mOrderExpressJfAdapter;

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
		setContentView(R.layout.activity_order_express);
		CreateView();
	}

	/**
	 * Reads the order id from the intent; an empty id shows a toast and closes the screen.
	 */
	private void CreateView() {
		order_id = getIntent().getStringExtra("OrderId");
		if (TextUtils.isEmpty(order_id)) {
			ToolsToast.showLongToast("订单ID不存在");
			finish();
			return;
		}
		// Views are looked up only after the id check, so the early finish never touches them.
		textNu = (TextView) findViewById(R.id.text_nu);
		textIsCheck = (TextView) findViewById(R.id.text_ischeck);
		textExpressName = (TextView) findViewById(R.id.text_express_name);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		recyclerOrderExpress = (RecyclerView) findViewById(R.id.recycler_order_express);

		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
		// A pull-down re-runs the same loader that isJFmall chose for the first load. The spinner
		// is switched off inside each success callback.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (AppName.isJFmall()) {
					initOrderExpressJf();
				} else {
					initOrderExpress();
				}
			}
		});

		if (AppName.isJFmall()) {
			initOrderExpressJf();
		} else {
			initOrderExpress();
		}

	}

	private void initOrderExpressJf() {

		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_id", order_id);

		// HttpCallback's type argument makes this call parse the reply as InfoOrderExpressJf.
		// initOrderExpress posts to the same URL but expects InfoOrderExpress.
		ToolsHttp.post(this, "https://api.mall.example/Api/order/express", map, new HttpCallback<InfoOrderExpressJf>(){

			@Override
			public void onSuccess(int status, String message, InfoOrderExpressJf info) {

				textNu.setText(info.getLogisticCode());
				swipeRefreshLayout.setRefreshing(false);
				textExpressName.setText(info.getExpress_name());
				// State "3" reads as signed and "2" as in transit, and anything else shows the
				// exception text. These checks and the colour check below use the null-tolerant
				// form, so a null state shows the exception text.
				textIsCheck.setText("3".equals(info.getState()) ? "已签收" : "2".equals(info.getState()) ? "运送中" : "此快件投放异常");

				// Green is used only for the signed state "3". In transit and every other state
				// share the red colour.
				if ("3".equals(info.getState())) {
					textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_green));
				} else {
					textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_red));
				}
				initOrderExpressJfAdapter(info.getTraces());
			}
		});

	}

	private void initOrderExpress() {

		ToolsHttpMap map = new ToolsHttpMap();
		map.put("order_id", order_id);

		ToolsHttp.post(this, "https://api.mall.example/Api/order/express", map, new HttpCallback<InfoOrderExpress>(){

			@Override
			public void onSuccess(int status, String message, InfoOrderExpress info) {

				textNu.setText(info.getNu());
				swipeRefreshLayout.setRefreshing(false);
				textExpressName.setText(info.getExpress_name());
				// Here the flag "1" means signed. Any other value, null included, shows the
				// not-signed text and gets the red colour below.
				textIsCheck.setText("1".equals(info.getIscheck()) ? "已签收" : "未签件");

				if ("1".equals(info.getIscheck())) {
					textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_green));
				} else {
					textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_red));
				}
				initOrderExpressAdapter(info.getData());

			}
		});

	}

	private void initOrderExpressAdapter(List<InfoOrderExpress.DataBean> list){
		// The first response builds the adapter with the list, and later responses push the new
		// list into that same adapter.
		if (orderExpressAdapter == null) {
			orderExpressAdapter = new OrderExpressAdapter(R.layout.item_order_express_item, list);
		} else {
			orderExpressAdapter.setNewData(list);
		}
		// The layout manager and adapter are set again on every call, so each refresh rebinds the
		// RecyclerView with the same load animation.
		recyclerOrderExpress.setLayoutManager(new LinearLayoutManager(this));
		orderExpressAdapter.openLoadAnimation(1);
		recyclerOrderExpress.setAdapter(orderExpressAdapter);
	}


	/**
	 * Uses the same create-or-reuse steps and item layout as initOrderExpressAdapter, but for the
	 * JF trace rows.
	 */
	private void initOrderExpressJfAdapter(List<InfoOrderExpressJf.TracesBean> list) {
		if (mOrderExpressJfAdapter == null) {
			mOrderExpressJfAdapter = new OrderExpressJfAdapter(R.layout.item_order_express_item, list);
		} else {
			mOrderExpressJfAdapter.setNewData(list);
		}
		recyclerOrderExpress.setLayoutManager(new LinearLayoutManager(this));
		mOrderExpressJfAdapter.openLoadAnimation(1);
		recyclerOrderExpress.setAdapter(mOrderExpressJfAdapter);
	}
}
