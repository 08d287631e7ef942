/*
 * Shows courier tracking for one points-mall order. CreateView reads the order id from the
 * "OrderId" extra, wires pull-to-refresh and makes the first request, and each refresh repeats
 * that same request. A successful response fills the tracking number, the courier name and a
 * coloured state label. It then hands the trace list to a list adapter that is created once and
 * refreshed afterwards. initOrderExpress and initOrderExpressAdapter form a parallel path for a
 * different response type with its own adapter field, and both paths write into the same views.
 */
package com.velnemex.mall.UI.jfmall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.ToolsHttpMapJf;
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
 * 物流信息页面
 */
public class OrderExpressActivityJf extends BaseActivity {

    /**
     * Created on the first successful points-mall response and reused afterwards, so a refresh
     * swaps data through setNewData instead of building a new adapter.
     */
    private OrderExpressJfAdapter mOrderExpressJfAdapter;
    private TextView textNu;
    private TextView textIsCheck;
    /**
     * Set once in CreateView and sent as order_id by both request methods.
     */
    private String order_id;
    private RecyclerView recyclerOrderExpress;
    private TextView textExpressName;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrderExpressAdapter orderExpressAdapter;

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
     * 初始化页面
     */
    private void CreateView() {
        // A null or empty extra ends the screen with a toast before any view is looked up or any
        // request is made, so later code can rely on order_id being non-empty.
        order_id = getIntent().getStringExtra("OrderId");
        if (TextUtils.isEmpty(order_id)) {
            ToolsToast.showLongToast("订单ID不存在");
            finish();
            return;
        }
        textNu = (TextView) findViewById(R.id.text_nu);
        textIsCheck = (TextView) findViewById(R.id.text_ischeck);
        textExpressName = (TextView) findViewById(R.id.text_express_name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerOrderExpress = (RecyclerView) findViewById(R.id.recycler_order_express);
        //刷新圆圈颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
        //刷新事件监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新请求网络
                initOrderExpressJf();
            }
        });
        // The first load does not call setRefreshing(true), so only a pull shows the spinner; the
        // callbacks switch it off either way.
        initOrderExpressJf();
    }

    /**
     * 请求网络
     */
    private void initOrderExpressJf() {
        ToolsHttpMapJf map = new ToolsHttpMapJf();
        map.put("order_id", order_id);
        ToolsHttpJf.post(this, "https://jf.shop.example/api/order/express", map, new HttpCallback<InfoOrderExpressJf>() {
            @Override
            public void onSuccess(int code, String msg, InfoOrderExpressJf info) {
                // The spinner is stopped here and in onError, so a failed request stops it too.
                textNu.setText(info.getLogisticCode());
                swipeRefreshLayout.setRefreshing(false);
                textExpressName.setText(info.getExpress_name());
                // State "3" reads as signed for, "2" as in transit, and any other value, null
                // included, as a delivery exception; calling equals on the literal keeps a null
                // state from throwing. For example, state "1" gets the exception text and, below,
                // the red colour.
                textIsCheck.setText("3".equals(info.getState()) ? "已签收" : "2".equals(info.getState()) ? "运送中" : "此快件投放异常");

                if ("3".equals(info.getState())) {
                    textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_green));
                } else {
                    textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_red));
                }
                // The trace list is passed on as is; initOrderExpressJfAdapter decides whether to
                // build a new adapter or refresh the existing one.
                initOrderExpressJfAdapter(info.getTraces());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initOrderExpress() {
        // Same flow as initOrderExpressJf, but through ToolsHttp with a plain ToolsHttpMap and an
        // InfoOrderExpress response, whose fields are nu, ischeck and data instead.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", order_id);
        ToolsHttp.post(this, "https://oem.shop.example/Api/order/express", map, new HttpCallback<InfoOrderExpress>() {

            @Override
            public void onSuccess(int code, String msg, InfoOrderExpress info) {
                textNu.setText(info.getNu());
                swipeRefreshLayout.setRefreshing(false);
                textExpressName.setText(info.getExpress_name());

                // Only ischeck "1" counts as signed for; every other value, null included, shows
                // the not-signed text in red.
                textIsCheck.setText("1".equals(info.getIscheck()) ? "已签收" : "未签件");

                if ("1".equals(info.getIscheck())) {
                    textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_green));
                } else {
                    textIsCheck.setTextColor(getResources().getColor(R.color.wannoo_red));
                }
                initOrderExpressAdapter(info.getData());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 状态列表
     *
     * @param list 数据列表
     */
    private void initOrderExpressAdapter(final List<InfoOrderExpress.DataBean> list) {
        // On the first call the adapter takes the list in its constructor; later calls replace its
        // data with setNewData on the same instance.
        if (orderExpressAdapter == null) {
            orderExpressAdapter = new OrderExpressAdapter(R.layout.item_order_express_item, list);
        } else {
            orderExpressAdapter.setNewData(list);
        }
        // Layout manager, load animation and adapter are set again on every response, so each
        // refresh reattaches the same adapter with a fresh LinearLayoutManager.
        recyclerOrderExpress.setLayoutManager(new LinearLayoutManager(this));
        orderExpressAdapter.openLoadAnimation(1);
        recyclerOrderExpress.setAdapter(orderExpressAdapter);
    }

    /**
     * 状态列表
     *
     * @param list 数据列表
     */
    private void initOrderExpressJfAdapter(final List<InfoOrderExpressJf.TracesBean> list) {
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
