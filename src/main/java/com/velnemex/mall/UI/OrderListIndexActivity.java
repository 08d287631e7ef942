/*
 * Lists orders in five status tabs with paging, and sends each row's two buttons to the action
 * that fits the order's status. CreateView picks the starting tab, fetches page one through
 * initOrderListIndex, and fetches again whenever a tab is selected. initOrderList then binds the
 * adapter and its listeners, and loadMoreData appends later pages of ten. Button actions either
 * post to the order API and refetch on success, or open another screen; the cancel and appraise
 * screens report back through onActivityResult. The pager, tabPosition and order_id fields are
 * shared across these callbacks, so a cancel works only after the cancel button has stored
 * order_id.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.info.InfoPayway;
import com.velnemex.mall.R;
import com.velnemex.mall.activity.OrderAppraiseActivity;
import com.velnemex.mall.adapter.OrderListIndexAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListIndexActivity extends BaseActivity {

    private TabLayout tabSchedule;
    /**
     * 1-based number of the last page requested. initOrderListIndex resets it to 1, and
     * loadMoreData steps it up, or back down on failure.
     */
    private int pager = 1;
    /**
     * Schedule value sent to the server, which is not always the tab index: tabs 0 to 3 send their
     * own index, but tab 4 sends 5.
     */
    private int tabPosition = 0;
    private RecyclerView orderList;
    private OrderListIndexAdapter orderListIndexAdapter;
    /**
     * Order status codes as the server reports them. The click switch branches on 1, 2, 3 and 5,
     * and any other code takes the default branch.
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
    /**
     * Order chosen by the cancel button. It is held here across the trip to the cancel dialog so
     * initOrderCancel can read it from onActivityResult.
     */
    private String order_id;
    /**
     * Pay methods of the last clicked order. The list is cleared and refilled on every button
     * click and handed to the pay dialog as a Serializable extra.
     */
    private List<InfoPayway> mPaywayList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // ToolsUmeng gets paired resume and pause calls for this screen.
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
     * 获取订单列表
     */
    private void initOrderListIndex() {
        // Each fresh fetch starts over at page one, so a tab change or a refresh after an action
        // drops any pages loaded before.
        pager = 1;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("schedule", tabPosition);
        map.put("page", pager);
        ToolsHttp.post(this, orderIndexUrl(), map, new HttpCallback<ArrayList<InfoOrderListIndex>>() {
            @Override
            public void onSuccess(int what, String msg, final ArrayList<InfoOrderListIndex> data) {
                // Only success is handled here; when a fetch fails, the current list stays as it
                // was.
                initOrderList(data);
            }
        });
    }

    /**
     * 解析数据
     *
     * @param data 数据
     */
    private void initOrderList(ArrayList<InfoOrderListIndex> data) {
        // The adapter is built once from the first response. Later fetches swap its rows with
        // setNewData instead of creating a new adapter.
        if (orderListIndexAdapter == null) {
            orderListIndexAdapter = new OrderListIndexAdapter(R.layout.item_order_index_item, data);
        } else {
            orderListIndexAdapter.setNewData(data);
        }
        // 设置列表项动画
        orderListIndexAdapter.openLoadAnimation(5);
        // The layout manager, adapter and all listeners are set again on every fetch, replacing
        // the previous listeners, so the click handler below reads the data list from the latest
        // response.
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setAdapter(orderListIndexAdapter);
        // 不只在首次显示时播放动画
        orderListIndexAdapter.isFirstOnly(false);
        // 设置加载动画
        orderListIndexAdapter.openLoadAnimation(5);
        // 触发加载更多监听
        orderListIndexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            /**
             * 开始加载更多
             */
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(orderListIndexAdapter);
            }
        }, orderList);

        // Handles the two buttons in a row. Which action each button runs depends on the order
        // status, and a click on a button does not fire the row click below.
        orderListIndexAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 *  OnItemChildClickListener
                 *  给item中的子view设置监听，这里点击子view的时候不会触发item的点击事件
                 */

                mPaywayList.clear();
                // Pay methods come from the response list by position, while the order itself is
                // read from the adapter's own data.
                mPaywayList.addAll(data.get(position).getPayway());
                InfoOrderListIndex listIndex = (InfoOrderListIndex) adapter.getData().get(position);
                String order_id = listIndex.getOrder_id();
                Intent intent = new Intent();
                int status = listIndex.getOrder_status();
                // For example, an order with status 3 maps text_status_one_btn to confirming
                // receipt and text_status_two_btn to the delivery tracking screen.
                switch (status) {
                    case STATUS1:
                        // 待付款两个按钮
                        // 提交到支付按钮
                        if (view.getId() == R.id.text_status_one_btn) {
                            // The pay dialog is started by class name, so this resolves only if
                            // that class exists under the application id Tools returns.
                            intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialog");
                            // Only the first goods item names the order on the pay dialog, so this
                            // expects a non-empty goods list.
                            InfoOrderGoods mOrderGoods = listIndex.getGoodsList().get(0);
                            intent.putExtra("order_sn", listIndex.getOrder_trade_no());
                            intent.putExtra("pay_amount", listIndex.getOrder_total_price());
                            intent.putExtra("order_name", mOrderGoods.getGoods_name());
                            intent.putExtra("pay_way", (Serializable) mPaywayList);
                            startActivityForResult(intent, 9937);
                        } else if (view.getId() == R.id.text_status_two_btn) // 取消订单按钮
                        {
                            intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.OrderCancelDialog");
                            // Stores the id in the field, not in the local variable of the same
                            // name, so it survives until onActivityResult.
                            OrderListIndexActivity.this.order_id = order_id;
                            startActivityForResult(intent, SkipRequest.ORDER_CANCEL);

                        }
                        break;
                    case STATUS2:
                        // 待发货两个按钮
                        if (view.getId() == R.id.text_status_one_btn) {
                            // 催促卖家发货
                            initOrderRemind(listIndex);
                        } else if (view.getId() == R.id.text_status_two_btn) {
                            // 申请退款
                            intent.setClassName(Tools.getApplicationId(), "com.callalio.mallcenter.UI.Buy9580RefundApplyActivity");
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                        break;
                    case STATUS3:
                        // 待收货两个按钮
                        if (view.getId() == R.id.text_status_one_btn) {
                            // 确认收货
                            initOrderReceive(listIndex);
                        } else if (view.getId() == R.id.text_status_two_btn) {
                            // 查看物流
                            startOrderExpress(listIndex);
                        }
                        break;
                    case STATUS5:
                        // 待评价两个按钮
                        if (view.getId() == R.id.text_status_one_btn) {
                            // 评价
                            toAppraise(listIndex, order_id);
                        } else if (view.getId() == R.id.text_status_two_btn) {
                            ToolsToast.showLongToast("联系卖家");
                        }
                        break;
                    // Covers every status not matched above, including 4, 6, 7, 8 and 11.
                    default:
                        // 其他状态
                        if (view.getId() == R.id.text_status_one_btn) {
                            // 删除订单
                            initOrderDelete(listIndex);
                        } else if (view.getId() == R.id.text_status_two_btn) {
                            // 评价
                            toAppraise(listIndex, order_id);
                        }
                        break;

                }
            }

        });

        // A click on the row itself opens the order detail screen with summary fields of the
        // order.
        orderListIndexAdapter.addItemClickListener(new OrderListIndexAdapter.AddItemClickListener() {
            @Override
            public void onItemClick(InfoOrderListIndex listIndex) {
                Intent intent = new Intent(OrderListIndexActivity.this, OrderInfoActivity.class);
                intent.putExtra("GoodsName", listIndex.getGoodsList().get(0).getGoods_name());
                intent.putExtra("OrderTotalPrice", listIndex.getOrder_total_price());
                intent.putExtra("OrderTotalJF", listIndex.getOrder_jf_price());
                intent.putExtra("orderTradeNo", listIndex.getOrder_trade_no());
                intent.putExtra("OrderStatus", listIndex.getOrder_status());
                intent.putExtra("OrderId", listIndex.getOrder_id());
                // Request code 0 has no case in onActivityResult, so returning from the detail
                // screen does not refetch the list.
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * 去评价
     */
    private void toAppraise(InfoOrderListIndex Child, String orderId) {
        Intent i = new Intent();
        i.putExtra("orderId", orderId);
        i.putExtra("wannooData", (Serializable) Child.getGoodsList());
        i.setClass(context, OrderAppraiseActivity.class);
        // Request code 2018 makes onActivityResult refetch the list after the appraise screen
        // closes, whatever its result.
        startActivityForResult(i, 2018);
    }

    /**
     * 初始化View
     */
    private void CreateView() {
        tabSchedule = (TabLayout) findViewById(R.id.tab_schedule);
        orderList = (RecyclerView) findViewById(R.id.recycler_order_list);
        // Position is the tab index minus one. When the extra is missing it defaults to -1, which
        // the pre-increment below turns into tab 0 (all orders).
        tabPosition = getIntent().getIntExtra("Position", -1);
        tabSchedule.addTab(tabSchedule.newTab().setText("全部"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待付款"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待发货"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待收货"));
        tabSchedule.addTab(tabSchedule.newTab().setText("待评价"));
        // The tab is selected before the listener is attached, so this selection fires no fetch;
        // the explicit call below does the first load.
        tabSchedule.getTabAt(++tabPosition).select();
        // 第五个标签（待评价）对应服务器的状态 5


        if (4 == tabPosition) {
            // Maps the appraise tab to server status 5, as the tab listener does. For example,
            // Position 3 selects tab 4 and sends schedule 5.
            tabPosition = tabPosition + 1;
        }
        initOrderListIndex();
        // Every newly selected tab refetches from page one; reselecting the current tab does
        // nothing.
        tabSchedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
     * Chooses the list endpoint from the stored "flag" preference. Any value other than
     * "supplier", including the empty default, uses the normal order endpoint.
     */
    private static String orderIndexUrl() {
        String url = "http://api.mall.example/Api/order/index";

        // Accounts with the "supplier" flag read their list from the supplier endpoint.
        if (TextUtils.equals("supplier", (String) SPUtil.get("flag", ""))) {
            url = "http://api.mall.example/Api/SupplierOrder/index";
        }
        return url;
    }

    /**
     * 上拉加载
     */

    private void loadMoreData(final OrderListIndexAdapter orderListIndexAdapter) {
        // A first page with fewer than ten rows means there is nothing more, so no request is
        // made. Ten is the page size this code assumes throughout.
        if (pager == 1 && orderListIndexAdapter.getData().size() < 10) {
            orderListIndexAdapter.loadMoreEnd();
        } else {
            // Advances the page before the request; the error path steps it back.
            pager = pager + 1;
            ToolsHttpMap map = new ToolsHttpMap();
            map.put("schedule", tabPosition);
            // This request sends page as a string, while the first-page fetch sends an int.
            map.put("page", pager + "");
            ToolsHttp.post(context, orderIndexUrl(), map, new HttpCallback<ArrayList<InfoOrderListIndex>>() {
                @Override
                public void onSuccess(int what, String msg, ArrayList<InfoOrderListIndex> data) {
                    // Exactly ten rows means more may follow. Fewer, including zero, adds what
                    // came and stops further loads. For example, a second page of 7 rows shows 17
                    // orders and ends paging.
                    if (data.size() == 10) {
                        orderListIndexAdapter.addData(data);
                        orderListIndexAdapter.loadMoreComplete();
                    } else if (data.size() >= 0 && data.size() < 10) {
                        orderListIndexAdapter.addData(data);
                        orderListIndexAdapter.loadMoreEnd();
                    }

                }

                @Override
                public void onError(int errCode, String msg, Throwable e) {
                    super.onError(errCode, msg, e);
                    ToolsToast.showLongToast(msg);
                    // Marks the load as failed so the adapter can offer a retry. pager is stepped
                    // back, so a retry asks for the same page again.
                    pager--;
                    orderListIndexAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * 订单取消
     */
    private void initOrderCancel() {
        ToolsHttpMap map = new ToolsHttpMap();
        // Uses the order_id field set when the cancel button was pressed, not an order passed in.
        map.put("order_id", order_id);
        // cid is always sent as "1" from here.
        map.put("cid", "1");

        ToolsHttp.post(this, "http://api.mall.example/Api/order/cancel", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int what, String msg, final Object data) {
                ToolsToast.showLongToast("订单取消成功");
                // Refetches only once the cancel is done, so the list shows the order cancelled.
                initOrderListIndex();
            }
        });
    }

    /**
     * 催单
     *
     * @param mWannooListData InfoOrderListIndex数据
     */
    private void initOrderRemind(InfoOrderListIndex mWannooListData) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", mWannooListData.getOrder_id());
        ToolsHttp.post(context, "http://api.mall.example/Api/order/remind", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(final int what, final String msg, final Object data) {
                // No refetch follows a reminder, so the list is left as it is.
                ToolsToast.showLongToast("已经催促卖家发货了...");
            }
        });
    }

    /**
     * 删除订单
     */
    private void initOrderDelete(final InfoOrderListIndex mWannooListData) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", mWannooListData.getOrder_id());
        ToolsHttp.post(context, "http://api.mall.example/Api/order/delete", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(final int what, final String msg, final Object data) {
                ToolsToast.showLongToast("订单删除成功");
                // Refetches the current tab from the first page so the deleted row disappears.
                initOrderListIndex();
            }
        });


    }

    /**
     * 确认收货
     */
    private void initOrderReceive(InfoOrderListIndex mWannooListData) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", mWannooListData.getOrder_id());
        ToolsHttp.post(context, "http://api.mall.example/Api/order/receive", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(final int what, final String msg, final Object data) {
                ToolsToast.showLongToast("确认收货成功");
                // Refetches page one of the current tab so the row reflects the order's new
                // status.
                initOrderListIndex();
            }
        });
    }


    /**
     * 查看物流
     */
    private void startOrderExpress(InfoOrderListIndex mWannooListData) {
        Intent mIntent = new Intent(this, OrderExpressActivity.class);
        mIntent.putExtra("OrderId", mWannooListData.getOrder_id());
        // Only opens the tracking screen; nothing comes back to this screen from it.
        startActivity(mIntent);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (2018 == requestCode) {
            initOrderListIndex();
        }
        /** 待付款取消*/
        if (requestCode == SkipRequest.ORDER_CANCEL && resultCode == SkipResult.ORDER_CANCEL) {
            // The cancel is posted only when the dialog returns the ORDER_CANCEL result. Any other
            // result leaves the order untouched.
            initOrderCancel();
        }
    }


    @Override
    public void btnFinish(View mView) {
        // The back button in the layout takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the main activity with wannooData 4 and finishes this screen, rather
        // than returning to whatever screen opened it.
        Intent mIntent = new Intent(this, WannooMainActivity.class);
        mIntent.putExtra("wannooData", 4);
        startActivity(mIntent);
        finish();
    }

}
