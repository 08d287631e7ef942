package com.velnemex.mall;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.valravio.mall.shoppingCart.RrgShoppingCartActivity;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.mall.UI.AddressActivity;
import com.velnemex.mall.UI.AddressEditActivity;
import com.velnemex.mall.UI.MallCenterActivity;
import com.velnemex.mall.UI.OrderListIndexActivity;
import com.velnemex.mall.UI.ShoppingCartActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;

import static com.velnemex.mall.MallTesting.addAddress;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.size;
import static com.velnemex.testing.AppTesting.pullToRefresh;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallCenterTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Test
    public void theMallCentreShowsTheBuyerAndOpensOrdersAndAddresses() {
        logInBuyer(false);
        addAddress();
        MallCenterActivity centre = Robolectric.buildActivity(MallCenterActivity.class,
                ToolsSkip.getIntentByIdentify("mucenter")).setup().get();
        waitUntil(() -> texts(centre.findViewById(R.id.buy9580_address)).contains("北京市北京市东城区东四大街 1 号"));
        assertEquals("小易", ((TextView) centre.findViewById(R.id.buy9580_nick_name)).getText().toString());

        ((TabLayout) centre.findViewById(R.id.buy9580_sel_tab)).getTabAt(1).select();
        Intent orders = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderListIndexActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("Position", -1));
        row((RecyclerView) centre.findViewById(R.id.buy9580_context_array), 0).performClick();
        assertEquals(AddressActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMallCentreRefreshThatFailsStopsItsSpinner() {
        logInBuyer(false);
        MallCenterActivity centre = Robolectric.buildActivity(MallCenterActivity.class,
                ToolsSkip.getIntentByIdentify("mucenter")).setup().get();
        waitUntil(() -> "小易".equals(((TextView) centre.findViewById(R.id.buy9580_nick_name)).getText().toString()));
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            throw new IOException("网络已断开");
        }).build());
        SwipeRefreshLayout swipe = centre.findViewById(R.id.rrg_swipe);
        pullToRefresh(swipe);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void anAddressIsAddedOnceCompleteAndMadeTheDefault() {
        logInBuyer(false);
        addAddress();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycler_address_arrays);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("张三", "137****7000", "默认地址")));

        addresses.findViewById(R.id.text_address_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(addresses).getNextStartedActivityForResult();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, add.intent).setup().get();
        edit.findViewById(R.id.text_save).performClick();
        assertEquals("收货人姓名必须填写", ((EditText) edit.findViewById(R.id.edit_username)).getError().toString());
        ((EditText) edit.findViewById(R.id.edit_username)).setText("李四");
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13600136000");
        ((EditText) edit.findViewById(R.id.edit_address)).setText("西单北大街 2 号");
        edit.findViewById(R.id.text_city).performClick();
        ShadowActivity.IntentForResult city = shadowOf(edit).getNextStartedActivityForResult();
        ExtraRegion region = new ExtraRegion();
        region.setProvince("110000", "北京市");
        region.setCity("110100", "北京市");
        region.setArea("110102", "西城区");
        shadowOf(edit).receiveResult(city.intent, 523, new Intent().putExtra("wannooData", region));
        edit.findViewById(R.id.text_save).performClick();
        waitUntil(edit::isFinishing);
        shadowOf(addresses).receiveResult(add.intent, shadowOf(edit).getResultCode(), null);
        waitUntil(() -> size(list) == 2);

        row(list, 1).findViewById(R.id.layout_set_default).performClick();
        waitUntil(() -> texts(row(list, 0)).contains("李四"));
        assertTrue(texts(row(list, 0)).contains("默认地址"));
        assertTrue(call(false, "order/confirm", "goods_id", "1002", "sku_id", "511", "quantity", "1").toString()
                .contains("\"usad_surename\":\"李四\""));
    }

    @Test
    public void theCartScreenTotalsTheCheckedRowsAndOrdersOrDeletesThem() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1002", "sku_id", "512", "quantity", "2");
        call(false, "cart/add", "goods_id", "1003", "sku_id", "521", "quantity", "1");
        RrgShoppingCartActivity cart = Robolectric.buildActivity(RrgShoppingCartActivity.class,
                ToolsSkip.getIntentByIdentify("cart")).setup().get();
        RecyclerView list = cart.findViewById(com.valravio.mall.R.id.rrg_shopping_array);
        waitUntil(() -> size(list) == 2);
        cart.findViewById(com.valravio.mall.R.id.ck_rrg_sel).performClick();
        TextView total = cart.findViewById(com.valravio.mall.R.id.rrg_all_price);
        TextView order = cart.findViewById(com.valravio.mall.R.id.kagj_order_confirm);
        assertEquals("合计:¥289.0", total.getText().toString());
        assertEquals("下单(2)", order.getText().toString());

        row(list, 0).findViewById(com.valravio.mall.R.id.rrg_is_sel).performClick();
        assertEquals("下单(1)", order.getText().toString());
        assertTrue(!((CheckBox) cart.findViewById(com.valravio.mall.R.id.ck_rrg_sel)).isChecked());
        order.performClick();
        String ids = shadowOf(cart).getNextStartedActivity().getStringExtra("cart_ids");
        assertEquals(1, ids.split(",").length);

        cart.findViewById(com.valravio.mall.R.id.rrg_edit).performClick();
        cart.findViewById(com.valravio.mall.R.id.kagj_goods_delete).performClick();
        confirm("确定删除这些商品吗？");
        waitUntil(() -> size(list) == 1);
        assertEquals(1, call(false, "cart/index").getAsJsonArray().size());
    }

    @Test
    public void theOldCartScreenSendsNoIdsOnceSelectAllIsUndone() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1002", "sku_id", "512", "quantity", "1");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.buy9580_goods_array);
        waitUntil(() -> size(list) == 1 && texts(list).contains("没有更多数据"));
        cart.findViewById(R.id.buy9580_layout_sel_all).performClick();
        cart.findViewById(R.id.buy9580_layout_sel_all).performClick();
        cart.findViewById(R.id.buy9580_take).performClick();
        assertEquals("", shadowOf(cart).getNextStartedActivity().getStringExtra("cart_ids"));
    }
}
