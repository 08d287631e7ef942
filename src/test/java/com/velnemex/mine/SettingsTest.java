package com.velnemex.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.setting.MineSettingActivity;
import com.velnemex.mine.activity.setting.MineSettingSecurityPasswordActivity;
import com.velnemex.mine.activity.setting.MineSettingSecurityWithdrawActivity;
import com.velnemex.mine.activity.setting.MineSettingSecurityWithdrawForgetActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

import static com.velnemex.mine.MineTesting.USER;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private MineSettingActivity settings() {
        MineTesting.login();
        return MineTesting.open(WebIdentifyName.setting, null);
    }

    /** Types into the payment password dialog and confirms. */
    private static void enter(Dialog d, String password) {
        ((EditText) d.findViewById(com.velnemex.base.R.id.wannoo_dialog_password_edit)).setText(password);
        d.findViewById(com.velnemex.base.R.id.wannoo_dialog_password_sure).performClick();
    }

    @Test
    public void aboutOpensItsPageAndLogOutEndsTheSession() {
        MineSettingActivity settings = settings();
        String token = ToolsUser.getUserToken();
        settings.findViewById(R.id.wannoo_mine_setting_item3).performClick();
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        ExtraWeb extra = web.getParcelableExtra("wannooData");
        assertTrue(extra.getUrl().endsWith("public/page/about"));

        settings.findViewById(R.id.wannoo_mine_setting_btn).performClick();
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(settings::isFinishing);
        assertEquals(5232, shadowOf(settings).getResultCode());
        assertFalse(Tools.isLogin());
        assertNull(server.backend.state.userByToken(token));
    }

    @Test
    public void changingTheLoginPasswordChecksTheFieldsAndTheOldOneThenLogsOut() {
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.wannoo_mine_setting_item0).performClick();
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        MineSettingSecurityPasswordActivity change = next(settings);
        EditText old = change.findViewById(R.id.wannoo_mine_setting_security_password_old);
        EditText fresh = change.findViewById(R.id.wannoo_mine_setting_security_password_new);
        EditText again = change.findViewById(R.id.wannoo_mine_setting_security_password_again);
        change.findViewById(R.id.wannoo_mine_setting_security_password_btn).performClick();
        assertEquals("请输入原密码", String.valueOf(old.getError()));

        old.setText("000000");
        fresh.setText("abc123");
        again.setText("abc124");
        change.findViewById(R.id.wannoo_mine_setting_security_password_btn).performClick();
        assertEquals("两次输入的密码不一致", String.valueOf(again.getError()));

        again.setText("abc123");
        change.findViewById(R.id.wannoo_mine_setting_security_password_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("原密码错误"));
        assertFalse(change.isFinishing());

        old.setText(MineTesting.PASSWORD);
        change.findViewById(R.id.wannoo_mine_setting_security_password_btn).performClick();
        waitUntil(() -> texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("密码修改成功，请重新登录"));
        AppTesting.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());
        assertEquals(State.wire("abc123"), server.backend.state.users.get(USER).password);

        // back on the settings, a changed password ends the session
        shadowOf(settings).receiveResult(request, shadowOf(change).getResultCode(), null);
        waitUntil(settings::isFinishing);
        assertFalse(Tools.isLogin());
    }

    @Test
    public void thePaymentPasswordChangesAfterTheOldOneAndCanBeResetBySms() {
        MineSettingActivity settings = settings();
        settings.findViewById(R.id.wannoo_mine_setting_item1).performClick();
        MineSettingSecurityWithdrawActivity withdraw = next(settings);
        withdraw.findViewById(R.id.wannoo_mine_setting_security_withdraw_change).performClick();
        enter(ShadowDialog.getLatestDialog(), "999999");
        Dialog fresh = ShadowDialog.getLatestDialog();
        enter(fresh, "445566");
        enter(fresh, "445566");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("原提现密码错误"));
        assertEquals(State.wire("112233"), server.backend.state.users.get(USER).pay_password);

        withdraw.findViewById(R.id.wannoo_mine_setting_security_withdraw_change).performClick();
        enter(ShadowDialog.getLatestDialog(), "112233");
        fresh = ShadowDialog.getLatestDialog();
        enter(fresh, "445566");
        enter(fresh, "445566");
        waitUntil(() -> State.wire("445566").equals(server.backend.state.users.get(USER).pay_password));

        withdraw.findViewById(R.id.wannoo_mine_setting_security_withdraw_forget).performClick();
        assertEquals(MineSettingSecurityWithdrawForgetActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }
}
