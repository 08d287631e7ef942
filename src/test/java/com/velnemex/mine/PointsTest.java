package com.velnemex.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.integration.MineIntegrationActivity;
import com.velnemex.mine.activity.integration.MineIntegrationMallActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The tab of the records of one kind (1 income, 2 expense). */
    private static View page(MineIntegrationActivity points, int type) {
        for (android.support.v4.app.Fragment f : points.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) return f.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void pointsShowTheBalanceAndTheIncomeAndExpenseRecords() {
        MineTesting.login();
        MineIntegrationActivity points = MineTesting.open(WebIdentifyName.jf, null);
        waitUntil(() -> "1200".equals(text(points, R.id.tv_surplus_jf)));
        assertEquals("累计积分:1500", text(points, R.id.tv_total_jf));
        View income = page(points, 1), expense = page(points, 2);
        waitUntil(() -> texts(income).contains("交易单号: JF20240502001") && texts(income).contains("推荐奖励"));
        waitUntil(() -> texts(expense).contains("积分兑换"));
        assertTrue(!texts(income).contains("积分兑换") && !texts(expense).contains("推荐奖励"));
    }

    @Test
    public void aTopUpsPaymentScreenIsStartedForTheResultThatReloadsTheBalance() {
        BaseApplication.APPID = "10000";
        MineTesting.login();
        MineIntegrationMallActivity mall = MineTesting.open(WebIdentifyName.jf_mall, null);
        ViewGroup packages = mall.findViewById(R.id.integrat_topup_parent);
        waitUntil(() -> packages.getChildCount() == 3);
        packages.getChildAt(0).performClick();
        waitUntil(() -> shadowOf(mall).peekNextStartedActivity() != null);
        // Android hands a result back only to a request code of 0 or more.
        assertTrue(shadowOf(mall).getNextStartedActivityForResult().requestCode >= 0);
    }

    @Test
    public void aTransferClosesItsDialogAndShowsTheBalanceLeft() {
        BaseApplication.APPID = "10000";
        MineTesting.login();
        MineIntegrationMallActivity mall = MineTesting.open(WebIdentifyName.jf_mall, null);
        waitUntil(() -> "1200".equals(text(mall, R.id.tv_surplus_jf)));
        ((EditText) mall.findViewById(R.id.edit_phone)).setText("13800138000");
        ((EditText) mall.findViewById(R.id.edit_transfer_jf)).setText("200");
        mall.findViewById(R.id.tv_transfer_jf).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.edit_login_psw)).setText(MineTesting.PASSWORD);
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "1000".equals(text(mall, R.id.tv_surplus_jf)));
        assertTrue(!confirm.isShowing());
    }

    @Test
    public void thePointsMallOrdersTopUpsCreditedOncePaidAndTransfersWithThePassword() {
        BaseApplication.APPID = "10000";// the points mall app, whose screen this is
        MineTesting.login();
        MineIntegrationMallActivity mall = MineTesting.open(WebIdentifyName.jf_mall, null);
        ViewGroup packages = mall.findViewById(R.id.integrat_topup_parent);
        waitUntil(() -> packages.getChildCount() == 3);
        assertEquals("1200", text(mall, R.id.tv_surplus_jf));

        packages.getChildAt(0).performClick();
        waitUntil(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent pay = shadowOf(mall).getNextStartedActivity();
        assertEquals("com.callalio.pay.UI.Buy9580PayDialog", pay.getComponent().getClassName());
        assertEquals("450", pay.getStringExtra("pay_amount"));
        server.backend.markPaid(pay.getStringExtra("order_sn"));
        shadowOf(mall).receiveResult(pay, 523, null);
        waitUntil(() -> "51200".equals(text(mall, R.id.tv_surplus_jf)));

        ((EditText) mall.findViewById(R.id.edit_recharge_jf)).setText("950");
        mall.findViewById(R.id.tv_recharge_jf).performClick();
        assertEquals("请输入100整数倍的积分数", ShadowToast.getTextOfLatestToast());

        ((EditText) mall.findViewById(R.id.edit_phone)).setText("13800138000");
        ((EditText) mall.findViewById(R.id.edit_transfer_jf)).setText("200");
        mall.findViewById(R.id.tv_transfer_jf).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.edit_login_psw)).setText("000000");
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("登录密码错误"));
        ((EditText) confirm.findViewById(R.id.edit_login_psw)).setText(MineTesting.PASSWORD);
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> server.backend.state.part("mine", backend.MineApi.MineState.class).members
                .get("13800138000").jf.size() == 2);
    }
}
