package com.velnemex.jyb.wxapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velnemex.base.R;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.base.user.share.WannooShareResult;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.velnemex.testing.AppTesting.openGradePayment;
import static com.velnemex.testing.AppTesting.logIn;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers to the app (jyb's wxapi entry points) and the app's registering with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void appRegistersWithWeChatWhenWeChatAsks() {
        WeChat.install();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent register = lastBroadcast();
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
        assertEquals("weixin://registerapp?appid=wx_jyb", register.getStringExtra("_mmessage_content"));
    }

    @Test
    public void loginAndShareAnswersComeBackAsShareResults() {
        BaseResp[] answers = {new SendMessageToWX.Resp(), new SendMessageToWX.Resp(), new SendAuth.Resp(),
                new SendMessageToWX.Resp(), new SendMessageToWX.Resp()};
        int[] codes = {0, -2, -4, -1, -3};
        WannooShareResult[] results = {WannooShareResult.OK, WannooShareResult.CANCEL,
                WannooShareResult.AUTH_DENIED, WannooShareResult.ERROR, WannooShareResult.FAILED};
        String[] messages = {"分享成功！", "分享已取消！", "应用配置有点问题。", "分享的参数有点问题。", "分享失败！"};
        for (int i = 0; i < codes.length; i++) {
            answers[i].errCode = codes[i];
            assertTrue(WeChat.answer(WXEntryActivity.class, answers[i]).isFinishing());
            Intent result = lastBroadcast();
            assertEquals("shareAction", result.getAction());
            assertEquals(app.getPackageName(), result.getPackage());
            assertEquals(results[i].ordinal(), result.getIntExtra("resultCode", -1));
            assertEquals(messages[i], result.getStringExtra("resultMessage"));
        }
    }

    @Test
    public void miniProgramAnswerIsShownByTheVariantThatLaunchesOne() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.openId = "o-17";
        resp.extMsg = "{\"paid\":1}";
        assertTrue(WeChat.answer(com.velnemex.wyc.wxapi.WXEntryActivity.class, resp).isFinishing());
        assertEquals("openid=o-17\nextMsg={\"paid\":1}\nerrStr=null", ShadowToast.getTextOfLatestToast());
        assertEquals(WannooShareResult.OK.ordinal(), lastBroadcast().getIntExtra("resultCode", -1));
    }

    @Test
    public void weChatPayAnswerReachesThePayScreen() {
        logIn("13800138000", "123456");
        WeChat.install();
        WannooPayActivity pay = openGradePayment();
        RecyclerView ways = pay.findViewById(R.id.wannoo_pay_recycler);
        waitUntil(() -> ways.getChildCount() == 3);
        pay.findViewById(R.id.wannoo_pay_btn).performClick();// WeChat, the first row
        Intent[] request = new Intent[1];
        waitUntil(() -> (request[0] = WeChat.request()) != null);
        PayReq req = new PayReq();
        req.fromBundle(request[0].getExtras());
        assertEquals("wx2024050112000001", req.prepayId);
        assertEquals("wx_jyb", req.appId);

        PayResp cancel = new PayResp();
        cancel.errCode = -2;
        assertTrue(WeChat.answer(WXPayEntryActivity.class, cancel).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付已取消！", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        PayResp paid = new PayResp();
        paid.prepayId = req.prepayId;
        WeChat.answer(WXPayEntryActivity.class, paid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertTrue(WannooPayHelper.isPaySucess(307, shadowOf(pay).getResultCode()));
    }

    @Test
    public void thePayScreenTakesPayResultsFromThisAppOnly() {
        logIn("13800138000", "123456");
        openGradePayment();
        assertEquals(Context.RECEIVER_NOT_EXPORTED, AppTesting.receiverFlags("payAction") & Context.RECEIVER_NOT_EXPORTED);
    }
}
