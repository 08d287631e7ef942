package com.velnemex.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.port.RouteName;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.account.MineAccountActivity;
import com.velnemex.mine.activity.account.MineDepositAccountActivity;
import com.velnemex.mine.activity.account.MineDepositActivity;
import com.velnemex.mine.activity.account.MineHaibaoActivity;
import com.velnemex.mine.activity.credit.MineCreditActivity;
import com.velnemex.mine.activity.credit.MineCreditAddActivity;
import com.velnemex.mine.activity.credit.MineCreditChoiceActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.velnemex.mine.MineTesting.rows;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    /** Opens a picker screen by its button and hands back a choice as the picker does ("wannooData"). */
    private static void pick(android.app.Activity activity, int button, android.os.Parcelable choice) {
        activity.findViewById(button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 523,
                new Intent().putExtra("wannooData", choice));
    }

    private static void choose(RecyclerView list, int row, int item) {
        list.getChildAt(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static String shownText(AlertDialog dialog) {
        return texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void theSettlementCardChangesOnlyToACardOfTheChosenBank() {
        MineTesting.login();
        MineAccountActivity accounts = MineTesting.open(WebIdentifyName.card, null);
        waitUntil(() -> "中国工商银行".equals(((TextView) accounts.findViewById(R.id.wannoo_mine_account_bank_name)).getText().toString()));
        accounts.findViewById(R.id.wannoo_mine_account_bank).performClick();
        MineDepositActivity deposit = next(accounts);
        TextView number = deposit.findViewById(R.id.wannoo_mine_deposit_number);
        waitUntil(() -> "6222****0001".equals(number.getText().toString()));

        deposit.findViewById(R.id.wannoo_mine_deposit_btn).performClick();
        Intent request = shadowOf(deposit).peekNextStartedActivityForResult().intent;
        MineDepositAccountActivity edit = next(deposit);
        waitUntil(() -> "王易商".equals(((EditText) edit.findViewById(R.id.wannoo_mine_account_name)).getText().toString()));
        ((EditText) edit.findViewById(R.id.wannoo_mine_account_card)).setText("6222020000000002");
        InfoBank bank = new InfoBank();
        bank.setBank_id("105");
        bank.setBank_name("中国建设银行");
        pick(edit, R.id.wannoo_mine_account_bank_btn, bank);
        edit.findViewById(R.id.wannoo_mine_account_branch_btn).performClick();
        assertEquals("请选择开户地区", ShadowToast.getTextOfLatestToast());
        ExtraRegion region = new ExtraRegion();
        region.setProvince("110000", "北京市");
        region.setCity("110100", "北京市");
        region.setArea("110102", "西城区");
        InfoBranch branch = new InfoBranch();
        branch.setBank_number("105100000017");
        branch.setMech_fullname("中国建设银行股份有限公司北京西单支行");
        pick(edit, R.id.wannoo_mine_account_city_btn, region);
        pick(edit, R.id.wannoo_mine_account_branch_btn, branch);
        ((EditText) edit.findViewById(R.id.wannoo_mine_account_phone)).setText("13900139000");
        edit.findViewById(R.id.wannoo_mine_account_btn).performClick();
        assertTrue(shownText(dialog()).contains("银行卡号与中国建设银行不符"));

        ((EditText) edit.findViewById(R.id.wannoo_mine_account_card)).setText("6217000000000002");
        edit.findViewById(R.id.wannoo_mine_account_btn).performClick();
        waitUntil(edit::isFinishing);
        shadowOf(deposit).receiveResult(request, shadowOf(edit).getResultCode(), null);
        waitUntil(() -> "6217****0002".equals(number.getText().toString()));
    }

    @Test
    public void channelsRebindToTheSettlementCardAndKeepTheirHistory() {
        MineTesting.login();
        MineAccountActivity accounts = MineTesting.open(WebIdentifyName.card, null);
        RecyclerView list = accounts.findViewById(R.id.wannoo_mine_account_recycler);
        assertEquals(Arrays.asList("快捷收款", "中国工商银行(6222****0001)", "支持变更", "审核通过"), rows(list, 2).get(0));
        assertEquals(Arrays.asList("扫码收款", "中国工商银行(6222****0001)", "不支持", "审核中"), rows(list, 2).get(1));

        choose(list, 0, 1);
        waitUntil(() -> "没有换绑记录".equals(ShadowToast.getTextOfLatestToast()));
        choose(list, 1, 0);
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shownText(dialog()).contains("该渠道不支持变更结算卡"));

        choose(list, 0, 0);
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shownText(ShadowAlertDialog.getLatestAlertDialog()).contains("变更操作成功"));
        waitUntil(() -> texts(list.getChildAt(0)).contains("变更审核中"));
        choose(list, 0, 1);
        waitUntil(() -> shownText(ShadowAlertDialog.getLatestAlertDialog()).contains("结算换绑历史"));
        RecyclerView history = ShadowAlertDialog.getLatestAlertDialog().getWindow()
                .findViewById(R.id.wannoo_dialog_gathering_account_history_recycler);
        assertEquals(Arrays.asList("6222****0001", "中国工商银行"), rows(history, 1).get(0).subList(0, 2));
    }

    @Test
    public void creditCardsAreAddedInTheUsersNameAndUnbound() {
        MineTesting.login();
        MineCreditActivity credits = MineTesting.open(WebIdentifyName.credit, null);
        RecyclerView list = credits.findViewById(R.id.wannoo_mine_credit_recycler);
        assertEquals(Arrays.asList("尾号 8888"), rows(list, 1).get(0));

        credits.findViewById(com.velnemex.base.R.id.wannoo_title_right_text).performClick();
        Intent request = shadowOf(credits).peekNextStartedActivityForResult().intent;
        MineCreditAddActivity add = next(credits);
        waitUntil(() -> "王易商".equals(((EditText) add.findViewById(R.id.wannoo_mine_credit_add_name)).getText().toString()));
        add.findViewById(R.id.wannoo_mine_credit_add_btn).performClick();
        assertEquals("请正确填写银行卡号", String.valueOf(((EditText) add.findViewById(R.id.wannoo_mine_credit_add_card)).getError()));
        ((EditText) add.findViewById(R.id.wannoo_mine_credit_add_card)).setText("6225880000001234");
        InfoBank bank = new InfoBank();
        bank.setBank_id("308");
        bank.setBank_name("招商银行");
        pick(add, R.id.wannoo_mine_credit_add_bank_btn, bank);
        ((EditText) add.findViewById(R.id.wannoo_mine_credit_add_phone)).setText("13900139000");
        add.findViewById(R.id.wannoo_mine_credit_add_btn).performClick();
        waitUntil(add::isFinishing);
        shadowOf(credits).receiveResult(request, shadowOf(add).getResultCode(), null);
        waitUntil(() -> list.getChildCount() == 2 && texts(list.getChildAt(1)).contains("尾号 1234"));

        choose(list, 0, 0);
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("尾号 1234"));
    }

    @Test
    public void thePostersLinkIsNotSharedBeforeThePosterHasLoaded() {
        MineHaibaoActivity poster = Robolectric.buildActivity(MineHaibaoActivity.class).setup().get();
        shadowOf(poster.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        poster.findViewById(R.id.wannoo_title_right_image).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertNull(shadowOf(poster).getNextStartedActivity());
    }

    @Test
    public void aCreditCardIsChosenForAPayment() {
        MineTesting.login();
        Intent intent = new Intent().setClassName(BaseApplication.getAppContext(), RouteName.MINE.CREDIT_CHOICE);
        MineCreditChoiceActivity choice = Robolectric.buildActivity(MineCreditChoiceActivity.class, intent).setup().get();
        RecyclerView list = choice.findViewById(R.id.wannoo_mine_credit_choice_recycler);
        assertEquals(Arrays.asList(Arrays.asList("招商银行"), Arrays.asList("添加新的信用卡")), rows(list, 2));
        list.getChildAt(1).performClick();
        assertEquals(MineCreditAddActivity.class.getName(), shadowOf(choice).getNextStartedActivityForResult().intent.getComponent().getClassName());
        list.getChildAt(0).performClick();
        assertEquals(523, shadowOf(choice).getResultCode());
        assertEquals("1", shadowOf(choice).getResultIntent().getStringExtra("wannooData"));
    }
}
