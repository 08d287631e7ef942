package com.velnemex.approve3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.velnemex.approve.ApproveTesting;
import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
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
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity approval in steps: the card holder's identity card first. Its card fields come only from
 * the OCR engine, whose licence check refuses (see ApprovePreviewTest); what the page does before
 * that stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveStepsTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void loggedIn() {
        ApproveTesting.login("13800138000", "123456");
        shadowOf((android.app.Application) BaseApplication.getAppContext()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void theApprovalDialogOpensTheCardHolderPageWhichAsksForTheNameFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new DialogApprove.Builder(host).show());
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(com.velnemex.base.R.id.wannoo_dialog_approve_btn1).performClick();
        ApproveActivity0 page = ApproveTesting.<ApproveActivity0>started(host).activity;
        page.findViewById(R.id.wannoo_approve_first_next_btn).performClick();
        assertEquals("请先填写姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoRecognitionsLeftTheApprovalPageCloses() {
        synchronized (server.backend.state) {
            server.backend.state.part("approve", backend.ApproveApi.ApproveState.class).residue.put("13800138000", 0);
        }
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        AlertDialog none = AppTesting.dialog();
        assertTrue(texts(none.getWindow().getDecorView()).contains("您的识别次数已用完，请联系客服"));
        AppTesting.click(none, DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDraftLeftWithBackIsSavedAndShownNextTime() {
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        InfoApproveOcr photo = new InfoApproveOcr();// the hand-held photo, as the preview hands it back without OCR
        photo.setImageId("13");
        shadowOf(page).callOnActivityResult(ApproveMode.IMAGE.getRequestCode(), 523, new android.content.Intent().putExtra("wannooData", photo));
        page.onBackPressed();
        AppTesting.click(AppTesting.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());

        ApproveActivity0 again = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        waitUntil(() -> "已添加".equals(((TextView) again.findViewById(R.id.wannoo_approve_first_picture)).getText().toString()));
    }

    @Test
    public void aPhotoTakenBeforeTheScreenIsRecreatedIsStillShown() {
        org.robolectric.android.controller.ActivityController<ApproveActivity0> page = Robolectric.buildActivity(ApproveActivity0.class).setup();
        InfoApproveOcr photo = new InfoApproveOcr();
        photo.setImageId("13");
        shadowOf(page.get()).callOnActivityResult(ApproveMode.IMAGE.getRequestCode(), 523, new android.content.Intent().putExtra("wannooData", photo));
        ApproveActivity0 again = page.recreate().get();
        waitUntil(() -> "已添加".equals(((TextView) again.findViewById(R.id.wannoo_approve_first_picture)).getText().toString()));
    }

    @Test
    public void thePointsMallVariantShowsTheWeChatIdAndItsTip() {
        BaseApplication.APPID = "10000";// jfmall
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.wannoo_approve_first_wx_btn).getVisibility());
        page.findViewById(R.id.wannoo_approve_first_wx_check).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.velnemex.dialog.TipDialog);
    }
}
