package com.velnemex.index.coupon;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    public void couponHomeShowsATabPerCategoryWithItsGoodsAndLeadsToSearch() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CouponFragment()).commitNow();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("女装", pager.getAdapter().getPageTitle(0));
        assertEquals("数码", pager.getAdapter().getPageTitle(1));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        waitUntil(() -> tabs.getItem(0).getView() != null && texts(tabs.getItem(0).getView()).containsAll(
                List.of("耳机", "连衣裙", "今日领券更省钱", "碎花连衣裙")));
        assertFalse(texts(tabs.getItem(0).getView()).contains("降噪蓝牙耳机"));
        waitUntil(() -> tabs.getItem(1).getView() != null && texts(tabs.getItem(1).getView()).contains("降噪蓝牙耳机"));

        find(activity.getWindow().getDecorView(), "耳机").performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaobaoSearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("耳机", search.getStringExtra("SEARCH_KER"));
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (View) root.getParent();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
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
