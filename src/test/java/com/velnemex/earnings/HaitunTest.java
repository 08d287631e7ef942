package com.velnemex.earnings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.activity.income.EarningsIncomeWithdrawActivityHT;
import com.velnemex.earnings.haitun.HTMemberActivity;
import com.velnemex.earnings.haitun.HTMemberChildListActivity;
import com.velnemex.earnings.haitun.HTQrcodeActivity;
import com.velnemex.earnings.haitun.IncomeRecordListActivity;
import com.velnemex.earnings.haitun.OrderRecordActivity;
import com.velnemex.earnings.haitun.PayInviteCodeActivity;
import com.velnemex.testing.AppTesting;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The haitun variant: promotion QR code, team, invite codes, order records, commission. */
@RunWith(RobolectricTestRunner.class)
public class HaitunTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void haitun() {
        BaseApplication.APPID = "10064";
        AppTesting.logIn("13900139000", "654321");
    }

    private static <T extends android.app.Activity> T open(Class<T> cls, String route) {
        Intent intent = ToolsSkip.getIntentByIdentify(route);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void theQrcodeRouteDrawsThePromotionCodeAndTheTeamRouteListsGroupsAndMembers() {
        HTQrcodeActivity qrcode = open(HTQrcodeActivity.class, "qrcode");
        waitUntil(() -> ((ImageView) qrcode.findViewById(R.id.img_qrcode)).getDrawable() != null);

        HTMemberActivity team = open(HTMemberActivity.class, "team");
        RecyclerView groups = team.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(groups).contains("直推会员(2人)"));
        groups.getChildAt(0).performClick();
        HTMemberChildListActivity members = next(team);
        RecyclerView list = members.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list).contains("小张"));
        assertTrue(texts(list).contains("137****7002"));
    }

    @Test
    public void inviteCodesAreAssignedToAnAgentNoMoreThanAreLeft() {
        PayInviteCodeActivity codes = open(PayInviteCodeActivity.class, "ivtcode");
        waitUntil(() -> texts(codes.getWindow().getDecorView()).contains("剩余数量：3"));
        assertTrue(texts(codes.findViewById(R.id.recyclerView)).contains("HT0002"));

        TextView agent = codes.findViewById(R.id.tv_choose_agent);
        waitUntil(() -> agent.getText().length() > 0);// the agents have loaded
        codes.findViewById(R.id.tv_Operation).performClick();
        agent.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "分配");
        assertEquals("王代理13700137000", agent.getText().toString());
        EditText count = codes.findViewById(R.id.ed_end_num);
        count.setText("4");
        codes.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("剩余邀请码不足"));
        count.setText("2");
        codes.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> texts(codes.getWindow().getDecorView()).contains("剩余数量：1"));
    }

    private static void clickText(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void theOrderRecordsShowACollectionOrderPendingUntilItIsPaid() {
        String orderNo = order("100");

        OrderRecordActivity records = open(OrderRecordActivity.class, "orecords");
        ViewPager pager = records.findViewById(R.id.viewpager);
        waitUntil(() -> texts(pager).contains("待处理") && texts(pager).contains("100.00"));

        server.backend.markPaid(orderNo);
        OrderRecordActivity again = open(OrderRecordActivity.class, "orecords");
        ViewPager paid = again.findViewById(R.id.viewpager);
        waitUntil(() -> texts(paid).contains("成功"));
        assertTrue(texts(paid).contains(orderNo));
    }

    @Test
    public void aCommissionWithdrawalNeedsThePaymentPasswordAndShowsInTheRecords() {
        EarningsIncomeWithdrawActivityHT screen = Robolectric.buildActivity(EarningsIncomeWithdrawActivityHT.class).setup().get();
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("6222****0001"));
        ((EditText) screen.findViewById(R.id.edit_income_input)).setText("50");
        screen.findViewById(R.id.wannoo_earnings_income_withdraw_btn).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(com.velnemex.base.R.id.wannoo_dialog_password_edit)).setText("112233");
        password.findViewById(com.velnemex.base.R.id.wannoo_dialog_password_sure).performClick();
        AlertDialog done = dialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("提现成功！"));

        IncomeRecordListActivity list = Robolectric.buildActivity(IncomeRecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(rows).contains("处理中"));
        assertTrue(texts(rows).contains("50.00"));
        assertTrue(texts(rows).toString(), texts(rows).stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
    }

    @Test
    public void aLonePointOrAnAmountTypedBeforeTheRateHasComeIsTakenWithoutACrash() {
        EarningsIncomeWithdrawActivityHT screen = Robolectric.buildActivity(EarningsIncomeWithdrawActivityHT.class).setup().get();
        EditText amount = screen.findViewById(R.id.edit_income_input);
        amount.setText(".");
        amount.setText("5");
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("6222****0001"));
        amount.setText("50");
        assertEquals("实际到账人民币：833.33元", ((TextView) screen.findViewById(R.id.tv_rmb)).getText().toString());
    }

    /** A collection order on channel A, made as the haitun cashier makes it; returns its number. */
    static String order(String amount) {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("channel_id", "11");
        params.put("amount", amount);
        final String[] orderNo = new String[1];
        ToolsHttp.post(BaseApplication.getAppContext(), "https://api.gathering.example/Api/channelpay/order", params,
                new HttpCallbackJsonObject() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data) {
                        orderNo[0] = data.optString("order_no");
                    }
                }, false);
        waitUntil(() -> orderNo[0] != null);
        return orderNo[0];
    }
}
