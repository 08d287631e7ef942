/*
 * Shows a two-tab list of return and refund orders, fetched page by page from an order endpoint
 * filtered by a schedule code. Choosing a tab resets page to 1 and calls initData, which posts
 * schedule and page and passes the rows to initArray to build a new adapter. Scrolling to the end
 * calls loadMoreData, which asks for page + 1 and appends the rows until a page returns fewer than
 * ten. page and schedule are shared by the tab listener and both requests.
 */
package com.callalio.mallcenter.UI.jfmall;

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
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

public class Buy9580RefundIndexActivityJf extends BaseActivity{

    /**
     * One-based number of the last page loaded: reset to 1 on a tab change and raised by one after
     * each successful load-more.
     */
    private int page = 1;//数据页数

    /**
     * Status filter sent with every request: 41 for the first tab and 4 for the second.
     */
    private int schedule = 41;//当前的分页

    /**
     * Compared with each row's order_status string in the child-click handler, not with the int
     * schedule field.
     */
    private static final String SCHEDULE4 = "4";//删除订单

    private static final String SCHEDULE41 = "41";//退款详情

    private TabLayout buy9580Tab;//分页索引

    private RecyclerView buy9580Array;//有效的数据容器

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
        // Must run after setContentView, because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {
        buy9580Tab = (TabLayout) findViewById(R.id.buy9580_tab);
        buy9580Array = (RecyclerView) findViewById(R.id.buy9580_array);
        buy9580Tab.addTab(buy9580Tab.newTab().setText("退换货中"));
        buy9580Tab.addTab(buy9580Tab.newTab().setText("已退换货"));
        // The listener is added after the tabs, so selecting the first tab when it is added does
        // not fire it.
        buy9580Tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to 41 and any other position maps to 4. For example, tapping the
                // second tab sets schedule to 4 and reloads from page 1.
                schedule = tab.getPosition() == 0 ? 41 :4;
                page = 1;
                initData();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        // The listener did not fire for the first tab, so the first load is started here.
        initData();
    }

    private void initData() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("schedule",schedule);
        params.put("page",page);
        ToolsHttpJf.post(context, "https://mall.shop.example/api/order/index", params, new HttpCallback<ArrayList<Buy9580InfoRefundIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<Buy9580InfoRefundIndex> infoRefundIndex) {
               initArray(infoRefundIndex);
            }
        });
    }

    private void initArray(ArrayList<Buy9580InfoRefundIndex> infoRefundIndex) {
        // A new adapter is built on every full load, so a tab switch drops appended pages,
        // load-more state and listeners.
        Buy9580RefundIndexAdapter refundIndexAdapter = new Buy9580RefundIndexAdapter(R.layout.buy9580_item_refund_index,infoRefundIndex);
        refundIndexAdapter.openLoadAnimation(2);
        refundIndexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(refundIndexAdapter);
            }
        },buy9580Array);
        // With false, the load animation replays each time a row scrolls into view, not only the
        // first time.
        refundIndexAdapter.isFirstOnly(false);
        buy9580Array.setLayoutManager(new LinearLayoutManager(this));
        buy9580Array.setAdapter(refundIndexAdapter);
        refundIndexAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's whole list, including appended pages.
                Buy9580InfoRefundIndex infoRefundIndex =  ((List<Buy9580InfoRefundIndex>) adapter.getData()).get(position);
                String order_status = infoRefundIndex.getOrder_status();
                String order_id = infoRefundIndex.getOrder_id();
                // Rows whose status is neither 41 nor 4 ignore the click.
                if (SCHEDULE41.equals(order_status)){
                    Intent refundDetailIntent = new Intent(context, Buy9580RefundDetailActivityJf.class);
                    refundDetailIntent.putExtra("order_id",order_id);
                    startActivity(refundDetailIntent);
                }else if (SCHEDULE4.equals(order_status)){
                    ToolsToast.showLongToast("删除订单");
                }
            }
        });
    }

    private void loadMoreData(Buy9580RefundIndexAdapter refundIndexAdapter) {
        List<Buy9580InfoRefundIndex> refundIndexAdapterData = refundIndexAdapter.getData();
        // A first page with fewer than ten rows means there is nothing more, so loading ends
        // without a request. For example, 7 rows on page 1 ends loading at once.
        if (page == 1 && refundIndexAdapterData.size() < 10){
            refundIndexAdapter.loadMoreEnd();
            return;
        }
        // page is raised only once the request succeeds, so a failed load asks for the same
        // page on the next try.
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("schedule",schedule);
        params.put("page",page + 1);
        ToolsHttpJf.post(context, "https://mall.shop.example/api/order/index", params, new HttpCallback<ArrayList<Buy9580InfoRefundIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<Buy9580InfoRefundIndex> infoRefundIndex) {
                // After page 2 succeeds, page becomes 2, and the next load asks for 3.
                page ++;
                // Exactly ten rows counts as a full page, so more may follow. For example, four
                // rows are appended and then loading ends.
                if (infoRefundIndex.size() == 10 ){
                    refundIndexAdapter.addData(infoRefundIndex);
                    refundIndexAdapter.loadMoreComplete();
                } else if (infoRefundIndex.size() >= 0 && infoRefundIndex.size() < 10){
                    refundIndexAdapter.addData(infoRefundIndex);
                    refundIndexAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // A tap on the load-more row retries the same page.
                refundIndexAdapter.loadMoreFail();
            }
        });
    }

}
