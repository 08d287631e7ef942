package com.callalio.mallcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.mallcenter.UI.Buy9580RefundApplyActivity;
import com.callalio.mallcenter.UI.Buy9580RefundDetailActivity;
import com.callalio.mallcenter.UI.Buy9580RefundExpressActivity;
import com.callalio.mallcenter.UI.Buy9580RefundIndexActivity;
import com.callalio.mallcenter.UI.Buy9580RefundReasonDialog;
import com.callalio.mallcenter.UI.Buy9580RefundTypeDialog;
import com.callalio.mallcenter.UI.jfmall.Buy9580RefundApplyActivityJf;
import com.callalio.mallcenter.UI.jfmall.Buy9580RefundDetailActivityJf;
import com.callalio.mallcenter.UI.jfmall.Buy9580RefundExpressActivityJf;
import com.callalio.mallcenter.UI.jfmall.Buy9580RefundIndexActivityJf;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.mall.UI.OrderListIndexActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.velnemex.mall.MallTesting.addAddress;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.dialogSaying;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.mall;
import static com.velnemex.mall.MallTesting.placeOrder;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.uploaded;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private String paidOrder(boolean pointsMall) {
        logInBuyer(pointsMall);
        addAddress();
        String sn = placeOrder(pointsMall, pointsMall ? "2001" : "1003", pointsMall ? "601" : "521", 1);
        server.backend.markPaid(sn);
        return sn;
    }

    private static String status(boolean pointsMall, String sn) {
        return call(pointsMall, "order/index").toString()
                .replaceAll(".*\"order_trade_no\":\"" + sn + "\".*?\"status_text\":\"([^\"]*)\".*", "$1");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the type or reason picker of the apply screen, taps its row and hands the choice back. */
    private static void choose(Activity apply, int layout, Class<? extends Activity> picker, int position) {
        apply.findViewById(layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
        Activity dialog = Robolectric.buildActivity(picker, request.intent).setup().get();
        row((RecyclerView) dialog.findViewById(R.id.buy9580_type_array), position).performClick();
        shadowOf(apply).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static void apply(Activity apply, String amount) {
        waitUntil(() -> text(apply, R.id.buy9580_refund_amount_limit).startsWith("最多"));
        apply.findViewById(R.id.buy9580_refund_take).performClick();
        assertEquals("未选择退款类型", ShadowToast.getTextOfLatestToast());
        choose(apply, R.id.buy9580_layout_type, Buy9580RefundTypeDialog.class, 1);
        assertEquals("退货退款", text(apply, R.id.buy9580_text_type));
        apply.findViewById(R.id.buy9580_refund_take).performClick();
        assertEquals("未选择退款原因", ShadowToast.getTextOfLatestToast());
        choose(apply, R.id.buy9580_layout_reason, Buy9580RefundReasonDialog.class, 1);
        ((EditText) apply.findViewById(R.id.buy9580_amount)).setText(amount);
        apply.findViewById(R.id.buy9580_refund_take).performClick();
    }

    @Test
    public void aRefundIsAppliedForFromThePaidOrderWithinItsAmount() {
        String sn = paidOrder(false);
        OrderListIndexActivity orders = Robolectric.buildActivity(OrderListIndexActivity.class,
                ToolsSkip.getIntentByIdentify("order2")).setup().get();
        row((RecyclerView) orders.findViewById(com.velnemex.mall.R.id.recycler_order_list), 0)
                .findViewById(com.velnemex.mall.R.id.text_status_two_btn).performClick();
        Buy9580RefundApplyActivity apply = next(orders);
        apply(apply, "500");
        dialogSaying("退款金额不能超过199.00元");

        ((EditText) apply.findViewById(R.id.buy9580_amount)).setText("199.00");
        apply.findViewById(R.id.buy9580_refund_take).performClick();
        waitUntil(() -> "退款中".equals(status(false, sn)));
    }

    /** Applies with a description and one uploaded photo; the backend keeps both. */
    private void applyWithAPhoto(Class<? extends Activity> screen, boolean pointsMall) {
        String sn = paidOrder(pointsMall);
        Intent intent = new Intent(BaseApplication.getAppContext(), screen).putExtra("order_id", sn);
        Activity apply = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) apply.findViewById(R.id.buy9580_desc)).setText("盒子压坏了");
        row((RecyclerView) apply.findViewById(R.id.buy9580_image_array), 0).performClick();
        uploaded(apply);
        apply(apply, "10.00");
        waitUntil(() -> "退款中".equals(status(pointsMall, sn)));
        Object refund = ReflectionHelpers.getField(mall(server.backend).order(sn), "refund");
        assertEquals("盒子压坏了", ReflectionHelpers.getField(refund, "desc"));
        assertTrue(((String) ReflectionHelpers.getField(refund, "images")).matches("\\d+"));
    }

    @Test
    public void aRefundIsSentWithItsUploadedPhoto() {
        applyWithAPhoto(Buy9580RefundApplyActivity.class, false);
    }

    @Test
    public void thePointsMallsRefundIsSentWithItsDescriptionAndPhoto() {
        applyWithAPhoto(Buy9580RefundApplyActivityJf.class, true);
    }

    @Test
    public void thePointsMallsRefundIsSubmittedToThePointsMall() {
        String sn = paidOrder(true);
        List<String> urls = AppTesting.recordRequestUrls();
        Intent intent = new Intent(BaseApplication.getAppContext(), Buy9580RefundApplyActivityJf.class).putExtra("order_id", sn);
        apply(Robolectric.buildActivity(Buy9580RefundApplyActivityJf.class, intent).setup().get(), "10.00");
        waitUntil(() -> "退款中".equals(status(true, sn)));
        assertTrue(urls.toString(), urls.toString().contains("https://mall.shop.example/api/refund/submit"));
    }

    @Test
    public void theRefundIndexLeadsToTheDetailWhoseButtonsWithdrawTheRefundOrOpenItsExpress() {
        String sn = paidOrder(false);
        call(false, "refund/submit", "order_id", sn, "type", "2", "reason", "不想要了", "amount", "50");
        Buy9580RefundIndexActivity index = Robolectric.buildActivity(Buy9580RefundIndexActivity.class,
                ToolsSkip.getIntentByIdentify("order41")).setup().get();
        RecyclerView rows = index.findViewById(R.id.buy9580_array);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("订单编号：" + sn, "退款中", "查看退货退款详情")));
        row(rows, 0).findViewById(R.id.buy9580_btn_one).performClick();
        Buy9580RefundDetailActivity detail = next(index);
        RecyclerView buttons = detail.findViewById(R.id.buy9580_refund_btn_array);
        waitUntil(() -> text(detail, R.id.buy9580_status_title).equals("等待商家处理"));
        assertTrue(texts(detail.findViewById(R.id.buy9580_refund_details))
                .containsAll(Arrays.asList("退款原因：不想要了", "退款金额：¥50.00", "商家名称：优选商城")));

        row(buttons, 1).performClick();
        assertEquals(Buy9580RefundExpressActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        row(buttons, 0).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(Buy9580RefundIndexActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("待发货", status(false, sn));
    }

    @Test
    public void aFinishedRefundIsListedUnderRefunded() {
        String sn = paidOrder(false);
        call(false, "refund/submit", "order_id", sn, "type", "1", "reason", "卖家发错货", "amount", "199");
        mall(server.backend).finishRefund(server.backend.state, sn);
        Buy9580RefundIndexActivity index = Robolectric.buildActivity(Buy9580RefundIndexActivity.class).setup().get();
        RecyclerView rows = index.findViewById(R.id.buy9580_array);
        ((TabLayout) index.findViewById(R.id.buy9580_tab)).getTabAt(1).select();
        waitUntil(() -> rows.getChildCount() > 0 && texts(row(rows, 0)).contains("已退款"));
        assertTrue(texts(row(rows, 0)).contains("删除订单"));
    }

    @Test
    public void thePointsMallsRefundScreensWorkOnItsOrders() {
        String sn = paidOrder(true);
        Intent intent = new Intent(BaseApplication.getAppContext(), Buy9580RefundApplyActivityJf.class).putExtra("order_id", sn);
        Buy9580RefundApplyActivityJf apply = Robolectric.buildActivity(Buy9580RefundApplyActivityJf.class, intent).setup().get();
        apply(apply, "10.00");
        waitUntil(() -> "退款中".equals(status(true, sn)));

        Buy9580RefundIndexActivityJf index = Robolectric.buildActivity(Buy9580RefundIndexActivityJf.class).setup().get();
        RecyclerView rows = index.findViewById(R.id.buy9580_array);
        assertTrue(texts(row(rows, 0)).contains("订单编号：" + sn));
        row(rows, 0).findViewById(R.id.buy9580_btn_one).performClick();
        Buy9580RefundDetailActivityJf detail = next(index);
        waitUntil(() -> text(detail, R.id.buy9580_status_title).equals("等待商家处理"));
        row((RecyclerView) detail.findViewById(R.id.buy9580_refund_btn_array), 1).performClick();
        assertEquals(Buy9580RefundExpressActivityJf.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
