/*
 * An Android screen lists the signed-in account's mall orders under five status tabs and lets the
 * user act on each order. A tab change or reload calls initOrderListIndex, which resets paging and
 * posts the schedule to orderIndexUrl(); initOrderList then binds the reply to a quick adapter
 * whose load-more callback pages through loadMoreData. Row buttons branch on each order's status
 * into payment, cancel, reminder, refund, receipt, tracking, appraisal or delete. Returning from
 * the appraisal screen, or from the cancel dialog with its confirm result, triggers a fresh
 * first-page reload in onActivityResult.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.info.InfoPayway;
import com.velnemex.mall.R;
import com.velnemex.mall.activity.OrderAppraiseActivityJf;
import com.velnemex.mall.adapter.OrderListIndexAdapterJf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListIndexActivityJf extends BaseActivity {

    private TabLayout tabSchedule;
    private RecyclerView orderList;
    private OrderListIndexAdapterJf orderListIndexAdapter;
    /**
     * Shared paging cursor. initOrderListIndex resets it to 1, loadMoreData raises it before each
     * request and lowers it again when that request fails.
     */
    private int pager = 1;
    /**
     * The schedule value the server filters on, not always the tab index: tabs 0 to 3 send their
     * own index, but tab 4 sends 5.
     */
    private int tabPosition = 0;
    /**
     * Holds the order chosen for cancelling while the cancel dialog is open, because
     * initOrderCancel runs later from onActivityResult and has no row to read from. The click
     * listener's local order_id of the same name shadows this field.
     */
    private String order_id;
    /**
     * One reused list: each row button click clears it and fills it with that order's payment
     * options, then passes it to the payment dialog as a Serializable extra.
     */
    private List<InfoPayway> mPaywayList = new ArrayList<>();
    /**
     * Order status codes compared against getOrder_status(). Only 1, 2, 3 and 5 have their own
     * branch in the row button switch; any other status takes the default branch.
     */
    private static final int STATUS1 = 1;
    private static final int STATUS2 = 2;
    private static final int STATUS3 = 3;
    private static final int STATUS4 = 4;
    private static final int STATUS5 = 5;
    private static final int STATUS6 = 6;
    private static final int STATUS7 = 7;
    private static final int STATUS8 = 8;
    private static final int STATUS11 = 11;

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
        setContentView(R.layout.activity_order_list_index);
        CreateView();
    }

    /**
     * The endpoint depends on the stored "flag": accounts flagged "supplier" load supplier orders,
     * and all others load their own orders.
     */
    private static String orderIndexUrl() {
        return TextUtils.equals("supplier",(String)SPUtil.get("flag", ""))?"http://mall.example/api/SupplierOrder/index":"http://mall.example/api/order/index";
    }

    /**
     * This request and load-more both send "schedule" to orderIndexUrl(); this one always starts
     * from page one.
     */
    private void initOrderListIndex() {
        pager = 1;
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("schedule", tabPosition);
        params.put("page", pager);
        ToolsHttpJf.post(this, orderIndexUrl(),
                params, new HttpCallback<ArrayList<InfoOrderListIndex>>() {
                    @Override
                    public void onSuccess(int code, String msg, final ArrayList<InfoOrderListIndex> data) {
                        initOrderList(data);
                    }
                });
    }

    /**
     * Called after every first-page load. The first call builds the adapter; later calls swap in
     * the new list with setNewData. Each call re-attaches the layout manager and adapter and
     * registers the load-more, button and row listeners again. The button listener captures this
     * call's data list for its payment lookup.
     */
    private void initOrderList(final ArrayList<InfoOrderListIndex> data) {
        if (orderListIndexAdapter == null) {
            orderListIndexAdapter = new OrderListIndexAdapterJf(R.layout.item_order_index_item, data);
        } else {
            orderListIndexAdapter.setNewData(data);
        }
        orderListIndexAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        orderList.setLayoutManager(new LinearLayoutManager(OrderListIndexActivityJf.this));
        orderList.setAdapter(orderListIndexAdapter);
        orderListIndexAdapter.isFirstOnly(false);
        orderListIndexAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        orderListIndexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(orderListIndexAdapter);
            }
        }, orderList);
        orderListIndexAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Payment options come from the captured data list at the clicked position, while
                // the order itself is read from the adapter's current data.
                mPaywayList.clear();
                mPaywayList.addAll(data.get(position).getPayway());
                InfoOrderListIndex item = (InfoOrderListIndex) adapter.getData().get(position);
                String order_id = item.getOrder_id();
                Intent intent = new Intent();
                int status = item.getOrder_status();
                switch (status) {
                    case STATUS1:  //未付款
                        // Every status uses the same two buttons, text_status_one_btn and
                        // text_status_two_btn; what each does depends on the status branch.
                        if (view.getId() == R.id.text_status_one_btn) {   //立即付款
                            intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialogJf");
                            // The goods list must hold at least one entry, or get(0) throws. Only
                            // the first item's name goes to the payment dialog.
                            InfoOrderGoods infoOrderGoods = item.getGoodsList().get(0);
                            intent.putExtra("order_sn", item.getOrder_trade_no());
                            intent.putExtra("pay_amount", item.getOrder_total_price());
                            intent.putExtra("order_name", infoOrderGoods.getGoods_name());
                            intent.putExtra("pay_way", (Serializable) mPaywayList);
                            // Request code 9937 matches neither branch of onActivityResult, so
                            // coming back from payment does not reload the list.
                            startActivityForResult(intent, 9937);
                        } else if (view.getId() == R.id.text_status_two_btn) {    //取消订单
                            intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.OrderCancelDialog");
                            // Stored on the activity field so initOrderCancel can still send this
                            // id after the dialog returns.
                            OrderListIndexActivityJf.this.order_id = order_id;
                            startActivityForResult(intent, SkipRequest.ORDER_CANCEL);
                        }
                        break;
                    case STATUS2:  //待发货
                        if (view.getId() == R.id.text_status_one_btn) {    //提醒发货
                            initOrderRemind(item);
                        } else if (view.getId() == R.id.text_status_two_btn) {    //退款申请
                            // The refund screen is started without a result code, so the list is
                            // not refreshed when it closes.
                            intent.setClassName(Tools.getApplicationId(), "com.callalio.mallcenter.UI.jfmall.Buy9580RefundApplyActivityJf");
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                        break;
                    case STATUS3:  //待收货
                        if (view.getId() == R.id.text_status_one_btn) {    //确认收货
                            initOrderReceive(item);
                        } else if (view.getId() == R.id.text_status_two_btn) {    //查看物流
                            startOrderExpress(item);
                        }
                        break;
                    // Status 5 offers appraisal, and its second button only shows a toast.
                    case STATUS5:
                        if (view.getId() == R.id.text_status_one_btn) {    //立即评价
                            toAppraise(item, order_id);
                        } else if (view.getId() == R.id.text_status_two_btn) {    //联系卖家
                            ToolsToast.showLongToast("联系卖家");
                        }
                        break;
                    // Every status not matched above, for example 4, 6, 7, 8 or 11, lets the first
                    // button delete the order and the second open the appraisal screen.
                    default:
                        if (view.getId() == R.id.text_status_one_btn) {     //删除订单
                            initOrderDelete(item);
                        } else if (view.getId() == R.id.text_status_two_btn) {     //立即评价
                            toAppraise(item, order_id);
                        }
                        break;

                }
            }
        });
        // A tap on a row opens the order detail screen. As in the payment branch, the name comes
        // from the first goods item, so an empty goods list throws. Request code 0 is ignored by
        // onActivityResult.
        orderListIndexAdapter.addItemClickListener(new OrderListIndexAdapterJf.AddItemClickListener() {
            @Override
            public void onItemClick(InfoOrderListIndex data) {
                Intent intent = new Intent(OrderListIndexActivityJf.this, OrderInfoActivityJf.class);
                intent.putExtra("GoodsName", data.getGoodsList().get(0).getGoods_name());
                intent.putExtra("OrderTotalPrice", data.getOrder_total_price());
                intent.putExtra("OrderTotalJF", data.getOrder_jf_price());
                intent.putExtra("orderTradeNo", data.getOrder_trade_no());
                intent.putExtra("OrderStatus", data.getOrder_status());
                intent.putExtra("OrderId", data.getOrder_id());
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Uses request code 2018, which onActivityResult answers with a first-page reload whatever the
     * result code.
     */
    private void toAppraise(InfoOrderListIndex item, String order_id) {
        Intent intent = new Intent();
        intent.putExtra("orderId", order_id);
        intent.putExtra("wannooData", item.getGoodsList());
        intent.setClass(context, OrderAppraiseActivityJf.class);
        startActivityForResult(intent, 2018);
    }


    /**
     * Wires the tabs and sends the first load. The order matters: the initial request is sent
     * before the tab listener is registered, so selecting the starting tab here does not send a
     * second request.
     */
    private void CreateView() {
        tabSchedule = findViewById(R.id.tab_schedule);
        orderList = findViewById(R.id.recycler_order_list);
        // A missing "Position" extra gives -1. The pre-increment two lines down turns it into tab
        // 0, so a caller's position p selects tab p + 1.
        tabPosition = getIntent().getIntExtra("Position", -1);
        tabSchedule.addTab(tabSchedule.newTab().setText("全部"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待付款"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待发货"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待收货"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待评价"));
        // Worked example: Position 3 becomes 4, tab 4 is selected and the next line raises
        // tabPosition to 5. Positions outside -1 to 3 give an index that has no tab.
        tabSchedule.getTabAt(++tabPosition).select();
        // the fifth tab maps to schedule 5 on the server
        if (tabPosition == 4) tabPosition = tabPosition + 1;
        initOrderListIndex();

        // Only a change of selection reloads; tapping the tab already shown does nothing.
        tabSchedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Same index-to-schedule mapping as at start-up: tab 4 sends schedule 5, and every
                // other tab sends its own index.
                if (4 == tab.getPosition()) {
                    tabPosition = tab.getPosition() + 1;
                } else {
                    tabPosition = tab.getPosition();
                }
                initOrderListIndex();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Pages are assumed to hold 10 orders. A first page with fewer than 10, for example 7, means
     * nothing is left, so load-more ends without a request. Otherwise the next page is fetched and
     * appended.
     */
    private void loadMoreData(final OrderListIndexAdapterJf orderListIndexAdapter) {
        if (pager == 1 && orderListIndexAdapter.getData().size() < 10) {
            orderListIndexAdapter.loadMoreEnd();
        } else {
            pager++;
            ToolsHttpMapJf params = new ToolsHttpMapJf();
            // This request sends "page" and "schedule" to the same endpoint as the first page, so
            // later pages are limited to the selected tab.
            params.put("schedule", tabPosition);
            // The first-page request sends page as an int, while this one sends it as a string.
            params.put("page", "" + pager);
            ToolsHttpJf.post(context, orderIndexUrl(), params,
                    new HttpCallback<ArrayList<InfoOrderListIndex>>() {
                        @Override
                        public void onSuccess(int code, String msg, final ArrayList<InfoOrderListIndex> data) {
                            // A full page of 10 leaves load-more open. A shorter page, including
                            // an empty one, is appended and ends paging, so an empty page 3 stops
                            // further calls.
                            if (data.size() == 10) {
                                orderListIndexAdapter.addData(data);
                                orderListIndexAdapter.loadMoreComplete();
                            } else if (data.size() >= 0 && data.size() < 10) {
                                orderListIndexAdapter.addData(data);
                                orderListIndexAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void onError(int code, String msg, Throwable e) {
                            super.onError(code, msg, e);
                            ToolsToast.showLongToast(msg);
                            // Marking the load as failed lets the adapter offer a retry. pager is
                            // stepped back, so a retry asks for the same page again.
                            pager--;
                            orderListIndexAdapter.loadMoreFail();
                        }
                    });
        }
    }

    /**
     * Sends the id stored in the order_id field with a fixed cid of "1". Success only shows a
     * toast and does not reload by itself.
     */
    private void initOrderCancel() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", order_id);
        params.put("cid", "1");
        ToolsHttpJf.post(this, "http://mall.example/api/order/cancel", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast("订单取消成功");
            }
        });
    }

    /**
     * Only asks the server to remind the seller; the list is left as it is.
     */
    private void initOrderRemind(InfoOrderListIndex item) {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", item.getOrder_id());
        ToolsHttpJf.post(context, "http://mall.example/api/order/remind", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast("已经催促卖家发货了...");
            }
        });
    }

    private void initOrderDelete(InfoOrderListIndex item) {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", item.getOrder_id());
        ToolsHttpJf.post(context, "http://mall.example/api/order/delete", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast("订单删除成功");
                // The list is reloaded only after the server confirms the delete. It reloads the
                // current tab from the first page.
                initOrderListIndex();
            }
        });
    }

    /**
     * After the server confirms receipt, the current tab is reloaded from page one so the order
     * can move to its new status.
     */
    private void initOrderReceive(InfoOrderListIndex item) {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", item.getOrder_id());
        ToolsHttpJf.post(context, "http://mall.example/api/order/receive", params,
                new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        ToolsToast.showLongToast("确认收货成功");
                        initOrderListIndex();
                    }
                });
    }

    /**
     * Opens the tracking screen without waiting for a result, so no reload follows.
     */
    private void startOrderExpress(InfoOrderListIndex item) {
        Intent intent = new Intent(this, OrderExpressActivityJf.class);
        intent.putExtra("OrderId", item.getOrder_id());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the appraisal screen reloads even when the user backed out without
        // submitting.
        if (2018 == requestCode) {
            initOrderListIndex();
        } else if (requestCode == SkipRequest.ORDER_CANCEL && resultCode == SkipResult.ORDER_CANCEL) {
            initOrderCancel();
            initOrderListIndex();
        }
    }

    @Override
    public void btnFinish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
