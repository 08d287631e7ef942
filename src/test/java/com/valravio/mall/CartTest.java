package com.valravio.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.velnemex.base.BaseApplication;
import com.velnemex.mall.UI.jfmall.Buy9580SpecModifyDialog;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static WannooMainActivity cartTab() {
        Intent intent = new Intent(BaseApplication.getAppContext(), WannooMainActivity.class).putExtra("wannooData", 2);
        return Robolectric.buildActivity(WannooMainActivity.class, intent).setup().get();
    }

    @Test
    public void cartTabListsWhatWasAdded() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1001", "sku_id", "503", "quantity", "2");
        WannooMainActivity main = cartTab();
        View row = row((RecyclerView) main.findViewById(R.id.rrg_shopping_array), 0);
        assertEquals(Arrays.asList("纯棉短袖T恤", "颜色:黑色 尺码:M", "¥65.00", "X2"), texts(row));
    }

    @Test
    public void aCheckedRowsNewQuantityIsSavedAndTotalled() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1001", "sku_id", "503", "quantity", "2");
        WannooMainActivity main = cartTab();
        RecyclerView list = main.findViewById(R.id.rrg_shopping_array);
        row(list, 0).findViewById(R.id.rrg_is_sel).performClick();
        TextView total = main.findViewById(R.id.rrg_all_price);
        assertEquals("¥130.00", total.getText().toString());

        main.findViewById(R.id.rrg_edit).performClick();
        row(list, 0).findViewById(R.id.rrg_add).performClick();
        assertEquals("¥195.00", total.getText().toString());
        waitUntil(() -> "3".equals(cart().get("quantity").getAsString()));
    }

    @Test
    public void aLongPressRemovesTheRowAfterAsking() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1002", "sku_id", "511", "quantity", "1");
        WannooMainActivity main = cartTab();
        RecyclerView list = main.findViewById(R.id.rrg_shopping_array);
        row(list, 0).performLongClick();
        confirm("确定删除当前商品吗？");
        waitUntil(() -> texts(list).contains("购物车还是空的"));
        assertEquals(0, call(false, "cart/index").getAsJsonArray().size());
    }

    @Test
    public void checkOutHandsTheCheckedCartIdsToOrderConfirmation() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1002", "sku_id", "511", "quantity", "1");
        WannooMainActivity main = cartTab();
        row((RecyclerView) main.findViewById(R.id.rrg_shopping_array), 0).findViewById(R.id.rrg_is_sel).performClick();
        main.findViewById(R.id.kagj_order_confirm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.velnemex.mall.UI.OrderConfirmActivity", next.getComponent().getClassName());
        assertEquals(cart().get("cart_id").getAsString() + ",", next.getStringExtra("cart_ids"));
    }

    @Test
    public void checkOutAfterSelectAllHandsEveryCartIdToOrderConfirmation() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1002", "sku_id", "511", "quantity", "1");
        WannooMainActivity main = cartTab();
        row((RecyclerView) main.findViewById(R.id.rrg_shopping_array), 0);
        main.findViewById(R.id.rrg_sel).performClick();
        main.findViewById(R.id.kagj_order_confirm).performClick();
        assertEquals(cart().get("cart_id").getAsString() + ",", shadowOf(main).getNextStartedActivity().getStringExtra("cart_ids"));
    }

    @Test
    public void aRowsSpecIsChangedInTheSpecDialog() {
        logInBuyer(false);
        call(false, "cart/add", "goods_id", "1001", "sku_id", "501", "quantity", "1");
        WannooMainActivity main = cartTab();
        row((RecyclerView) main.findViewById(R.id.rrg_shopping_array), 0).findViewById(R.id.ln_spec).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Buy9580SpecModifyDialog spec = Robolectric.buildActivity(Buy9580SpecModifyDialog.class, intent).setup().get();
        ListView specs = spec.findViewById(com.velnemex.mall.R.id.buy9580_spec_list);
        waitUntil(() -> specs.getChildCount() == 2);
        row((RecyclerView) specs.getChildAt(0).findViewById(com.velnemex.mall.R.id.buy9580_spec_context), 1).performClick();
        spec.findViewById(com.velnemex.mall.R.id.buy9580_buy).performClick();
        assertEquals("请选择尺码 ", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) specs.getChildAt(1).findViewById(com.velnemex.mall.R.id.buy9580_spec_context), 0).performClick();
        spec.findViewById(com.velnemex.mall.R.id.buy9580_buy).performClick();
        assertEquals("503", shadowOf(spec).getResultIntent().getStringExtra("skuID"));
    }

    private static JsonObject cart() {
        return call(false, "cart/index").getAsJsonArray().get(0).getAsJsonObject();
    }
}
