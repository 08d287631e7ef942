package com.velnemex.index.jiasudu;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valravio.mall.coupon.ActivityOrderCoupon;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.index.IndexFragment4;
import com.velnemex.index.IndexTesting;
import com.velnemex.index.R;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.IndexApi;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.scrollUntil;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The accelerator pages: an activity's details, its order form with a coupon, and cancelling the order. */
@RunWith(RobolectricTestRunner.class)
public class JiasuduTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private IndexApi.IndexState state() {
        return server.backend.state.part("index", IndexApi.IndexState.class);
    }

    private IndexJiasuduDetailsWriteActivity write() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        Intent intent = new Intent(BaseApplication.getAppContext(), IndexJiasuduDetailsActivity.class).putExtra("wannooData", "501");
        IndexJiasuduDetailsActivity details = Robolectric.buildActivity(IndexJiasuduDetailsActivity.class, intent).setup().get();
        waitUntil(() -> texts(details.getWindow().getDecorView()).contains("驾照加速拿证"));
        details.findViewById(R.id.wannoo_index_daxuec_details_btn).performClick();
        IndexJiasuduDetailsWriteActivity write = next(details);
        waitUntil(() -> texts(write.getWindow().getDecorView()).containsAll(List.of("200元（满1000减200）", "2张")));
        return write;
    }

    private void order() throws Exception {
        IndexJiasuduDetailsWriteActivity write = write();

        ((EditText) write.findViewById(R.id.wannoo_index_daxuec_details_write_name)).setText("王五");
        ((EditText) write.findViewById(R.id.wannoo_index_daxuec_details_write_phone)).setText("13800138000");
        write.findViewById(R.id.wannoo_index_jiasudu_details_write_btn).performClick();
        IndexTesting.startedForResult(write, WannooPayActivity.class);
    }

    /** The list of the accelerator home's page of the given type, once the pager has made it. */
    private static RecyclerView list(IndexFragment4 home, Class<?> page) {
        android.support.v4.app.Fragment[] found = new android.support.v4.app.Fragment[1];
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : home.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.wannoo_jiasudu_recycler);
    }

    /** Scrolls the list to its end until a next page has been added, and returns the rows then. */
    private static int scrolledToTheNextPage(RecyclerView list) {
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        scrollUntil(list, () -> list.getAdapter().getItemCount() > 11);
        return list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void scrollingPastTheFirstTenActivitiesAddsTheRestOnce() {
        for (int n = 1; n <= 11; n++) {
            IndexApi.Item i = new IndexApi.Item();
            i.dbgd_id = String.valueOf(600 + n);
            i.dbgd_name = "活动" + n;
            i.dbgd_old_price = i.dbgd_price = "1.00";
            i.list = "jiasudu";
            state().items.add(i);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFragment4 home = new IndexFragment4();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertEquals(12, scrolledToTheNextPage(list(home, IndexJiasuduFragment.class)));
    }

    @Test
    public void scrollingPastTheFirstTenOrdersAddsTheRestOnce() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        for (int n = 1; n <= 12; n++) {
            IndexApi.Order o = new IndexApi.Order();
            o.order_id = o.order_sn = String.valueOf(n);
            o.phone = "13800138000";
            o.kind = "jiasudu";
            o.goods_id = "501";
            o.amount = "2999.00";
            o.status = 5;
            state().orders.add(o);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFragment4 home = new IndexFragment4();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ((ViewPager) host.findViewById(R.id.wannoo_index4_pager)).setCurrentItem(1);
        assertEquals(12, scrolledToTheNextPage(list(home, IndexJiasuduOrderFragment.class)));
    }

    @Test
    public void anActivityIsOrderedWithTheFirstCouponTakenOff() throws Exception {
        order();
        IndexApi.Order o = state().orders.get(0);
        assertEquals("501", o.goods_id);
        assertEquals("c1", o.coupon_id);
        assertEquals("2799.00", server.backend.state.orders.get(o.order_sn).pay_amount);
    }

    @Test
    public void anUnpaidOrderIsCancelledOnceWithAReason() throws Exception {
        order();
        Intent intent = new Intent(BaseApplication.getAppContext(), IndexJiasuduOrderCancelActivity.class).putExtra("wannooData", "1");
        IndexJiasuduOrderCancelActivity cancel = Robolectric.buildActivity(IndexJiasuduOrderCancelActivity.class, intent).setup().get();
        cancel.findViewById(R.id.wannoo_index_jiasudu_order_cancel_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("订单取消成功！"));
        assertEquals(5, state().orders.get(0).status);

        IndexJiasuduOrderCancelActivity again = Robolectric.buildActivity(IndexJiasuduOrderCancelActivity.class, intent).setup().get();
        again.findViewById(R.id.wannoo_index_jiasudu_order_cancel_btn).performClick();
        waitUntil(() -> texts(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .toString().contains("该订单不能取消"));
    }

    @Test
    public void theCouponChooserShowsEachCouponsTermsAndDates() throws Exception {
        IndexJiasuduDetailsWriteActivity write = write();
        write.findViewById(R.id.wannoo_index_jiasudu_details_write_coupons).performClick();
        Intent intent = IndexTesting.startedForResult(write, ActivityOrderCoupon.class);
        ActivityOrderCoupon coupons = Robolectric.buildActivity(ActivityOrderCoupon.class, intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.order_coupon_recycler);
        waitUntil(() -> texts(list).containsAll(List.of("满1000减200", "满0减50", "2024-01-01-2030-12-31")));
    }

    @Test
    public void theOrderListsPayButtonOpensThePayScreenWithTheRowsAmount() throws Exception {
        order();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndexFragment4()).commitNow();
        ((ViewPager) host.findViewById(R.id.wannoo_index4_pager)).setCurrentItem(1);
        waitUntil(() -> texts(host.getWindow().getDecorView()).contains("实付¥2799.00"));
        host.findViewById(R.id.wannoo_list_jiasudu_pay_btn).performClick();
        WannooPayActivity pay = Robolectric.buildActivity(WannooPayActivity.class,
                IndexTesting.startedForResult(host, WannooPayActivity.class)).setup().get();
        assertEquals(List.of("¥2799.00"), texts(pay.findViewById(R.id.wannoo_pay_money)));
    }
}
