package com.velnemex.earnings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.activity.gathering.ChannelApplyActivity;
import com.velnemex.earnings.activity.gathering.EarningsGathering1Activity;
import com.velnemex.earnings.activity.gathering.EarningsGatheringChoiceActivity;
import com.velnemex.earnings.activity.gathering.EarningsGatheringQrcodeActivity;
import com.velnemex.earnings.activity.gathering.tianyan.EarningsGatheringIntegralActivity;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeBillActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import backend.EarningsApi;
import backend.State;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting money: amount, pay type, channel, the QR code of an unpaid order, the bill once it is paid. */
@RunWith(RobolectricTestRunner.class)
public class GatheringTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    /** Types the amount on the screen's number keys. */
    private static void type(android.app.Activity screen, String amount) {
        for (char c : amount.toCharArray()) {
            screen.findViewById(screen.getResources().getIdentifier("wannoo_view_gathering_input" + c, "id",
                    screen.getPackageName())).performClick();
        }
    }

    /** The cashier route with 120 typed and the chosen pay type tapped; returns the channel choice. */
    private EarningsGatheringChoiceActivity choose(String payType) {
        AppTesting.logIn("13900139000", "654321");
        EarningsGathering1Activity cashier = Robolectric.buildActivity(EarningsGathering1Activity.class,
                ToolsSkip.getIntentByIdentify("cashier")).setup().get();
        View btn = cashier.findViewById(R.id.wannoo_earnings_gathering1_btn);
        assertFalse(btn.isEnabled());
        type(cashier, "120");
        btn.performClick();
        RecyclerView types = cashier.findViewById(R.id.wannoo_earnings_gathering1_recycler);
        waitUntil(() -> types.getChildCount() == 3);
        types.getChildAt(texts(types).indexOf(payType)).performClick();
        waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        return next(cashier);
    }

    /** A WeChat order of 120 on channel A: its QR code screen. */
    private EarningsGatheringQrcodeActivity qrcode() {
        EarningsGatheringChoiceActivity choice = choose("微信");
        RecyclerView channels = choice.findViewById(R.id.wannoo_earnings_gathering_choice_recycler);
        waitUntil(() -> channels.getChildCount() == 2);
        assertTrue(texts(channels).toString(), texts(channels).contains("申请开通"));// channel B is not opened
        channels.getChildAt(0).performClick();
        waitUntil(() -> shadowOf(choice).peekNextStartedActivity() != null);
        return next(choice);
    }

    @Test
    public void theQrcodeIsSavedAsAPicture() {
        EarningsGatheringQrcodeActivity qrcode = qrcode();
        shadowOf(qrcode.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qrcode.findViewById(R.id.wannoo_earnings_gathering_qrcode_share0).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("图片已成功保存到手机。"));
    }

    @Test
    public void aQrcodeOrderIsUnpaidUntilPaidAndThenShowsInTheBill() {
        EarningsGatheringQrcodeActivity qrcode = qrcode();
        assertTrue(texts(qrcode.getWindow().getDecorView()).contains("120.00"));

        State.Order order = null;
        for (State.Order o : server.backend.state.orders.values()) if (o.order_name.equals("收款-快捷通道A")) order = o;
        assertFalse(order.paid);
        EarningsIncomeBillActivity bill = Robolectric.buildActivity(EarningsIncomeBillActivity.class,
                ToolsSkip.getIntentByIdentify("bill")).setup().get();
        RecyclerView bills = bill.findViewById(R.id.wannoo_earnings_income_bill_recycler);
        waitUntil(() -> texts(bills).contains("未完成"));

        server.backend.markPaid(order.order_sn);
        String old = HaitunTest.order("60");// paid on the last day of the month before: not in this month's total
        server.backend.markPaid(old);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 0);
        synchronized (server.backend.state) {
            for (EarningsApi.Gathering g : server.backend.state.part("earnings", EarningsApi.EarningsState.class).accounts.get("13900139000").orders) {
                if (g.order_no.equals(old)) g.time = String.valueOf(lastMonth.getTimeInMillis() / 1000);
            }
        }
        bill = Robolectric.buildActivity(EarningsIncomeBillActivity.class, ToolsSkip.getIntentByIdentify("bill")).setup().get();
        RecyclerView paid = bill.findViewById(R.id.wannoo_earnings_income_bill_recycler);
        waitUntil(() -> texts(paid).contains("已完成"));
        assertTrue(texts(paid).toString(), texts(paid).contains("支付方式：快捷通道A"));
        assertEquals("¥120.00", ((TextView) bill.findViewById(R.id.wannoo_earnings_income_bill_money)).getText().toString());

        TextView category = bill.findViewById(R.id.wannoo_earnings_income_bill_category);
        pickCategory(bill, "支付宝");// channel A does not serve Alipay
        waitUntil(() -> category.getText().toString().equals("支付宝"));
        assertFalse(texts(paid).contains("已完成"));
        pickCategory(bill, "微信");
        waitUntil(() -> category.getText().toString().equals("微信") && texts(paid).contains("已完成"));
    }

    /** Picks a pay type and then all its channels in the bill's category popup. */
    private static void pickCategory(EarningsIncomeBillActivity bill, String payType) {
        TextView button = bill.findViewById(R.id.wannoo_earnings_income_bill_category);
        // A tap before the categories have loaded only fetches them (and a late answer resets the label).
        waitUntil(() -> button.getText().length() > 0);
        button.performClick();
        waitUntil(() -> shadowOf(bill.getApplication()).getLatestPopupWindow() != null);
        RecyclerView columns = shadowOf(bill.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wannoo_popup_earnings_income_bill_recycler);
        String[] path = {payType, "全部收款"};
        for (int col = 0; col < 2; col++) {
            final int c = col;
            waitUntil(() -> columns.getChildCount() > c);
            RecyclerView column = columns.getChildAt(col).findViewById(R.id.wannoo_list_earnings_income_bill_popup_recycler);
            column.getChildAt(texts(column).indexOf(path[col])).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void byCardTheChannelAsksForTheCreditCardFirst() {
        EarningsGatheringChoiceActivity choice = choose("银联");
        RecyclerView channels = choice.findViewById(R.id.wannoo_earnings_gathering_choice_recycler);
        waitUntil(() -> channels.getChildCount() == 1);
        channels.getChildAt(0).performClick();
        Intent card = shadowOf(choice).peekNextStartedActivityForResult().intent;
        assertEquals("com.velnemex.mine.activity.credit.MineCreditChoiceActivity", card.getComponent().getClassName());
        shadowOf(choice).receiveResult(card, SkipResult.SUCCESS, new Intent().putExtra("wannooData", "7"));
        waitUntil(() -> shadowOf(choice).peekNextStartedActivity() != null
                && EarningsGatheringQrcodeActivity.class.getName().equals(shadowOf(choice).peekNextStartedActivity().getComponent().getClassName()));
        EarningsGatheringQrcodeActivity qrcode = next(choice);
        assertTrue(texts(qrcode.getWindow().getDecorView()).contains("120.00"));
        qrcode.findViewById(R.id.wannoo_earnings_gathering_qrcode_code).performLongClick();// union pay shares as WeChat
        assertEquals("分享给微信好友", shadowOf(dialog()).getItems()[1]);
    }

    @Test
    public void aPictureThatComesBackToARecreatedApplicationFillsItsSlot() {
        ActivityController<ChannelApplyActivity> apply = Robolectric.buildActivity(ChannelApplyActivity.class,
                new Intent().putExtra("chanel_id", "12")).setup();
        apply.get().findViewById(R.id.ln_identity2).performClick();
        apply.recreate();// the app was stopped while the picker was open
        InfoUpload back = new InfoUpload();
        back.setImage_id("7");
        shadowOf(apply.get()).callOnActivityResult(303, SkipResult.SUCCESS, new Intent().putExtra("wannooData", back));
        assertEquals(",7,,", apply.get().getImageIDS());
    }

    @Test
    public void theChannelApplicationIsLoadedAndSentOverHttps() {
        java.util.List<String> urls = AppTesting.recordRequestUrls();
        AppTesting.logIn("13900139000", "654321");
        ChannelApplyActivity apply = Robolectric.buildActivity(ChannelApplyActivity.class,
                new Intent().putExtra("chanel_id", "12")).setup().get();
        apply.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> urls.toString().contains("chrrgpay/user_chn_info"));
        assertTrue(urls.toString(), urls.toString().contains("https://oem.shop.example/Api/chrrgpay/get_user_chn_info"));
        assertTrue(urls.toString(), urls.toString().contains("https://oem.shop.example/Api/chrrgpay/user_chn_info"));
    }

    @Test
    public void aChannelNotOpenedLeadsToItsApplicationWhichNeedsAllPictures() {
        EarningsGatheringChoiceActivity choice = choose("微信");
        RecyclerView channels = choice.findViewById(R.id.wannoo_earnings_gathering_choice_recycler);
        waitUntil(() -> channels.getChildCount() == 2);
        channels.getChildAt(1).performClick();
        ChannelApplyActivity apply = next(choice);
        apply.findViewById(R.id.tv_commit).performClick();
        AlertDialog refused = dialog();
        assertTrue(texts(refused.getWindow().getDecorView()).contains("请上传完整的资料"));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void anAmountAboveTheLimitIsRefusedBeforeAnyChannel() {
        AppTesting.logIn("13900139000", "654321");
        EarningsGathering1Activity cashier = Robolectric.buildActivity(EarningsGathering1Activity.class,
                ToolsSkip.getIntentByIdentify("cashier")).setup().get();
        type(cashier, "30000");
        cashier.findViewById(R.id.wannoo_earnings_gathering1_btn).performClick();
        RecyclerView types = cashier.findViewById(R.id.wannoo_earnings_gathering1_recycler);
        waitUntil(() -> types.getChildCount() == 3);
        types.getChildAt(2).performClick();
        AlertDialog refused = dialog();
        assertTrue(texts(refused.getWindow().getDecorView()).toString(), texts(refused.getWindow().getDecorView()).contains("单笔收款不能超过20000元"));
        assertEquals(null, shadowOf(cashier).peekNextStartedActivity());
    }

    @Test
    public void aVoucherTopUpMakesAnUnpaidOrderAndOpensThePayScreen() {
        AppTesting.logIn("13900139000", "654321");
        EarningsGatheringIntegralActivity topUp = Robolectric.buildActivity(EarningsGatheringIntegralActivity.class,
                ToolsSkip.getIntentByIdentify("recharge")).setup().get();
        type(topUp, "50");
        topUp.findViewById(R.id.wannoo_earnings_gathering1_btn).performClick();
        waitUntil(() -> shadowOf(topUp).peekNextStartedActivity() != null);
        Intent pay = shadowOf(topUp).getNextStartedActivity();
        assertEquals(WannooPayActivity.class.getName(), pay.getComponent().getClassName());
        State.Order order = null;
        for (State.Order o : server.backend.state.orders.values()) if (o.order_name.equals("积分充值")) order = o;
        assertEquals("50.00", order.pay_amount);
        assertFalse(order.paid);
        assertEquals(2, pay.getParcelableArrayListExtra("infoPayList").size());
    }
}
