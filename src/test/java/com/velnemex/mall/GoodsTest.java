package com.velnemex.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valravio.mall.helper.ToolsSkipHelper;
import com.velnemex.base.BaseApplication;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.mall.UI.Buy9580SearchActivity;
import com.velnemex.mall.UI.CollectionIndexActivity;
import com.velnemex.mall.UI.GoodsDetailActivity;
import com.velnemex.mall.UI.Buy9580SpecDialog;
import com.velnemex.mall.UI.RrgGoodMoreActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.dialogSaying;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.size;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static List<String> names(RecyclerView list, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(texts(row(list, i)).get(0));
        }
        return out;
    }

    @Test
    public void searchFindsGoodsByKeywordAndSortsThemByPrice() {
        Buy9580SearchActivity search = Robolectric.buildActivity(Buy9580SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.buy9580_search_array);
        waitUntil(() -> size(list) == 3);
        ((EditText) search.findViewById(R.id.buy9580_keyword)).setText("杯");
        search.findViewById(R.id.buy9580_search).performClick();
        waitUntil(() -> size(list) == 1);
        assertEquals(Arrays.asList("不锈钢保温杯", "39.00", "¥69.00"), texts(row(list, 0)));

        ((EditText) search.findViewById(R.id.buy9580_keyword)).setText("");
        search.findViewById(R.id.buy9580_search).performClick();
        waitUntil(() -> size(list) == 3);
        ((TabLayout) search.findViewById(R.id.buy9580_field)).getTabAt(2).select();
        waitUntil(() -> names(list, 3).equals(Arrays.asList("蓝牙耳机", "纯棉短袖T恤", "不锈钢保温杯")));
        ((TabLayout) search.findViewById(R.id.buy9580_sort)).getTabAt(1).select();
        waitUntil(() -> names(list, 3).equals(Arrays.asList("不锈钢保温杯", "纯棉短袖T恤", "蓝牙耳机")));
    }

    @Test
    public void aCategorysGoodsOpenTheGoodsScreen() {
        Intent intent = new Intent(BaseApplication.getAppContext(), RrgGoodMoreActivity.class)
                .putExtra("cate", "3").putExtra("title", "数码");
        RrgGoodMoreActivity more = Robolectric.buildActivity(RrgGoodMoreActivity.class, intent).setup().get();
        RecyclerView list = more.findViewById(R.id.rrg_goods_more);
        row(list, 0).performClick();
        Intent goods = shadowOf(more).getNextStartedActivity();
        assertEquals("com.velnemex.mall.UI.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("1003", goods.getStringExtra("wannooData"));
        assertTrue(texts(more.findViewById(R.id.ln_tab_parent)).containsAll(Arrays.asList("服饰", "家居", "数码")));
    }

    @Test
    public void theGoodsRouteOpensItsDetailWhichCollectsTheGoodsAndLeadsToItsSpecs() {
        logInBuyer(false);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                ToolsSkip.getIntentByIdentify("goods-1001")).setup().get();
        waitUntil(() -> texts(detail.findViewById(R.id.ln_goods)).contains("纯棉短袖T恤"));
        assertTrue(texts(detail.findViewById(R.id.ln_goods)).containsAll(Arrays.asList("¥59.00", "¥99.00", "快递:10.00元", "已售120")));
        assertEquals("请选择 颜色 尺码 ", texts(detail.findViewById(R.id.tv_choose_spec)).get(0));

        detail.findViewById(R.id.layout_collection).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        CollectionIndexActivity collection = Robolectric.buildActivity(CollectionIndexActivity.class).setup().get();
        assertEquals(Arrays.asList("纯棉短袖T恤", "59.00"), texts(row((RecyclerView) collection.findViewById(R.id.recycler_collection), 0)));

        detail.findViewById(R.id.text_buy).performClick();
        Intent spec = shadowOf(detail).getNextStartedActivity();
        assertEquals(Buy9580SpecDialog.class.getName(), spec.getComponent().getClassName());
        InfoGoodsDetail.GoodsBean goods = spec.getParcelableExtra(ToolsSkipHelper.SkipKey.GOODS_BEEN);
        assertEquals(4, goods.getSku().size());
    }

    @Test
    public void reachingTheBottomOfAGoodsThatFailedToLoadLeavesItsErrorShowing() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                ToolsSkip.getIntentByIdentify("goods-9999")).setup().get();
        dialogSaying("商品不存在或已下架");
        View view = detail.findViewById(R.id.goods_detail_scrollview);
        view.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        dialogSaying("商品不存在或已下架");
    }

    private static Buy9580SpecDialog specDialog(String goodsId) {
        return specDialog(new Gson().fromJson(call(false, "cart/cart_get_sku", "goods_id", goodsId),
                InfoGoodsDetail.GoodsBean.class));
    }

    private static Buy9580SpecDialog specDialog(InfoGoodsDetail.GoodsBean goods) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolsSkipHelper.startSpec(host, goods);
        return next(host);
    }

    /** Picks the value at index of the spec at row of the dialog's spec list. */
    private static void pick(Buy9580SpecDialog dialog, int spec, int value) {
        ListView specs = dialog.findViewById(R.id.buy9580_spec_list);
        waitUntil(() -> specs.getChildCount() > spec);
        row((RecyclerView) specs.getChildAt(spec).findViewById(R.id.buy9580_spec_context), value).performClick();
    }

    @Test
    public void specDialogAddsTheChosenSkuToTheCart() {
        logInBuyer(false);
        Buy9580SpecDialog dialog = specDialog("1001");
        dialog.findViewById(R.id.buy9580_add_cart).performClick();
        assertEquals("请选择颜色 尺码 ", ShadowToast.getTextOfLatestToast());

        pick(dialog, 0, 1);
        pick(dialog, 1, 1);
        dialog.findViewById(R.id.buy9580_add_cart).performClick();
        confirm("库存不足");

        pick(dialog, 1, 0);
        dialog.findViewById(R.id.buy9580_add).performClick();
        dialog.findViewById(R.id.buy9580_add_cart).performClick();
        waitUntil(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        assertEquals("com.valravio.mall.shoppingCart.RrgShoppingCartActivity",
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        String cart = call(false, "cart/index").toString();
        assertTrue(cart, cart.contains("\"sku_id\":\"503\"") && cart.contains("\"quantity\":\"2\""));
    }

    @Test
    public void buyingFromTheSpecDialogConfirmsThatSku() {
        Buy9580SpecDialog dialog = specDialog("1002");
        pick(dialog, 0, 1);
        assertEquals("¥45.00", texts(dialog.findViewById(R.id.price)).get(0));
        dialog.findViewById(R.id.buy9580_buy).performClick();
        Intent confirm = shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.velnemex.mall.UI.OrderConfirmActivity", confirm.getComponent().getClassName());
        assertEquals(Arrays.asList("1002", "512", "1"), Arrays.asList(confirm.getStringExtra("goods_id"),
                confirm.getStringExtra("sku_id"), confirm.getStringExtra("quantity")));
    }

    @Test
    public void aSkuIsFoundWhenItsValuesSitAtOtherOffsetsInOtherSkus() {
        Buy9580SpecDialog dialog = specDialog(new Gson().fromJson("{dbgd_id: '1009', dbgd_num: '5', dbgd_price: '10.00', spec_text: ["
                + "{spec_id: '1', spec_name: '颜色', values: [{spec_val_id: '9', spec_val_text: '红'}, {spec_val_id: '10', spec_val_text: '蓝'}]},"
                + "{spec_id: '2', spec_name: '尺码', values: [{spec_val_id: '21', spec_val_text: 'M'}]}],"
                + "sku: [{sku_id: '601', key_val: ';1:9;2:21;'}, {sku_id: '602', key_val: ';1:10;2:21;'}]}", InfoGoodsDetail.GoodsBean.class));
        pick(dialog, 0, 0);
        pick(dialog, 1, 0);
        dialog.findViewById(R.id.buy9580_buy).performClick();
        assertEquals("601", shadowOf(dialog).getNextStartedActivity().getStringExtra("sku_id"));
    }
}
