package com.velnemex.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callalio.pay.UI.Buy9580PayDialog;
import com.lzy.okgo.OkGo;
import com.valravio.mall.coupon.ActivityOrderCoupon;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.mall.UI.CommentActivity;
import com.velnemex.mall.UI.OrderConfirmActivity;
import com.velnemex.mall.UI.OrderListIndexActivity;
import com.velnemex.mall.adapter.OrderListIndexAdapter;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.velnemex.mall.MallTesting.addAddress;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.placeOrder;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.shippedOrder;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.scrollUntil;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String status(String sn) {
        return call(false, "order/index").toString().replaceAll(".*\"order_trade_no\":\"" + sn + "\".*?\"status_text\":\"([^\"]*)\".*", "$1");
    }

    private static OrderConfirmActivity confirmCart(String goodsId, String skuId, int quantity) {
        call(false, "cart/add", "goods_id", goodsId, "sku_id", skuId, "quantity", String.valueOf(quantity));
        return confirmCart();
    }

    private static OrderConfirmActivity confirmCart() {
        String cartId = call(false, "cart/index").getAsJsonArray().get(0).getAsJsonObject().get("cart_id").getAsString();
        Intent intent = new Intent(BaseApplication.getAppContext(), OrderConfirmActivity.class).putExtra("cart_ids", cartId + ",");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // the quantity change call (order/chg_num) answers after the confirmation and sets the totals last
        waitUntil(() -> text(confirm, R.id.buy9580_quantity).matches("共\\d+商品 合计："));
        return confirm;
    }

    @Test
    public void confirmingTheCartBuildsAnUnpaidOrderWithTheFirstCouponAndOpensThePayDialog() {
        logInBuyer(false);
        OrderConfirmActivity noAddress = confirmCart("1002", "511", 3);
        noAddress.findViewById(R.id.buy9580_buy).performClick();
        assertEquals("请选择正确的收货地址！|", ShadowToast.getTextOfLatestToast());

        addAddress();
        OrderConfirmActivity confirm = confirmCart();
        assertEquals("收货人：张三", text(confirm, R.id.buy9580_username));
        assertEquals("优惠券：10.00元（满100减10）", text(confirm, R.id.order_confirm_title));
        assertEquals("实付¥107.0", text(confirm, R.id.buy9580_price));
        confirm.findViewById(R.id.buy9580_buy).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Buy9580PayDialog.class.getName(), pay.getComponent().getClassName());
        assertEquals("107.00", pay.getStringExtra("pay_amount"));
        assertEquals("待付款", status(pay.getStringExtra("order_sn")));
        assertEquals(0, call(false, "cart/index").getAsJsonArray().size());
    }

    @Test
    public void theCouponScreenPicksOrDropsACoupon() {
        logInBuyer(false);
        addAddress();
        OrderConfirmActivity confirm = confirmCart("1001", "501", 4);
        confirm.findViewById(R.id.to_coupons).performClick();
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        ActivityOrderCoupon coupons = Robolectric.buildActivity(ActivityOrderCoupon.class, request.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.order_coupon_recycler);
        assertTrue(texts(row(list, 1)).contains("满200.00减30.00"));
        row(list, 1).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("优惠券：30.00元(满200减30)", text(confirm, R.id.order_confirm_title));
        assertEquals("实付¥216.0", text(confirm, R.id.buy9580_price));

        confirm.findViewById(R.id.to_coupons).performClick();
        request = shadowOf(confirm).getNextStartedActivityForResult();
        coupons = Robolectric.buildActivity(ActivityOrderCoupon.class, request.intent).setup().get();
        coupons.findViewById(R.id.order_coupon_btn).performClick();
        shadowOf(confirm).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("优惠券：未选择", text(confirm, R.id.order_confirm_title));
        assertEquals("实付¥246.0", text(confirm, R.id.buy9580_price));
    }

    @Test
    public void thePayDialogLeavesTheOrderUnpaidUntilThePaymentNoticeComes() {
        logInBuyer(false);
        addAddress();
        String sn = placeOrder(false, "1003", "521", 1);
        OrderListIndexActivity list = orders("order1");
        row((RecyclerView) list.findViewById(R.id.recycler_order_list), 0).findViewById(R.id.text_status_one_btn).performClick();
        Buy9580PayDialog pay = next(list);
        RecyclerView ways = pay.findViewById(R.id.buy9580_pay_list);
        assertEquals("支付宝", texts(row(ways, 1)).get(0));
        row(ways, 1).performClick();
        confirm("支付失败！");
        assertEquals(OrderListIndexActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("待付款", status(sn));
        server.backend.markPaid(sn);
        assertEquals("待发货", status(sn));
    }

    @Test
    public void thePayDialogTakesPayResultsFromThisAppOnly() {
        Intent intent = new Intent().putExtra("order_sn", "1").putExtra("pay_way", new java.util.ArrayList<com.velnemex.info.InfoPayway>());
        Robolectric.buildActivity(Buy9580PayDialog.class, intent).setup();
        assertEquals(Context.RECEIVER_NOT_EXPORTED, AppTesting.receiverFlags("payAction") & Context.RECEIVER_NOT_EXPORTED);
    }

    private static OrderListIndexActivity orders(String identify) {
        Intent intent = ToolsSkip.getIntentByIdentify(identify);
        return Robolectric.buildActivity(OrderListIndexActivity.class, intent).setup().get();
    }

    private static InfoOrderListIndex order(int status) {
        InfoOrderListIndex order = new InfoOrderListIndex();
        order.setOrder_status(status);
        return order;
    }

    @Test
    public void aRowReboundFromAClosedOrderToAnUnpaidOneShowsBothButtonsAgain() {
        OrderListIndexAdapter adapter = new OrderListIndexAdapter(R.layout.item_order_index_item, java.util.Arrays.asList(order(7)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(screen, null);
        rows.setLayoutManager(new LinearLayoutManager(screen));
        rows.setAdapter(adapter);
        screen.setContentView(rows);
        adapter.setNewData(java.util.Arrays.asList(order(5)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.text_status_btn_layout).getVisibility());
        adapter.setNewData(java.util.Arrays.asList(order(1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.text_status_two_btn).getVisibility());
    }

    @Test
    public void theListsSecondPageHoldsTheOrdersPastTheFirstTen() {
        logInBuyer(false);
        addAddress();
        for (int i = 0; i < 12; i++) placeOrder(false, "1002", "511", 1);
        RecyclerView rows = orders("order0").findViewById(R.id.recycler_order_list);
        waitUntil(() -> MallTesting.size(rows) == 10);
        scrollUntil(rows, () -> MallTesting.size(rows) == 12);
    }

    @Test
    public void anUnpaidOrderIsCancelledFromTheListAndShownInDetail() {
        logInBuyer(false);
        addAddress();
        String sn = placeOrder(false, "1002", "512", 2);
        OrderListIndexActivity list = orders("order1");
        RecyclerView rows = list.findViewById(R.id.recycler_order_list);
        assertTrue(texts(row(rows, 0)).containsAll(java.util.Arrays.asList("订单编号：" + sn, "待付款", "付款", "取消订单")));

        row((RecyclerView) row(rows, 0).findViewById(R.id.recycler_goods_array), 0).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        com.velnemex.mall.UI.OrderInfoActivity detail = Robolectric.buildActivity(com.velnemex.mall.UI.OrderInfoActivity.class, info).setup().get();
        waitUntil(() -> text(detail, R.id.text_order_trade_no).contains(sn));
        assertEquals("13700137000", text(detail, R.id.text_order_pickup_phone));
        assertEquals("¥90.00", text(detail, R.id.text_order_total_price));

        row(rows, 0).findViewById(R.id.text_status_two_btn).performClick();
        ShadowActivity.IntentForResult cancel = shadowOf(list).getNextStartedActivityForResult();
        com.velnemex.mall.UI.OrderCancelDialog sure = Robolectric.buildActivity(com.velnemex.mall.UI.OrderCancelDialog.class, cancel.intent).setup().get();
        sure.findViewById(R.id.btn_ok).performClick();
        shadowOf(list).receiveResult(cancel.intent, shadowOf(sure).getResultCode(), null);
        waitUntil(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("交易取消", status(sn));
    }

    @Test
    public void aSlowCancelStillTakesTheOrderOffTheUnpaidList() {
        logInBuyer(false);
        addAddress();
        placeOrder(false, "1002", "512", 2);
        OrderListIndexActivity list = orders("order1");
        RecyclerView rows = list.findViewById(R.id.recycler_order_list);
        row(rows, 0).findViewById(R.id.text_status_two_btn).performClick();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().endsWith("order/cancel")) java.util.concurrent.locks.LockSupport.parkNanos(500_000_000L);// a slow network
            return chain.proceed(chain.request());
        }).build());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, SkipResult.ORDER_CANCEL, null);
        waitUntil(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> MallTesting.size(rows) == 0);
    }

    @Test
    public void aShippedOrdersExpressIsShownAndItsReceiptConfirmed() {
        logInBuyer(false);
        addAddress();
        String sn = shippedOrder(server.backend, false, "1003", "521");
        OrderListIndexActivity list = orders("order3");
        RecyclerView rows = list.findViewById(R.id.recycler_order_list);
        row(rows, 0).findViewById(R.id.text_status_two_btn).performClick();
        com.velnemex.mall.UI.OrderExpressActivity express = next(list);
        waitUntil(() -> text(express, R.id.text_nu).equals("SF1234567890"));
        assertEquals("顺丰速运", text(express, R.id.text_express_name));
        assertEquals("未签件", text(express, R.id.text_ischeck));

        row(rows, 0).findViewById(R.id.text_status_one_btn).performClick();
        waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待评价", status(sn));
    }

    @Test
    public void aReceivedOrderIsCommentedOnceTheShopIsRated() {
        logInBuyer(false);
        addAddress();
        String sn = shippedOrder(server.backend, false, "1002", "511");
        call(false, "order/receive", "order_id", sn);
        OrderListIndexActivity list = orders("order5");
        row((RecyclerView) list.findViewById(R.id.recycler_order_list), 0).findViewById(R.id.text_status_one_btn).performClick();
        com.velnemex.mall.activity.OrderAppraiseActivity appraise = next(list);
        RecyclerView form = appraise.findViewById(R.id.wannoo_order_appraise_recycler);
        ((android.widget.EditText) row(form, 0).findViewById(R.id.wannoo_list_order_appraise_goods_edit)).setText("保温效果很好");
        android.view.ViewGroup pictures = row(form, 0).findViewById(R.id.wannoo_list_order_appraise_goods_show);
        pictures.getChildAt(0).performClick();
        MallTesting.uploaded(appraise);
        waitUntil(() -> ((android.view.ViewGroup) row(form, 0).findViewById(R.id.wannoo_list_order_appraise_goods_show)).getChildCount() == 2);
        appraise.findViewById(R.id.wannoo_order_appraise_btn).performClick();
        assertEquals("请对店铺进行评分", ShadowToast.getTextOfLatestToast());

        for (int id : new int[]{R.id.wannoo_list_order_appraise_rating0, R.id.wannoo_list_order_appraise_rating1,
                R.id.wannoo_list_order_appraise_rating2}) {
            ((RatingBar) row(form, 1).findViewById(id)).setRating(5);
        }
        appraise.findViewById(R.id.wannoo_order_appraise_btn).performClick();
        confirm("订单评价成功！");
        assertTrue(appraise.isFinishing());
        assertEquals("交易完成", status(sn));
        Intent goodsComments = new Intent(BaseApplication.getAppContext(), CommentActivity.class).putExtra("wannooData", "1002");
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, goodsComments).setup().get();
        assertTrue(texts(row((RecyclerView) comments.findViewById(R.id.recycler_comment), 0)).containsAll(java.util.Arrays.asList("小易", "保温效果很好", "容量:350ml")));
        assertTrue(call(false, "goods/comment", "goods_id", "1002").toString().contains("file/show/"));
        ((android.support.design.widget.TabLayout) comments.findViewById(R.id.layout_tab)).getTabAt(3).select();
        waitUntil(() -> MallTesting.size((RecyclerView) comments.findViewById(R.id.recycler_comment)) == 0);
    }
}
