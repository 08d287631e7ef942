/*
 * Shows the user's return orders as a paged list split across two tabs, "in progress" (schedule
 * 41) and "returned" (schedule 4). Choosing a tab sets `schedule`, resets `page` to 1 and calls
 * `initData`, whose result `initArray` turns into a new adapter. Scrolling to the end of the list
 * calls `loadMoreData`, which asks for page `page + 1` and appends the rows. Both requests read
 * the shared `schedule` and `page` fields, and `page` advances only after a load-more succeeds.
 * Tapping a child view inside a row opens the return detail screen or shows a toast, depending on
 * that row's `order_status`.
 */
package com.callalio.mallcenter.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.adapter.Buy9580RefundIndexAdapter;
import com.callalio.mallcenter.info.Buy9580InfoRefundIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款退货 - 退货列表
 */
public class Buy9580RefundIndexActivity extends BaseActivity {
    /**
     * These string codes are compared against each row's `order_status`, not against the int
     * `schedule` field, which uses the same numbers.
     */
    private static final String SCHEDULE41 = "41";//退货中
    private static final String SCHEDULE4 = "4";//已退货
    private TabLayout buy9580Tab;
    private RecyclerView buy9580Array;
    private int page = 1;
    /**
     * Sent as the "schedule" request parameter; only 41 and 4 are ever assigned.
     */
    private int schedule = 41;//退货中41 & 已退货4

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
        setContentView(R.layout.buy9580_activity_refund_index);
        initView();
    }

    private void initView() {
        buy9580Tab = (TabLayout) findViewById(R.id.buy9580_tab);
        buy9580Array = (RecyclerView) findViewById(R.id.buy9580_array);

        buy9580Tab.addTab(buy9580Tab.newTab().setText("退换货中"));
        buy9580Tab.addTab(buy9580Tab.newTab().setText("已退换货"));
        buy9580Tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to 41 and position 1 to 4. Resetting `page` makes the next
                // load-more on the new tab request page 2.
                schedule = tab.getPosition() == 0 ? 41 : 4;
                page = 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first tab is selected as soon as it is added, which is before the listener exists,
        // so this call loads the initial list.
        initData();
    }

    private void initData() {
        //退货列表
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("schedule", schedule);
        httpMap.put("page", page);
        // A successful response replaces the whole list through `initArray`. No `onError` is
        // overridden here, so a failed first page leaves the previous list on screen.
        ToolsHttp.post(context, "http://oem.shop.example/Api/order/index", httpMap, new HttpCallback<ArrayList<Buy9580InfoRefundIndex>>() {
            @Override
            public void onSuccess(int code, String message, ArrayList<Buy9580InfoRefundIndex> returnData) {
                initArray(returnData);
            }
        });
    }

    /**
     * Each call builds a fresh adapter and listeners, so any earlier list and its load-more state
     * are dropped. The load-more listener captures this exact adapter.
     */
    private void initArray(ArrayList<Buy9580InfoRefundIndex> refundIndicesList) {
        final Buy9580RefundIndexAdapter index_adapter = new Buy9580RefundIndexAdapter(R.layout.buy9580_item_refund_index, refundIndicesList);
        index_adapter.openLoadAnimation(2);
        index_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(index_adapter);
            }
        }, buy9580Array);
        // Items animate every time they scroll into view, not only on their first appearance.
        index_adapter.isFirstOnly(false);
        buy9580Array.setLayoutManager(new LinearLayoutManager(this));
        buy9580Array.setAdapter(index_adapter);
        index_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Buy9580InfoRefundIndex refundIndex = (Buy9580InfoRefundIndex) adapter.getData().get(position);
                String order_status = refundIndex.getOrder_status();
                String order_id = refundIndex.getOrder_id();
                // Rows with status "41" open the detail screen with their `order_id`. Rows with
                // "4" only show a toast, and any other status does nothing.
                if (SCHEDULE41.equals(order_status)) {
                    //退货状态跳转
                    Intent refund_detail = new Intent(context, Buy9580RefundDetailActivity.class);
                    refund_detail.putExtra("order_id", order_id);
                    startActivity(refund_detail);
                } else if (SCHEDULE4.equals(order_status)) {
                    //删除订单
                    ToolsToast.showLongToast("删除订单");
                }
            }
        });
    }

    /**
     * 加载更多数据
     *
     * @param orderListAdapter orderListAdapter
     */
    private void loadMoreData(final Buy9580RefundIndexAdapter orderListAdapter) {
        List<Buy9580InfoRefundIndex> pgoodsData = orderListAdapter.getData();
        // Only the first page is checked. For example, if page 1 returned 7 rows, no second page
        // can exist, so load-more ends without a request.
        if (page == 1 && pgoodsData.size() < 10) {
            orderListAdapter.loadMoreEnd();
            return;
        }

        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("schedule", schedule);
        // `page` itself is not changed here. It is incremented only in `onSuccess`, so a failure
        // leaves it as is and a retry asks for the same page number again.
        httpMap.put("page", page + 1);
        ToolsHttp.post(context, "http://oem.shop.example/Api/order/index", httpMap, new HttpCallback<ArrayList<Buy9580InfoRefundIndex>>() {
            @Override
            public void onSuccess(int code, String message, ArrayList<Buy9580InfoRefundIndex> returnData) {
                page++;
                // Ten rows counts as a full page, so more may follow. Fewer than ten, including
                // zero, appends whatever came back and marks the list as ended.
                if (returnData.size() == 10) {
                    orderListAdapter.addData(returnData);
                    orderListAdapter.loadMoreComplete();
                } else if (returnData.size() >= 0 && returnData.size() < 10) {
                    orderListAdapter.addData(returnData);
                    orderListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // A tap on the load-more row retries the same page.
                orderListAdapter.loadMoreFail();
            }
        });
    }
}
