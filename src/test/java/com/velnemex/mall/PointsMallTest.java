package com.velnemex.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.callalio.pay.UI.Buy9580PayDialogJf;
import com.valravio.mall.shoppingCart.RrgShoppingCartActivityJf;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.mall.UI.jfmall.Buy9580SearchActivityJf;
import com.velnemex.mall.UI.jfmall.Buy9580SpecDialogJf;
import com.velnemex.mall.UI.jfmall.GoodsDetailActivityJf;
import com.velnemex.mall.UI.jfmall.OrderConfirmActivityJf;
import com.velnemex.mall.UI.jfmall.OrderListIndexActivityJf;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.velnemex.mall.MallTesting.addAddress;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.size;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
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
        spec.findViewById(R.id.buy9580_add_cart).performClick();
        waitUntil(() -> shadowOf(spec).peekNextStartedActivity() != null);
        RrgShoppingCartActivityJf cart = next(spec);
        RecyclerView rows = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("折叠雨伞", "颜色:灰色")));
        assertEquals(0, call(false, "cart/index").getAsJsonArray().size());
    }

    @Test
    public void aPointsOrderIsConfirmedAndLeftUnpaidByItsPayDialog() {
        logInBuyer(true);
        addAddress();
        Intent intent = new Intent(BaseApplication.getAppContext(), OrderConfirmActivityJf.class)
                .putExtra("goods_id", "2001").putExtra("sku_id", "601").putExtra("quantity", "2");
        OrderConfirmActivityJf confirm = Robolectric.buildActivity(OrderConfirmActivityJf.class, intent).setup().get();
        waitUntil(() -> texts(confirm.findViewById(R.id.buy9580_price)).toString().contains("实付"));
        confirm.findViewById(R.id.buy9580_buy).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Buy9580PayDialogJf pay = next(confirm);
        row((RecyclerView) pay.findViewById(R.id.buy9580_pay_list), 1).performClick();
        confirm("支付失败！");
        OrderListIndexActivityJf orders = next(pay);
        RecyclerView rows = orders.findViewById(R.id.recycler_order_list);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("待付款", "付款", "取消订单")));
        assertEquals(0, call(false, "order/index").getAsJsonArray().size());
    }
}
