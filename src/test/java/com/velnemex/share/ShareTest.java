package com.velnemex.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.velnemex.base.user.share.WannooShareActivity;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.jyb.apshare.ShareEntryActivity;
import com.velnemex.jyb.wxapi.WXEntryActivity;
import com.velnemex.jyb.wxapi.WeChat;
import com.velnemex.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods share screens: the share menu, each app's share and the result it hands back. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ShareExtra goods() {
        ShareExtra extra = new ShareExtra();
        extra.setShareTitle("明前龙井 250g");
        extra.setShareDesc("好茶一起喝");
        extra.setShareUrl("http://wap.mall.example/goods/17");
        extra.setPrice("88.00");
        extra.setOldPrice("128.00");
        extra.setDbgd_credit("20");
        return extra;
    }

    private static <T extends Activity> T open(boolean jf) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (jf) {
            ShareHelper.toShare2(host, goods());
        } else {
            ShareHelper.toShare(host, goods());
        }
        return next(host);
    }

    private static void pick(Activity share, String name) {
        RecyclerView menu = share.findViewById(R.id.wannoo_share_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        menu.getChildAt(texts(menu).indexOf(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareMenuSendsThePageToWeChatMomentsAndClosesOnWeChatsAnswer() {
        WeChat.install();
        ShareActivity share = open(false);
        assertEquals(Arrays.asList("微信", "朋友圈", "支付宝", "生活圈", "腾讯QQ", "QQ空间", "复制链接"),
                texts(share.findViewById(R.id.wannoo_share_recycler)));
        assertEquals("零售价:128.00", ((TextView) share.findViewById(R.id.goods_old_price)).getText().toString());
        assertEquals("88.00", ((TextView) share.findViewById(R.id.goods_price)).getText().toString());

        pick(share, "朋友圈");
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChat.request().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("好茶一起喝", req.message.title);
        assertEquals("http://wap.mall.example/goods/17", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertFalse(share.isFinishing());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = req.transaction;
        WeChat.answer(WXEntryActivity.class, resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void qqShareIsAnsweredByQQsActivityResult() {
        install(Tencent.QQ_PACKAGE, 1);
        ShareActivity share = open(false);
        pick(share, "QQ空间");
        ShadowActivity.IntentForResult toQQ = shadowOf(share).getNextStartedActivityForResult();
        assertEquals("http://wap.mall.example/goods/17", toQQ.intent.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN, toQQ.intent.getIntExtra(QQShare.SHARE_TO_QQ_EXT_INT, 0));
        assertTrue(new File(toQQ.intent.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)).isFile());

        shadowOf(share).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0}"));
        assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void alipayShareIsAnsweredThroughTheShareEntryActivity() {
        install(APAPIFactory.ALIPAY_PACKAGE, 100);
        ShareActivity share = open(false);
        pick(share, "生活圈");
        Intent toAlipay = shadowOf(app).getNextStartedActivity();
        assertEquals(APAPIFactory.ALIPAY_PACKAGE, toAlipay.getPackage());
        assertEquals(1, toAlipay.getIntExtra("_alipay_req_scene", 0));
        assertEquals("http://wap.mall.example/goods/17", toAlipay.getStringExtra("_alipay_webpage_url"));

        SendMessageToZFB.Resp resp = new SendMessageToZFB.Resp();
        resp.errCode = -2;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        ShareEntryActivity entry = Robolectric.buildActivity(ShareEntryActivity.class,
                new Intent(app, ShareEntryActivity.class).putExtras(answer)).setup().get();
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享已取消！", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());// the menu stays for another pick
    }

    @Test
    public void copyLinkPutsThePageAddressOnTheClipboard() {
        ShareActivity share = open(false);
        pick(share, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://wap.mall.example/goods/17", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsMallShareOffersWeChatAndThePictureOfTheGoods() {
        WeChat.install();
        ShareActivityJf share = open(true);
        assertEquals(Arrays.asList("微信好友", "分享图片"), texts(share.findViewById(R.id.wannoo_share_recycler)));
        assertEquals("¥88.00+20积分", ((TextView) share.findViewById(R.id.goods_price)).getText().toString());

        pick(share, "微信好友");
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChat.request().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("明前龙井 250g", req.message.title);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(share, "分享图片");
        Intent image = shadowOf(share).getNextStartedActivity();
        assertEquals(WannooShareActivity.class.getName(), image.getComponent().getClassName());
        WannooShareExtra picture = image.getParcelableExtra("wannooData");
        assertTrue(picture.isShareImage());
        assertTrue(new File(picture.getShareImagePath()).isFile());
    }

    @Test
    public void savingThePictureAsksForStorageAndOffersTheSettingsWhenRefused() {
        ShareActivity share = open(false);
        TextView save = share.findViewById(R.id.wannoo_title_right_text);
        assertEquals("保存图片", save.getText().toString());
        save.performClick();
        assertEquals("保存图片，需要授权应用使用设备的存储空间，请点击允许", ShadowToast.getTextOfLatestToast());
        share.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog refused = AppTesting.dialog();
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("您未授权应用使用设置的存储空间"));
        AppTesting.click(refused, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(share).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        assertEquals("图片已成功保存到手机。", shadowOf(AppTesting.dialog()).getMessage().toString());
    }

    @Test
    public void theStoragePermissionDialogLeavesTheScreenOpen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.toShare(host, goods());
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        share.get().findViewById(R.id.wannoo_title_right_text).performClick();
        share.pause();// the system's permission dialog covers the screen
        share.get().onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        share.resume();
        assertFalse(share.get().isFinishing());
        assertTrue(AppTesting.dialog().isShowing());
    }

    @Test
    public void shareFailsPlainlyWhenTheOtherAppIsMissingOrTooOld() {
        ShareActivity share = open(false);
        pick(share, "微信");
        assertEquals("微信分享调用失败", ShadowToast.getTextOfLatestToast());
        pick(share, "腾讯QQ");
        assertEquals("QQ分享异常\n未安装QQ", ShadowToast.getTextOfLatestToast());
        pick(share, "支付宝");
        assertEquals("您的设备上未找到支付宝", ShadowToast.getTextOfLatestToast());
        install(APAPIFactory.ALIPAY_PACKAGE, 83);
        pick(share, "生活圈");
        assertEquals("当前支付宝版本不支持分享到生活圈", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent("shareAction").putExtra("resultCode", 9).putExtra("resultMessage", "?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前支付宝版本不支持分享到生活圈", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }

    @Test
    public void screenWithoutItsShareDataClosesWithANote() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("抱歉！这个功能出了点问题,用不了。", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
