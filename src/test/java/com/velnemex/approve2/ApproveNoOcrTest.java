package com.velnemex.approve2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.velnemex.approve.ApproveTesting;
import com.velnemex.approve.ApproveTesting.Started;
import com.velnemex.approve.R;
import com.velnemex.approve3.ApproveActivity0;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velnemex.approve.ApproveTesting.started;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The variant without OCR: the approval page opens a plain form, which approves the user in one go. */
@RunWith(RobolectricTestRunner.class)
public class ApproveNoOcrTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private ApproveActivity0 approval;
    private ApproveNoOcrActivity form;
    private Started<ApproveNoOcrActivity> started;

    @Before
    public void openTheFormAsTheVariantDoes() {
        BaseApplication.APPID = "10031";// jiasudu
        ApproveTesting.login("13800138000", "123456");
        approval = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        started = started(approval);
        form = started.activity;
    }

    private void fill(String name, String idcard) {
        ((EditText) form.findViewById(R.id.wannoo_approve_no_ocr_name)).setText(name);
        ((EditText) form.findViewById(R.id.wannoo_approve_no_ocr_idcard)).setText(idcard);
        ((EditText) form.findViewById(R.id.wannoo_approve_no_ocr_number)).setText("6217000000000000000");
        InfoBank bank = new InfoBank();
        bank.setBank_id("105");
        bank.setBank_name("中国建设银行");
        ExtraRegion region = new ExtraRegion();
        region.setProvince("110000", "北京市");
        region.setCity("110100", "北京市");
        region.setArea("110102", "西城区");
        InfoBranch branch = new InfoBranch();
        branch.setBank_number("105100000017");
        branch.setMech_fullname("中国建设银行股份有限公司北京西单支行");
        shadowOf(form).callOnActivityResult(190, 523, new Intent().putExtra("wannooData", bank));
        shadowOf(form).callOnActivityResult(191, 523, new Intent().putExtra("wannooData", region));
        shadowOf(form).callOnActivityResult(192, 523, new Intent().putExtra("wannooData", branch));
        ((EditText) form.findViewById(R.id.wannoo_approve_no_ocr_phone)).setText("13800138000");
        form.findViewById(R.id.wannoo_approve_no_ocr_btn).performClick();
    }

    @Test
    public void theFormApprovesTheUserAndTheApprovalPageCloses() {
        fill("李四", "11010519491231002X");
        AlertDialog done = dialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("恭喜！账户信息认证成功。"));
        AppTesting.click(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ToolsUser.getUserAuth().isAuthStatus());
        assertEquals("1", server.backend.state.users.get("13800138000").auth_status);
        started.answer();
        assertEquals(523, shadowOf(approval).getResultCode());
        assertTrue(approval.isFinishing());
    }

    @Test
    public void aBankChosenAfterTheBranchAsksForTheBranchAgain() {
        fill("", "11010519491231002X");
        InfoBank other = new InfoBank();
        other.setBank_id("102");
        other.setBank_name("中国工商银行");
        shadowOf(form).callOnActivityResult(190, 523, new Intent().putExtra("wannooData", other));
        ((EditText) form.findViewById(R.id.wannoo_approve_no_ocr_name)).setText("李四");
        form.findViewById(R.id.wannoo_approve_no_ocr_btn).performClick();
        assertEquals("请选择支行", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNameOrAWrongIdNumberIsRefused() {
        fill("", "11010519491231002X");
        assertEquals("请填写真实姓名", String.valueOf(((EditText) form.findViewById(R.id.wannoo_approve_no_ocr_name)).getError()));
        fill("李四", "110105194912310021");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("身份证号码有误"));
        assertEquals("0", server.backend.state.users.get("13800138000").cert_status);
        assertFalse(form.isFinishing());
    }
}
