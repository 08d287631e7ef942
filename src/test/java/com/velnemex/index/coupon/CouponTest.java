package com.velnemex.index.coupon;

import android.content.Intent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseApplication;
import com.velnemex.index.IndexTesting;
import com.velnemex.index.R;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon module: goods searched and sorted, a goods' detail, its share text and the shop page. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static int at(List<String> texts, String text) {
        return texts.indexOf(text);
    }

    @Test
    public void searchListsTheMatchingGoodsAndSortsThemBySales() {
        Intent intent = new Intent(BaseApplication.getAppContext(), TaobaoSearchListActivity.class).putExtra("SEARCH_KER", "蓝牙耳机");
        TaobaoSearchListActivity search = Robolectric.buildActivity(TaobaoSearchListActivity.class, intent).setup().get();
        XRecyclerView list = search.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list).contains("运动蓝牙耳机"));
        assertTrue(texts(list).contains("降噪蓝牙耳机"));
        assertFalse(texts(list).contains("碎花连衣裙"));

        search.findViewById(R.id.rrg_btn2).performClick();
        waitUntil(() -> at(texts(list), "运动蓝牙耳机") < at(texts(list), "降噪蓝牙耳机"));
        search.findViewById(R.id.rrg_btn2).performClick();
        waitUntil(() -> at(texts(list), "降噪蓝牙耳机") < at(texts(list), "运动蓝牙耳机"));
    }

    @Test
    public void goodsDetailLeadsToTheShopAndToTheShareText() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        Intent intent = new Intent(BaseApplication.getAppContext(), TaobaoDiscountGoodsDetailActivity.class).putExtra("goodsId", "t1");
        TaobaoDiscountGoodsDetailActivity detail = Robolectric.buildActivity(TaobaoDiscountGoodsDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).containsAll(List.of("降噪蓝牙耳机", "声悦旗舰店", "销量:1200")));

        detail.findViewById(R.id.tv_buy).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZkOpenAliMallActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://shop.example/Api/tbk/buy/t1", shop.getStringExtra("url"));

        detail.findViewById(R.id.tv_share).performClick();
        TaobaoShareMakeMoneyActivity share = next(detail);
        waitUntil(() -> texts(share.getWindow().getDecorView()).toString().contains("复制这条信息〔"));
        List<String> word = texts(share.getWindow().getDecorView());
        assertTrue(word.toString(), word.containsAll(List.of("降噪蓝牙耳机", "原价：299.00元", "券后价：249.00元")));
    }
}
