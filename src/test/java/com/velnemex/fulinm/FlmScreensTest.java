package com.velnemex.fulinm;

import static com.velnemex.testing.AppTesting.click;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.logIn;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.callalio.pay.UI.FlmPayDialog;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.fulinm.utils.FileUtils;
import com.velnemex.jyb.wxapi.WeChat;
import com.velnemex.testing.AppTesting.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The POS (fulinm) screens, reached by the routes and intents the app uses. What they ask of the
 * payment SDK stops at its app authorization, which stays refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FlmScreensTest {
    private static final String ROUTE = "http://api.example/Api/template/tpl/mcode/";

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends Activity> T route(String name) {
        ToolsSkip.toActivityByUrl(activity, ROUTE + name);
        return next(activity);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toastAfter(Runnable click) {
        ShadowToast.reset();
        click.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String errorAfter(Runnable click) {
        ShadowAlertDialog.reset();
        click.run();
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Picks the row showing the text in the picker's list; returns the picker. */
    private static <T extends Activity> T pick(T picker, String text) {
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).performClick();
        }
        assertTrue(picker.isFinishing());
        return picker;
    }

    private static void returnPick(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void posIndexShowsTheMenusAndApplyingStopsAtTheSdk() {
        logIn("13900139000", "654321");
        activity.startActivity(new Intent().setClassName(activity, "com.velnemex.fulinm.FlmPosIndexActivity"));// as the mine and earnings tabs open it
        FlmPosIndexActivity index = next(activity);
        ViewGroup menus = index.findViewById(R.id.ln_index);
        waitUntil(() -> menus.getChildCount() == 6);
        assertEquals("暂无申领的POS", toastAfter(() -> menus.getChildAt(3).findViewById(R.id.btn).performClick()));
        assertEquals("用户信息查询失败，状态ERROR:您尚未进行SDK认证！", toastAfter(() -> menus.getChildAt(0).findViewById(R.id.btn).performClick()));
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void merchantPicksTheProvinceAndCity() {
        logIn("13900139000", "654321");
        FlmTerminalApplyActivity apply = route("flmapply");
        apply.findViewById(R.id.ln_provinces).performClick();
        returnPick(apply, pick(next(apply), "广东省"));
        apply.findViewById(R.id.ln_city).performClick();
        returnPick(apply, pick(next(apply), "广州市"));
        assertEquals("广州市", ((TextView) apply.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void registeringBeforeTheCardIsKnownAsksForTheCard() {
        logIn("13900139000", "654321");
        FlmTerminalApplyActivity apply = route("flmapply");
        apply.findViewById(R.id.ln_provinces).performClick();
        returnPick(apply, pick(next(apply), "广东省"));
        apply.findViewById(R.id.ln_city).performClick();
        returnPick(apply, pick(next(apply), "广州市"));
        ShadowToast.reset();
        apply.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "未获取到结算卡信息".equals(ShadowToast.getTextOfLatestToast()));// the SDK's card query is refused
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void terminalIsBoundBySn() {
        logIn("13800138000", "123456");
        FlmBindTerminalActivity bind = route("flmbind");
        type(bind, R.id.edit_sn, "NO-SUCH-SN");
        assertEquals("SN号不存在，请核对后重新输入", errorAfter(() -> bind.findViewById(R.id.btn_commit).performClick()));
        type(bind, R.id.edit_sn, "K2050002");
        assertEquals("绑定成功", toastAfter(() -> bind.findViewById(R.id.btn_commit).performClick()));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void deviceIsSynchronizedForTheRealNameOnly() {
        logIn("13900139000", "654321");
        FlmSynchronizesDeviceActivity sync = Robolectric.buildActivity(FlmSynchronizesDeviceActivity.class).setup().get();
        type(sync, R.id.edit_phone, "13900139000");
        type(sync, R.id.edit_name, "别人");
        type(sync, R.id.edit_sn, "K2050001");
        assertEquals("姓名或手机号与实名信息不符", errorAfter(() -> sync.findViewById(R.id.btn_commit).performClick()));
        type(sync, R.id.edit_name, "易商");
        assertEquals("终端同步成功", toastAfter(() -> sync.findViewById(R.id.btn_commit).performClick()));
    }

    @Test
    public void dealsListWithTotalAndOpenDetail() {
        logIn("13900139000", "654321");
        FlmDealEnquiryActivity deals = route("flmorder");
        View list = deals.findViewById(R.id.xrecyclerview);
        waitUntil(() -> texts(list).contains("+120.00"));
        assertEquals("总交易额¥ 208.00", ((TextView) deals.findViewById(R.id.tv_profit)).getText().toString());
        View first = ((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView;
        first.performClick();
        Intent detail = shadowOf(deals).getNextStartedActivity();
        FlmDealDetailActivity shown = Robolectric.buildActivity(FlmDealDetailActivity.class, detail).setup().get();
        waitUntil(() -> texts(shown.getWindow().getDecorView()).contains("P20240503102000"));
    }

    @Test
    public void expressShowsTheCarrierAndItsMessages() {
        logIn("13900139000", "654321");
        FlmExpressActivity express = route("flmexp");
        waitUntil(() -> texts(express.getWindow().getDecorView()).contains("快件已到达广州转运中心"));
        assertEquals("承运来源:顺丰速运", ((TextView) express.findViewById(R.id.tv_company)).getText().toString());
    }

    @Test
    public void authenticationNeedsTheCardNumber() {
        logIn("13900139000", "654321");
        FlmAuthenticationActivity auth = route("flmident");
        assertEquals("请输入信用卡卡号", toastAfter(() -> auth.findViewById(R.id.btn_confirm).performClick()));
        type(auth, R.id.edit_card_num, "4367421234567890");
        type(auth, R.id.edit_phone, "13900139000");
        assertEquals("提交成功，请等待审核", toastAfter(() -> auth.findViewById(R.id.btn_confirm).performClick()));
    }

    @Test
    public void settlementCardChangeFindsNoBanksBeforeTheSdkIsAuthorized() {
        logIn("13900139000", "654321");
        FlmChangeBindCreditActivity change = Robolectric.buildActivity(FlmChangeBindCreditActivity.class).setup().get();
        change.onCommit(null);
        assertEquals("请正确填写银行卡号", ((EditText) change.findViewById(R.id.wannoo_mine_account_card)).getError().toString());
        change.onBankList(null);
        assertEquals("ERROR:您尚未进行SDK认证！", toastAfter(() -> next(change)));
    }

    @Test
    public void devicePageListsMenusAndBoundReadersAndUnbindsOne() {
        logIn("13900139000", "654321");
        FlmMyDeviceActivity device = route("flmpage2");
        View page = device.getWindow().getDecorView();
        waitUntil(() -> texts(page).containsAll(Arrays.asList("我的信用卡", "消费返现指南", "易刷 K205\nSN:K2050001 已激活")));
        ViewGroup readers = device.findViewById(R.id.ln_sn);
        assertEquals("解绑成功", toastAfter(() -> readers.getChildAt(0).findViewById(R.id.button).performClick()));
        waitUntil(() -> readers.getChildCount() == 0);
        device.findViewById(R.id.btn_sync).performClick();
        assertEquals(FlmSynchronizesDeviceActivity.class.getName(), shadowOf(device).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creditCardPageShowsTheBoundCardAndLeadsToTheChange() {
        logIn("13900139000", "654321");
        FlmMyCreditCardActivity card = route("flmcard");
        TextView number = card.findViewById(R.id.tv_card);
        waitUntil(() -> "6222021234567890123".contentEquals(number.getText()));
        card.findViewById(R.id.btn_change).performClick();
        assertTrue(next(card) instanceof FlmChangeBindCreditActivity);
    }

    @Test
    public void machineIsAppliedForAndPaidInThePayDialog() {
        logIn("13900139000", "654321");
        FlmPosApplyActivity apply = route("flmrecharge");
        type(apply, R.id.edit_name, "易商");
        type(apply, R.id.edit_phone, "13900139000");
        assertEquals("请选择所在地区", errorAfter(() -> apply.findViewById(R.id.btn_commit).performClick()));
        ExtraRegion region = new ExtraRegion();
        region.setProvince("440000", "广东省");
        region.setCity("440100", "广州市");
        region.setArea("440104", "越秀区");
        apply.findViewById(R.id.text_city).performClick();
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), 523, new Intent().putExtra("wannooData", region));
        type(apply, R.id.edit_address, "中山五路1号");
        apply.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        FlmPayDialog pay = next(apply);
        RecyclerView ways = pay.findViewById(com.callalio.pay.R.id.buy9580_pay_list);
        waitUntil(() -> texts(ways).contains("支付宝"));
        PayTask.answerNext("9000", "");
        ways.getChildAt(1).performClick();
        AlertDialog paid = dialog();
        assertEquals("支付成功！", String.valueOf(shadowOf(paid).getMessage()));
        click(paid, DialogInterface.BUTTON_POSITIVE);
        returnPick(apply, pay);
        assertTrue(apply.isFinishing());
    }

    @Test
    public void guideLaunchesTheMiniProgram() {
        WeChat.install();
        WeChat.Provider weChat = WeChat.provider();
        FlmMiniAppActivity guide = route("flmguide");
        assertEquals(Arrays.asList("wx_jyb", "YOUR_MINI_PROGRAM_ID", ""), Arrays.asList(weChat.launched).subList(0, 3));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theHandHeldPhotoGoesToTheCameraAsAContentUriAndIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FlmManualRealAuthSecondActivity auth = Robolectric.buildActivity(FlmManualRealAuthSecondActivity.class).setup().get();
        ImageView hand = auth.findViewById(R.id.img_take_id);
        hand.performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = new FileOutputStream(FileUtils.getFileDir() + "/jfpal_auth3.jpg")) {// the camera's photo
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> hand.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) hand.getDrawable()).getBitmap().getWidth() == 64);
    }
}
