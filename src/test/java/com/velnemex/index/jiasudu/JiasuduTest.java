package com.velnemex.index.jiasudu;

import android.content.Intent;
import android.widget.EditText;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.user.pay.WannooPayActivity;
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

    private void order() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        Intent intent = new Intent(BaseApplication.getAppContext(), IndexJiasuduDetailsActivity.class).putExtra("wannooData", "501");
        IndexJiasuduDetailsActivity details = Robolectric.buildActivity(IndexJiasuduDetailsActivity.class, intent).setup().get();
        waitUntil(() -> texts(details.getWindow().getDecorView()).contains("驾照加速拿证"));
        details.findViewById(R.id.wannoo_index_daxuec_details_btn).performClick();
        IndexJiasuduDetailsWriteActivity write = next(details);
        waitUntil(() -> texts(write.getWindow().getDecorView()).containsAll(List.of("200元（满1000减200）", "2张")));

        ((EditText) write.findViewById(R.id.wannoo_index_daxuec_details_write_name)).setText("王五");
        ((EditText) write.findViewById(R.id.wannoo_index_daxuec_details_write_phone)).setText("13800138000");
        write.findViewById(R.id.wannoo_index_jiasudu_details_write_btn).performClick();
        IndexTesting.startedForResult(write, WannooPayActivity.class);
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
}
