package com.velnemex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.customview.EditTextWithDel;
import com.velnemex.base.info.InfoBaseParam;
import com.velnemex.base.info.InfoMessage;
import com.velnemex.base.info.InfoUpgrade;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.user.WannooRegionActivity;
import com.velnemex.base.user.edit.WannooEditActivity;
import com.velnemex.base.user.edit.WannooEditExtra;
import com.velnemex.base.user.edit.WannooEditHelper;
import com.velnemex.base.user.edit.WannooEditMode;
import com.velnemex.base.user.message.WannooMessageListActivity;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.base.user.search.WannooSearchActivity;
import com.velnemex.base.user.search.WannooSearchHelper;
import com.velnemex.base.user.share.WannooShareActivity;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.base.user.upgrade.WannooUpgradeHelper;
import com.velnemex.base.user.upload.WannooUploadActivity;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.extra.ExtraBranch;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.tools.dialog.withdraw.DialogPasswordHelper;
import com.velnemex.base.tools.dialog.withdraw.DialogPasswordSettingIface;
import com.velnemex.base.user.WannooBankActivity;
import com.velnemex.base.user.WannooBranchActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import static com.velnemex.testing.AppTesting.openGradePayment;
import static com.velnemex.testing.AppTesting.logIn;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start part's screens that other screens open through its helpers. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the screen the host opened for a result, and hands its result back to the host. */
    private static ShadowActivity.IntentForResult request(Activity host) {
        ShadowActivity.IntentForResult request = shadowOf(host).peekNextStartedActivityForResult();
        assertNotNull(request);
        return request;
    }

    @Test
    public void aClearableFieldIsEmptiedWhenItsRightEndIsTapped() {
        Activity host = host();
        EditTextWithDel field = new EditTextWithDel(host);
        host.setContentView(field, new ViewGroup.LayoutParams(60, 40));
        field.setText("13800138000");
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 20, 0));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void messageListShowsTheMessagesOfOneType() {
        logIn("13800138000", "123456");
        InfoMessage type = new InfoMessage();
        type.setType("5");
        type.setMt_name("资产消息");
        Intent intent = new Intent(BaseApplication.getAppContext(), WannooMessageListActivity.class)
                .putExtra("wannooData", type);
        WannooMessageListActivity list = Robolectric.buildActivity(WannooMessageListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.wannoo_message_list_recycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 1);
        assertTrue(AppTesting.texts(recycler).contains("您的资产账户入账30元"));
        assertEquals("资产消息", ((TextView) list.findViewById(R.id.wannoo_title_text)).getText().toString());
    }

    @Test
    public void searchHandsBackTheTypedTextAndAnEmptyBoxOnlyCloses() {
        Activity host = host();
        WannooSearchHelper.toSearch(host, null);
        ShadowActivity.IntentForResult request = request(host);
        WannooSearchActivity search = next(host);
        TextView button = search.findViewById(R.id.wannoo_search__right);
        ((EditText) search.findViewById(R.id.wannoo_search_edit)).setText(" 手机 ");
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        assertTrue(search.isFinishing());
        assertEquals("手机", WannooSearchHelper.getSearchStr(request.requestCode,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent()));

        WannooSearchHelper.toSearch(host, null);
        WannooSearchActivity empty = next(host);
        TextView cancel = empty.findViewById(R.id.wannoo_search__right);
        ((EditText) empty.findViewById(R.id.wannoo_search_edit)).setText("");
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertEquals("", WannooSearchHelper.getSearchStr(request.requestCode,
                shadowOf(empty).getResultCode(), shadowOf(empty).getResultIntent()));
    }

    @Test
    public void editHandsBackChangedTextAndRefusesAnEmptyOne() {
        Activity host = host();
        WannooEditExtra extra = new WannooEditExtra();
        extra.setStrMode(WannooEditMode.DEF);
        extra.setStrTitle("昵称");
        extra.setStrEdit("小易");
        WannooEditHelper.toEdit(host, extra);
        ShadowActivity.IntentForResult request = request(host);
        WannooEditActivity edit = next(host);
        EditText box = edit.findViewById(R.id.wannoo_edit_def);
        assertEquals("小易", box.getText().toString());

        box.setText("  ");
        edit.findViewById(R.id.wannoo_edit_btn).performClick();
        assertEquals("必须输入内容", String.valueOf(box.getError()));
        assertFalse(edit.isFinishing());

        box.setText("大易");
        edit.findViewById(R.id.wannoo_edit_btn).performClick();
        assertEquals("大易", WannooEditHelper.getEdit(request.requestCode,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent()));
    }

    @Test
    public void payingAnOrderNeedsWeChatInstalledAndAlipayAnswersUnpaid() {
        logIn("13800138000", "123456");
        WannooPayActivity pay = openGradePayment();
        RecyclerView ways = pay.findViewById(R.id.wannoo_pay_recycler);
        waitUntil(() -> ways.getChildCount() == 3);
        assertEquals("¥99.00", ((TextView) pay.findViewById(R.id.wannoo_pay_money)).getText().toString());

        pay.findViewById(R.id.wannoo_pay_btn).performClick();// WeChat, the first row
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        ways.getChildAt(1).performClick();// Alipay
        pay.findViewById(R.id.wannoo_pay_btn).performClick();
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertFalse(WannooPayHelper.isPaySucess(307, shadowOf(pay).getResultCode()));
    }

    @Test
    public void uploadSendsAPictureAndHandsBackWhereItIs() throws Exception {
        logIn("13800138000", "123456");
        File picture = new File(BaseApplication.getAppContext().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = host();
        WannooUploadHelper.toUploadByImagePath(host, picture.getPath());
        ShadowActivity.IntentForResult request = request(host);
        WannooUploadActivity upload = next(host);
        waitUntil(upload::isFinishing);
        InfoUpload info = WannooUploadHelper.getUploadData(request.requestCode,
                shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertTrue(info.getImage_url().contains("file/show/"));
    }

    @Test
    public void linksOpenTheirNativeScreenOrElseTheWebPage() {
        Activity host = host();
        assertTrue(ToolsSkip.toActivityByUrl(host, "http://points.example/Api/template/tpl/mcode/message"));
        assertEquals("com.velnemex.base.user.message.WannooMessageActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        assertFalse(ToolsSkip.toActivityByUrl(host, "http://api.example/Api/public/page/about"));
        assertEquals(WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ToolsSkip.toActivityByUrl(host, ""));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void regionPickerWalksFromProvinceToArea() {
        Activity host = host();
        Intent intent = new Intent(host, WannooRegionActivity.class).putExtra("wannooData", new ExtraRegion());
        host.startActivityForResult(intent, 1);
        WannooRegionActivity region = next(host);
        RecyclerView list = region.findViewById(R.id.wannoo_region_recycler);
        for (String name : new String[]{"广东省", "广州市", "越秀区"}) {
            waitUntil(() -> AppTesting.texts(list).contains(name));
            list.getChildAt(AppTesting.texts(list).indexOf(name)).performClick();
        }
        waitUntil(region::isFinishing);
        ExtraRegion chosen = shadowOf(region).getResultIntent().getParcelableExtra("wannooData");
        assertEquals("440104", chosen.getAreaId());
    }

    @Test
    public void upgradeInfoTellsWhetherANewerVersionIsOut() {
        AtomicReference<InfoUpgrade> info = new AtomicReference<>();
        WannooUpgradeHelper.getUpgradeInfo(host(), info::set);
        waitUntil(() -> info.get() != null);
        assertTrue(WannooUpgradeHelper.isNeedUpgrade(info.get()));
        server.backend.state.upgrade.version_code = 1;
        info.set(null);
        WannooUpgradeHelper.getUpgradeInfo(host(), info::set);
        waitUntil(() -> info.get() != null);
        assertFalse(WannooUpgradeHelper.isNeedUpgrade(info.get()));
    }

    @Test
    public void bankAndBranchPickersHandBackTheChosenOne() {
        Activity host = host();
        host.startActivityForResult(new Intent(host, WannooBankActivity.class), 1);
        WannooBankActivity banks = next(host);
        RecyclerView bankList = banks.findViewById(R.id.wannoo_bank_recycler);
        waitUntil(() -> AppTesting.texts(bankList).contains("中国工商银行"));
        bankList.getChildAt(AppTesting.texts(bankList).indexOf("中国工商银行")).performClick();
        assertEquals("102", ((InfoBank) shadowOf(banks).getResultIntent().getParcelableExtra("wannooData")).getBank_id());

        ExtraBranch where = new ExtraBranch();
        where.setBankId("102");
        where.setCityId("440100");
        WannooBranchActivity branches = Robolectric.buildActivity(WannooBranchActivity.class,
                new Intent(host, WannooBranchActivity.class).putExtra("wannooData", where)).setup().get();
        ShadowActivity.IntentForResult search = shadowOf(branches).getNextStartedActivityForResult();
        RecyclerView list = branches.findViewById(R.id.wannoo_branch_recycler);
        shadowOf(branches).receiveResult(search.intent, 523, new Intent().putExtra("wannooData", "上海"));
        waitUntil(() -> AppTesting.texts(list).contains("找不到相关结果，请更换关键词重试！"));
        shadowOf(branches).receiveResult(search.intent, 523, new Intent().putExtra("wannooData", "天河"));
        waitUntil(() -> AppTesting.texts(list).contains("中国工商银行股份有限公司广州天河支行"));
        list.getChildAt(0).performClick();
        assertEquals("102581000125", ((InfoBranch) shadowOf(branches).getResultIntent()
                .getParcelableExtra("wannooData")).getBank_number());
    }

    @Test
    public void withdrawPasswordIsSetAfterTwoMatchingEntries() {
        logIn("13800138000", "123456");
        AtomicReference<String> outcome = new AtomicReference<>();
        DialogPasswordHelper.toSetWithdrawPassword(host(), null, new DialogPasswordSettingIface() {
            public void onCancel() { outcome.set("cancel"); }
            public void onSuccess() { outcome.set("success"); }
            public void onError() { outcome.set("error"); }
        });
        AppTesting.click(AppTesting.dialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText box = dialog.findViewById(R.id.wannoo_dialog_password_edit);
        View sure = dialog.findViewById(R.id.wannoo_dialog_password_sure);
        for (String entry : new String[]{"123456", "654321", "123456", "123456"}) {
            box.setText(entry);
            sure.performClick();
        }
        assertFalse(dialog.isShowing());
        waitUntil(() -> outcome.get() != null);
        assertEquals("success", outcome.get());
        assertEquals(backend.State.wire("123456"),
                server.backend.state.users.get("13800138000").pay_password);
    }

    /** The platform web view that the page's web view draws with. */
    private static android.webkit.WebView innerWebView(android.view.ViewGroup page) {
        android.webkit.WebView inner = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof android.webkit.WebView) {
                inner = (android.webkit.WebView) page.getChildAt(i);
            }
        }
        return inner;
    }

    @Test
    public void aLinkWithoutARouteOpensInTheWebPage() {
        Activity host = host();
        ToolsSkip.toActivityByUrl(host, "http://api.example/Api/public/page/about");
        WebActivity web = next(host);
        android.view.ViewGroup page = web.findViewById(R.id.wannoo_web_web);
        android.webkit.WebView inner = innerWebView(page);
        assertEquals("http://api.example/Api/public/page/about", shadowOf(inner).getLastLoadedUrl());
        assertTrue(page.isShown());
    }

    @Test
    public void aPageALinkLedToOnAnotherHostDoesNotGetThePhone() {
        logIn("13800138000", "123456");
        Activity host = host();
        ToolsSkip.toActivityByUrl(host, "http://api.example/Api/public/page/about");
        WebActivity web = next(host);
        android.view.ViewGroup page = web.findViewById(R.id.wannoo_web_web);
        android.webkit.WebView inner = innerWebView(page);
        WebViewWannoo.JavaScriptLocalObj bridge = (WebViewWannoo.JavaScriptLocalObj) shadowOf(inner).getJavascriptInterface("android");
        shadowOf(inner).getWebViewClient().onPageStarted(inner, "http://api.example/Api/public/page/about", null);
        assertEquals("13800138000", bridge.getPhone());
        shadowOf(inner).getWebViewClient().onPageStarted(inner, "http://news.example/today.html", null);
        assertEquals("", bridge.getPhone());
    }

    @Test
    public void aSavedListIsReadBackWithItsElementType() {
        InfoBaseParam.ListBean.EXPRESSBean sf = new InfoBaseParam.ListBean.EXPRESSBean();
        sf.setExpr_express_company("顺丰");
        SPUtil.setDataList("expressList", java.util.Collections.singletonList(sf));
        InfoBaseParam.ListBean.EXPRESSBean read = (InfoBaseParam.ListBean.EXPRESSBean) SPUtil.getDataList("expressList").get(0);
        assertEquals("顺丰", read.getExpr_express_company());
        SPUtil.setDataList("counts", java.util.Arrays.asList(3, 5));
        assertEquals(java.util.Arrays.asList(3, 5), SPUtil.getDataList("counts"));
    }

    @Test
    public void shareSheetListsTheTargetsCopiesTheLinkAndReportsQqMissing() {
        Activity host = host();
        WannooShareExtra extra = new WannooShareExtra();
        extra.setShareMode(WannooShareMode.DEF);
        extra.setShareTitle("好物推荐");
        extra.setShareUrl("http://api.example/Api/public/page/about");
        WannooShareHelper.toShare(host, extra);
        WannooShareActivity sheet = next(host);
        RecyclerView targets = sheet.findViewById(R.id.wannoo_share_recycler);
        waitUntil(() -> targets.getChildCount() == 7);
        java.util.List<String> names = AppTesting.texts(targets);
        assertEquals(java.util.Arrays.asList("微信", "朋友圈", "支付宝", "生活圈", "腾讯QQ", "QQ空间", "复制链接"), names);

        targets.getChildAt(names.indexOf("复制链接")).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                sheet.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(extra.getShareUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        targets.getChildAt(names.indexOf("腾讯QQ")).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("QQ分享异常"));
    }
}
