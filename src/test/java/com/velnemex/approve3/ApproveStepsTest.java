package com.velnemex.approve3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.approve.ApproveTesting;
import com.velnemex.approve.ApproveTesting.Started;
import com.velnemex.approve.ApproveThirdActivity;
import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveFirst;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velnemex.approve.ApproveTesting.started;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity approval in steps: the card holder's identity card, then the bank card, then the face check. */
@RunWith(RobolectricTestRunner.class)
public class ApproveStepsTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void loggedIn() {
        ApproveTesting.login("13800138000", "123456");
        shadowOf((android.app.Application) BaseApplication.getAppContext()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent ocr(String imageId, String str0, String str1) {
        InfoApproveOcr info = new InfoApproveOcr();
        info.setImageId(imageId);
        info.setStr0(str0);
        info.setStr1(str1);
        return new Intent().putExtra("wannooData", info);
    }

    private static Intent picked(Parcelable data) {
        return new Intent().putExtra("wannooData", data);
    }

    /** The second page's pickers and photo, as the preview and the bank, region and branch screens hand them back. */
    private static void fillBankCard(ApproveActivity1 page, String cardNo) {
        InfoBank bank = new InfoBank();
        bank.setBank_id("102");
        bank.setBank_name("中国工商银行");
        ExtraRegion region = new ExtraRegion();
        region.setProvince("440000", "广东省");
        region.setCity("440100", "广州市");
        region.setArea("440104", "越秀区");
        InfoBranch branch = new InfoBranch();
        branch.setBank_number("102581000013");
        branch.setMech_fullname("中国工商银行股份有限公司广州第一支行");
        shadowOf(page).callOnActivityResult(ApproveMode.BANK.getRequestCode(), 523, ocr("14", cardNo, null));
        shadowOf(page).callOnActivityResult(1990, 523, picked(bank));
        shadowOf(page).callOnActivityResult(1991, 523, picked(region));
        shadowOf(page).callOnActivityResult(1992, 523, picked(branch));
        ((EditText) page.findViewById(R.id.wannoo_approve1_phone)).setText("13800138000");
    }

    @Test
    public void theApprovalDialogLeadsThroughTheCardHolderAndTheBankCardToTheFaceCheck() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new DialogApprove.Builder(host).show());
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(com.velnemex.base.R.id.wannoo_dialog_approve_btn1).performClick();
        Started<ApproveActivity0> first = started(host);

        ApproveActivity0 page = first.activity;
        shadowOf(page).callOnActivityResult(ApproveMode.FRONT.getRequestCode(), 523, ocr("11", "张三", "11010519491231002X"));
        shadowOf(page).callOnActivityResult(ApproveMode.BACK.getRequestCode(), 523, ocr("12", "2015.01.01-2035.01.01", null));
        page.findViewById(R.id.wannoo_approve_first_next_btn).performClick();
        assertEquals("请先拍摄手持证件照", ShadowToast.getTextOfLatestToast());
        shadowOf(page).callOnActivityResult(ApproveMode.IMAGE.getRequestCode(), 523, ocr("13", null, null));
        assertEquals("已添加", ((TextView) page.findViewById(R.id.wannoo_approve_first_picture)).getText().toString());
        page.findViewById(R.id.wannoo_approve_first_next_btn).performClick();

        Started<ApproveActivity1> second = started(page);
        fillBankCard(second.activity, "6222020000000000000");
        second.activity.findViewById(R.id.wannoo_approve1_btn_sure).performClick();
        AlertDialog done = dialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("恭喜！账户信息认证成功。"));
        assertEquals("1", server.backend.state.users.get("13800138000").cert_status);
        assertTrue(ToolsUser.getUserAuth().isAuthStatusCert());
        AppTesting.click(done, DialogInterface.BUTTON_POSITIVE);

        Started<ApproveThirdActivity> face = started(second.activity);
        face.answer();
        second.answer();
        assertEquals(523, shadowOf(page).getResultCode());
        assertTrue(ApproveHelper.isApproveSuccess(first.requestCode, shadowOf(page).getResultCode()));
    }

    private static ApproveActivity1 bankCardPage(String idcard, String cardNo) {
        InfoApproveFirst holder = new InfoApproveFirst();
        holder.setFrontInfo(ocr("11", "张三", idcard).<InfoApproveOcr>getParcelableExtra("wannooData"));
        holder.setBackInfo(ocr("12", "2015.01.01-2035.01.01", null).<InfoApproveOcr>getParcelableExtra("wannooData"));
        holder.setImageInfo(ocr("13", null, null).<InfoApproveOcr>getParcelableExtra("wannooData"));
        ApproveActivity1 page = Robolectric.buildActivity(ApproveActivity1.class, new Intent().putExtra("wannooData", holder)).setup().get();
        fillBankCard(page, cardNo);
        page.findViewById(R.id.wannoo_approve1_btn_sure).performClick();
        return page;
    }

    @Test
    public void theServerRefusesAWrongIdNumberAndACardOfAnotherBank() {
        bankCardPage("110105194912310021", "6222020000000000000");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("身份证号码有误"));
        ApproveActivity1 page = bankCardPage("11010519491231002X", "6228480000000000000");
        waitUntil(() -> texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("银行卡号与开户银行不符"));
        assertEquals("0", server.backend.state.users.get("13800138000").cert_status);
        assertFalse(page.isFinishing());
    }

    @Test
    public void withNoRecognitionsLeftTheApprovalPageCloses() {
        synchronized (server.backend.state) {
            server.backend.state.part("approve", backend.ApproveApi.ApproveState.class).residue.put("13800138000", 0);
        }
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        AlertDialog none = dialog();
        assertTrue(texts(none.getWindow().getDecorView()).contains("您的识别次数已用完，请联系客服"));
        AppTesting.click(none, DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDraftLeftWithBackIsSavedAndShownNextTime() {
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        shadowOf(page).callOnActivityResult(ApproveMode.FRONT.getRequestCode(), 523, ocr("11", "张三", "11010519491231002X"));
        page.onBackPressed();
        AlertDialog save = dialog();
        AppTesting.click(save, DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());

        ApproveActivity0 again = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        waitUntil(() -> "张三".equals(((TextView) again.findViewById(R.id.wannoo_approve_first_name)).getText().toString()));
        assertEquals("未添加", ((TextView) again.findViewById(R.id.wannoo_approve_first_picture)).getText().toString());
    }

    @Test
    public void thePointsMallVariantAsksForTheWeChatId() {
        String appId = BaseApplication.APPID;
        BaseApplication.APPID = "10000";// jfmall
        try {
            ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
            assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.wannoo_approve_first_wx_btn).getVisibility());
            page.findViewById(R.id.wannoo_approve_first_wx_check).performClick();
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.velnemex.dialog.TipDialog);
            shadowOf(page).callOnActivityResult(ApproveMode.FRONT.getRequestCode(), 523, ocr("11", "张三", "11010519491231002X"));
            shadowOf(page).callOnActivityResult(ApproveMode.BACK.getRequestCode(), 523, ocr("12", "2015.01.01-2035.01.01", null));
            shadowOf(page).callOnActivityResult(ApproveMode.IMAGE.getRequestCode(), 523, ocr("13", null, null));
            page.findViewById(R.id.wannoo_approve_first_next_btn).performClick();
            assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
            ((EditText) page.findViewById(R.id.wannoo_approve_first_wx)).setText("zhangsan_wx");
            page.findViewById(R.id.wannoo_approve_first_next_btn).performClick();
            InfoApproveFirst sent = (InfoApproveFirst) started(page).intent.getSerializableExtra("wannooData");
            assertEquals("zhangsan_wx", sent.getWechat_id());
        } finally {
            BaseApplication.APPID = appId;
        }
    }
}
