package com.velnemex.earnings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.activity.income.EarningsIncomeActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeSourceActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeSourceDetailsActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeSourceQueryActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeWithdrawActivity;
import com.velnemex.testing.AppTesting;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Income: totals, sources, records and their details; withdrawal with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static EarningsIncomeActivity income() {
        return Robolectric.buildActivity(EarningsIncomeActivity.class, ToolsSkip.getIntentByIdentify("trade")).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeLeadsToItsSourcesTheirRecordsAndARecordsDetails() {
        AppTesting.logIn("13900139000", "654321");
        EarningsIncomeActivity income = income();
        waitUntil(() -> text(income, R.id.wannoo_earnings_income_text_money).equals("300.00"));

        income.findViewById(R.id.wannoo_earnings_income_btn_source).performClick();
        EarningsIncomeSourceActivity sources = next(income);
        RecyclerView list = sources.findViewById(R.id.wannoo_earnings_income_source_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list).toString(), texts(list).contains("快捷通道A分润"));

        list.getChildAt(0).performClick();
        EarningsIncomeSourceQueryActivity records = next(sources);
        RecyclerView rows = records.findViewById(R.id.wannoo_earnings_income_source_query_recycler);
        waitUntil(() -> rows.getChildCount() == 3);// two records and the list's foot
        assertEquals("200.00", text(records, R.id.wannoo_earnings_income_source_query_money).replaceAll("[^0-9.]", ""));

        rows.getChildAt(0).performClick();// the latest record
        EarningsIncomeSourceDetailsActivity details = next(records);
        waitUntil(() -> text(details, R.id.wannoo_earnings_income_source_details_money).equals("79.50"));
        assertEquals("快捷通道A分润", text(details, R.id.wannoo_earnings_income_source_details_channel));
    }

    /** Types the amount, taps withdraw and gives the password in the app's password dialog. */
    private static void withdraw(EarningsIncomeWithdrawActivity screen, String amount, String password) {
        ((EditText) screen.findViewById(R.id.wannoo_earnings_income_withdraw_edit)).setText(amount);
        screen.findViewById(R.id.wannoo_earnings_income_withdraw_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.velnemex.base.R.id.wannoo_dialog_password_edit)).setText(password);
        dialog.findViewById(com.velnemex.base.R.id.wannoo_dialog_password_sure).performClick();
    }

    private static EarningsIncomeWithdrawActivity withdrawScreen() {
        EarningsIncomeWithdrawActivity screen = Robolectric.buildActivity(EarningsIncomeWithdrawActivity.class,
                ToolsSkip.getIntentByIdentify("withdraw")).setup().get();
        waitUntil(() -> screen.findViewById(R.id.wannoo_earnings_income_withdraw_btn).isEnabled());
        return screen;
    }

    @Test
    public void aWithdrawalWithThePaymentPasswordLowersTheBalance() {
        AppTesting.logIn("13900139000", "654321");
        EarningsIncomeWithdrawActivity screen = withdrawScreen();
        assertEquals("余额300.00元", text(screen, R.id.wannoo_earnings_income_withdraw_hint));
        withdraw(screen, "100", "112233");
        AlertDialog done = dialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("提现成功！"));

        EarningsIncomeActivity income = income();
        waitUntil(() -> text(income, R.id.wannoo_earnings_income_text_withdraw).endsWith("可提现金额200.00"));
        RecyclerView records = income.findViewById(R.id.wannoo_earnings_income_recycler);
        waitUntil(() -> texts(records).contains("提现中"));
    }

    @Test
    public void aWithdrawalAboveTheBalanceOrWithAWrongPasswordIsRefused() {
        AppTesting.logIn("13900139000", "654321");
        EarningsIncomeWithdrawActivity screen = withdrawScreen();
        EditText edit = screen.findViewById(R.id.wannoo_earnings_income_withdraw_edit);
        edit.setText("500");
        assertEquals("300.00", edit.getText().toString());// the screen caps the amount at the balance it was given

        withdraw(withdrawScreen(), "250", "112233");// meanwhile, from another screen
        AppTesting.click(dialog(), AlertDialog.BUTTON_POSITIVE);
        withdraw(screen, "100", "112233");
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("提现金额不能大于可提现金额"));
        AppTesting.click(dialog(), AlertDialog.BUTTON_POSITIVE);

        withdraw(screen, "50", "000000");
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("提现密码错误"));
        assertFalse(screen.isFinishing());
        assertEquals("余额50.00元", text(withdrawScreen(), R.id.wannoo_earnings_income_withdraw_hint));
    }
}
