package com.velnemex.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callalio.pay.UI.Buy9580PayDialogJf;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.valravio.mall.helper.ToolsSkipHelper;
import com.valravio.mall.shoppingCart.RrgShoppingCartActivityJf;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.UI.jfmall.AddressActivityJf;
import com.velnemex.mall.UI.jfmall.AddressEditActivityJf;
import com.velnemex.mall.UI.jfmall.Buy9580SearchActivityJf;
import com.velnemex.mall.UI.jfmall.MallCenterActivityJf;
import com.velnemex.mall.UI.jfmall.Buy9580SpecDialogJf;
import com.velnemex.mall.UI.jfmall.GoodsDetailActivityJf;
import com.velnemex.mall.UI.jfmall.OrderConfirmActivityJf;
import com.velnemex.mall.UI.jfmall.OrderExpressActivityJf;
import com.velnemex.mall.UI.jfmall.OrderInfoActivityJf;
import com.velnemex.mall.UI.jfmall.OrderListIndexActivityJf;
import com.velnemex.mall.activity.OrderAppraiseActivityJf;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.MallApi;
import okio.Buffer;

import static com.velnemex.mall.MallTesting.addAddress;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.size;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.pullToRefresh;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.scrollUntil;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall: its own goods, cart and orders, paid in cash plus points. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Test
    public void pointsGoodsAreFoundAndTheirChosenSkuGoesToThePointsCart() {
        logInBuyer(true);
        Buy9580SearchActivityJf search = Robolectric.buildActivity(Buy9580SearchActivityJf.class).setup().get();
        RecyclerView found = search.findViewById(R.id.buy9580_search_array);
        waitUntil(() -> size(found) == 2);
        assertTrue(texts(row(found, 1)).contains("折叠雨伞"));

        GoodsDetailActivityJf detail = Robolectric.buildActivity(GoodsDetailActivityJf.class,
                ToolsSkip.getIntentByIdentify("goodsjf-2001")).setup().get();
        waitUntil(() -> texts(detail.findViewById(R.id.ln_jfmall_goods)).contains("折叠雨伞"));
        detail.findViewById(R.id.text_buy).performClick();
        Buy9580SpecDialogJf spec = next(detail);
        ListView specs = spec.findViewById(R.id.buy9580_spec_list);
        waitUntil(() -> specs.getChildCount() > 0);
        row((RecyclerView) specs.getChildAt(0).findViewById(R.id.buy9580_spec_context), 1).performClick();
        assertEquals(Arrays.asList("¥10.0"), texts(spec.findViewById(R.id.price)));
        spec.findViewById(R.id.buy9580_add_cart).performClick();
        waitUntil(() -> shadowOf(spec).peekNextStartedActivity() != null);
        RrgShoppingCartActivityJf cart = next(spec);
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("折叠雨伞", "颜色:灰色")));
        assertEquals(0, call(false, "cart/index").getAsJsonArray().size());
    }

    /** Records the page asked of the path by each request, and fails the second such request as a dropped network would. */
    private static List<String> pagesFailingTheSecond(String path) {
        List<String> pages = new CopyOnWriteArrayList<>();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().endsWith(path)) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                pages.add(body.readUtf8().replaceAll(".*\\bpage=(\\d+).*", "$1"));
                if (pages.size() == 2) throw new IOException("网络已断开");
            }
            return chain.proceed(chain.request());
        }).build());
        return pages;
    }

    @Test
    public void aPointsSearchPageThatFailsToLoadIsAskedForAgainOnRetry() {
        logInBuyer(true);
        List<String> pages = pagesFailingTheSecond("goods/more_new");
        Buy9580SearchActivityJf search = Robolectric.buildActivity(Buy9580SearchActivityJf.class).setup().get();
        RecyclerView found = search.findViewById(R.id.buy9580_search_array);
        scrollUntil(found, () -> texts(found).contains("加载失败，请点我重试"));
        found.getChildAt(found.getChildCount() - 1).performClick();
        waitUntil(() -> pages.size() == 3);
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }

    @Test
    public void aPointsCartPageThatFailsToLoadIsAskedForAgainOnRetry() {
        logInBuyer(true);
        call(true, "cart/add", "goods_id", "2001", "sku_id", "601", "quantity", "1");
        List<String> pages = pagesFailingTheSecond("cart/index");
        RrgShoppingCartActivityJf cart = Robolectric.buildActivity(RrgShoppingCartActivityJf.class).setup().get();
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        scrollUntil(rows, () -> texts(rows).contains("加载失败，请点我重试"));
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        waitUntil(() -> pages.size() == 3);
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }

    @Test
    public void minusOnACheckedPointsRowOfOneLeavesTheTotal() {
        logInBuyer(true);
        call(true, "cart/add", "goods_id", "2001", "sku_id", "601", "quantity", "1");
        RrgShoppingCartActivityJf cart = Robolectric.buildActivity(RrgShoppingCartActivityJf.class).setup().get();
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        row(rows, 0).findViewById(com.valravio.mall.R.id.rrg_is_sel).performClick();
        TextView total = cart.findViewById(com.valravio.mall.R.id.rrg_all_price);
        assertEquals("¥10.00+100.0积分", total.getText().toString());
        row(rows, 0).findViewById(com.valravio.mall.R.id.rrg_sub).performClick();
        assertEquals("¥10.00+100.0积分", total.getText().toString());
    }

    @Test
    public void aCheckedPointsRowThatIsDeletedIsNotHandedToCheckOut() {
        logInBuyer(true);
        call(true, "cart/add", "goods_id", "2001", "sku_id", "601", "quantity", "1");
        call(true, "cart/add", "goods_id", "2002", "sku_id", "611", "quantity", "1");
        RrgShoppingCartActivityJf cart = Robolectric.buildActivity(RrgShoppingCartActivityJf.class).setup().get();
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        row(rows, 0).findViewById(com.valravio.mall.R.id.rrg_is_sel).performClick();
        row(rows, 0).performLongClick();
        confirm("确定删除当前商品吗？");
        waitUntil(() -> size(rows) == 1);
        cart.findViewById(com.valravio.mall.R.id.kagj_order_confirm).performClick();
        assertEquals("", shadowOf(cart).getNextStartedActivity().getStringExtra("cart_ids"));
    }

    @Test
    public void aPointsRowsLastQuantityIsSavedAfterTheRowAboveWasDeleted() {
        logInBuyer(true);
        call(true, "cart/add", "goods_id", "2001", "sku_id", "601", "quantity", "1");
        call(true, "cart/add", "goods_id", "2002", "sku_id", "611", "quantity", "1");
        RrgShoppingCartActivityJf cart = Robolectric.buildActivity(RrgShoppingCartActivityJf.class).setup().get();
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        row(rows, 1).findViewById(com.valravio.mall.R.id.rrg_is_sel).performClick();
        row(rows, 1).findViewById(com.valravio.mall.R.id.rrg_add).performClick();
        waitUntil(() -> "2".equals(pointsCart(1).get("quantity").getAsString()));
        row(rows, 0).performLongClick();
        confirm("确定删除当前商品吗？");
        waitUntil(() -> size(rows) == 1);
        row(rows, 0).findViewById(com.valravio.mall.R.id.rrg_is_sel).performClick();
        row(rows, 0).findViewById(com.valravio.mall.R.id.rrg_sub).performClick();
        waitUntil(() -> "1".equals(pointsCart(0).get("quantity").getAsString()));
    }

    @Test
    public void anEmptyPointsCartThatGainsItemsOnRefreshShowsEditAndSelection() {
        logInBuyer(true);
        RrgShoppingCartActivityJf cart = Robolectric.buildActivity(RrgShoppingCartActivityJf.class).setup().get();
        View edit = cart.findViewById(com.valravio.mall.R.id.rrg_edit);
        View selBar = cart.findViewById(com.valravio.mall.R.id.rrg_sel_bar);
        waitUntil(() -> selBar.getVisibility() == View.GONE);
        call(true, "cart/add", "goods_id", "2001", "sku_id", "601", "quantity", "1");
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        pullToRefresh(cart.findViewById(com.valravio.mall.R.id.rrg_swipe));
        waitUntil(() -> size(rows) == 1);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.VISIBLE, selBar.getVisibility());
    }

    @Test
    public void thePointsCartsRecommendationsShowTheirNextPageOnLoadMore() {
        logInBuyer(true);
        call(true, "cart/add", "goods_id", "2001", "sku_id", "601", "quantity", "1");
        List<MallApi.Goods> goods = MallTesting.mall(server.backend).goods;
        for (int i = 0; i < 11; i++) {// eleven more points goods, so the recommendations fill more than one page
            goods.add(new Gson().fromJson("{\"id\":\"29" + i + "\",\"name\":\"积分好物" + i + "\",\"jf\":true}", MallApi.Goods.class));
        }
        RrgShoppingCartActivityJf cart = Robolectric.buildActivity(RrgShoppingCartActivityJf.class).setup().get();
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        scrollUntil(rows, () -> cart.findViewById(com.valravio.mall.R.id.rrg_footer_recycler) != null);
        RecyclerView footer = cart.findViewById(com.valravio.mall.R.id.rrg_footer_recycler);
        waitUntil(() -> size(footer) == 10);
        rows.scrollBy(0, 100000);
        TextView loadMore = cart.findViewById(com.valravio.mall.R.id.load_more);
        loadMore.performClick();
        waitUntil(() -> size(footer) == 12);
        assertEquals("点击加载更多", loadMore.getText().toString());
    }

    private static JsonObject pointsCart(int position) {
        return call(true, "cart/index").getAsJsonArray().get(position).getAsJsonObject();
    }

    @Test
    public void aPointsSpecOfGoodsWithoutCreditShowsItsSkuPrice() {
        InfoGoodsDetail.GoodsBean goods = new Gson().fromJson(call(true, "cart/cart_get_sku", "goods_id", "2001"),
                InfoGoodsDetail.GoodsBean.class);
        goods.setDbgd_credit(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolsSkipHelper.startSpecjf(host, goods);
        Buy9580SpecDialogJf spec = next(host);
        ListView specs = spec.findViewById(R.id.buy9580_spec_list);
        waitUntil(() -> specs.getChildCount() > 0);
        row((RecyclerView) specs.getChildAt(0).findViewById(R.id.buy9580_spec_context), 1).performClick();
        assertEquals(Arrays.asList("¥110.0"), texts(spec.findViewById(R.id.price)));
    }

    @Test
    public void aPointsOrderIsConfirmedAndLeftUnpaidByItsPayDialog() {
        logInBuyer(true);
        addAddress();
        Intent intent = new Intent(BaseApplication.getAppContext(), OrderConfirmActivityJf.class)
                .putExtra("goods_id", "2001").putExtra("sku_id", "601").putExtra("quantity", "2");
        OrderConfirmActivityJf confirm = Robolectric.buildActivity(OrderConfirmActivityJf.class, intent).setup().get();
        waitUntil(() -> texts(confirm.findViewById(R.id.buy9580_price)).contains("实付¥20.0"));
        confirm.findViewById(R.id.buy9580_buy).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Buy9580PayDialogJf pay = next(confirm);
        row((RecyclerView) pay.findViewById(R.id.buy9580_pay_list), 1).performClick();
        confirm("支付失败！");
        OrderListIndexActivityJf orders = next(pay);
        RecyclerView rows = orders.findViewById(R.id.recycler_order_list);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("¥10.0+100积分", "待付款", "付款", "取消订单")));
        assertEquals(0, call(false, "order/index").getAsJsonArray().size());
    }

    private static OrderListIndexActivityJf orders(int position) {
        Intent intent = new Intent(BaseApplication.getAppContext(), OrderListIndexActivityJf.class).putExtra("Position", position);
        return Robolectric.buildActivity(OrderListIndexActivityJf.class, intent).setup().get();
    }

    @Test
    public void thePointsListsSecondPageHoldsItsTabsOrdersAndAReceiptReloadsTheFirst() {
        logInBuyer(true);
        addAddress();
        for (int i = 0; i < 11; i++) MallTesting.placeOrder(true, "2002", "611", 1);
        MallTesting.shippedOrder(server.backend, true, "2002", "611");
        RecyclerView rows = orders(-1).findViewById(R.id.recycler_order_list);
        waitUntil(() -> size(rows) == 10);
        scrollUntil(rows, () -> size(rows) == 12);
        row(rows, 0).findViewById(R.id.text_status_one_btn).performClick();
        waitUntil(() -> texts(row(rows, 0)).contains("待评价"));
    }

    @Test
    public void aSentPointsOrderShowsItsDetailAndExpressThenIsReceivedAndCommented() {
        logInBuyer(true);
        addAddress();
        String sn = MallTesting.shippedOrder(server.backend, true, "2002", "611");
        OrderListIndexActivityJf list = orders(2);
        RecyclerView rows = list.findViewById(R.id.recycler_order_list);
        row((RecyclerView) row(rows, 0).findViewById(R.id.recycler_goods_array), 0).performClick();
        OrderInfoActivityJf detail = next(list);
        waitUntil(() -> texts(detail.findViewById(R.id.text_order_trade_no)).contains("订单编号：" + sn));
        assertEquals(Arrays.asList("¥5.0"), texts(detail.findViewById(R.id.text_order_total_price)));

        row(rows, 0).findViewById(R.id.text_status_two_btn).performClick();
        OrderExpressActivityJf express = next(list);
        waitUntil(() -> texts(express.findViewById(R.id.text_nu)).contains("SF1234567890"));
        assertEquals(Arrays.asList("运送中"), texts(express.findViewById(R.id.text_ischeck)));

        row(rows, 0).findViewById(R.id.text_status_one_btn).performClick();
        waitUntil(() -> call(true, "order/index", "schedule", "5").getAsJsonArray().size() == 1);
        OrderListIndexActivityJf received = orders(3);
        row((RecyclerView) received.findViewById(R.id.recycler_order_list), 0).findViewById(R.id.text_status_one_btn).performClick();
        OrderAppraiseActivityJf appraise = next(received);
        RecyclerView form = appraise.findViewById(R.id.wannoo_order_appraise_recycler);
        for (int id : new int[]{R.id.wannoo_list_order_appraise_rating0, R.id.wannoo_list_order_appraise_rating1,
                R.id.wannoo_list_order_appraise_rating2}) {
            ((RatingBar) row(form, 1).findViewById(id)).setRating(4);
        }
        appraise.findViewById(R.id.wannoo_order_appraise_btn).performClick();
        confirm("订单评价成功！");
        assertTrue(call(true, "order/index").toString().contains("交易完成"));
    }

    @Test
    public void aDefaultPointsAddressSavedUntouchedStaysTheDefault() {
        logInBuyer(true);
        addAddress();
        AddressActivityJf addresses = Robolectric.buildActivity(AddressActivityJf.class).setup().get();
        row((RecyclerView) addresses.findViewById(R.id.recycler_address_arrays), 0).findViewById(R.id.text_address_edit).performClick();
        AddressEditActivityJf edit = next(addresses);
        edit.findViewById(R.id.text_save).performClick();
        waitUntil(edit::isFinishing);
        assertTrue(call(false, "address/index").toString().contains("\"is_default_address\":\"1\""));
    }

    @Test
    public void aPointsExpressRefreshThatFailsStopsItsSpinner() {
        logInBuyer(true);
        addAddress();
        String sn = MallTesting.placeOrder(true, "2002", "611", 1);
        Intent intent = new Intent(BaseApplication.getAppContext(), OrderExpressActivityJf.class).putExtra("OrderId", sn);
        OrderExpressActivityJf express = Robolectric.buildActivity(OrderExpressActivityJf.class, intent).setup().get();
        MallTesting.dialogSaying("该订单还没有发货");
        SwipeRefreshLayout swipe = express.findViewById(R.id.swipe);
        pullToRefresh(swipe);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void thePointsMallCentreOpensThePointsOrdersRefundsAndAddresses() {
        logInBuyer(true);
        MallCenterActivityJf centre = Robolectric.buildActivity(MallCenterActivityJf.class,
                ToolsSkip.getIntentByIdentify("mucenterjf")).setup().get();
        waitUntil(() -> texts(centre.findViewById(R.id.buy9580_nick_name)).contains("小易"));
        TabLayout tabs = centre.findViewById(R.id.buy9580_sel_tab);
        tabs.getTabAt(2).select();
        Intent orders = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderListIndexActivityJf.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("Position", -1));
        tabs.getTabAt(4).select();
        assertEquals("com.callalio.mallcenter.UI.jfmall.Buy9580RefundIndexActivityJf",
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        row((RecyclerView) centre.findViewById(R.id.buy9580_context_array), 0).performClick();
        AddressActivityJf addresses = next(centre);
        addresses.findViewById(R.id.text_address_add).performClick();
        assertEquals(AddressEditActivityJf.class.getName(),
                shadowOf(addresses).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
