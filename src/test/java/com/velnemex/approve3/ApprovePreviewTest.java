package com.velnemex.approve3;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.idcard.TFieldID;
import com.idcard.TRECAPIImpl;
import com.velnemex.approve.ApproveTesting;
import com.velnemex.approve.ApproveTesting.Started;
import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.base.BaseApplication;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import java.util.EnumMap;
import java.util.Map;

import static com.velnemex.approve.ApproveTesting.started;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card pictures: the OCR engine reads the card before the camera, the picture is uploaded, the page hands both back. */
@RunWith(RobolectricTestRunner.class)
public class ApprovePreviewTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void loggedIn() {
        ApproveTesting.login("13800138000", "123456");
        shadowOf((android.app.Application) BaseApplication.getAppContext()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Map<TFieldID, String> card(Object... kv) {
        Map<TFieldID, String> m = new EnumMap<>(TFieldID.class);
        for (int i = 0; i < kv.length; i += 2) m.put((TFieldID) kv[i], (String) kv[i + 1]);
        return m;
    }

    /** Opens the preview as the row's button does: the choice sheet, then its first button (engine scan). */
    private static Started<ApprovePreviewActivity> scan(ApproveBaseActivity page, int rowId) {
        page.findViewById(rowId).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        sheet.getWindow().findViewById(R.id.wannoo_dialog_approve_ocr_choice_btn0).performClick();
        return started(page);
    }

    @Test
    public void theFrontIsReadUploadedAndHandedBackToTheApprovalPage() {
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        TRECAPIImpl.hold(ApproveTesting.picture(Color.WHITE), card(TFieldID.NAME, "张三", TFieldID.NUM, "11010519491231002X"));
        Started<ApprovePreviewActivity> preview = scan(page, R.id.wannoo_approve_first_name_btn);
        started(preview.activity).answer();
        assertEquals("张三", ((TextView) preview.activity.findViewById(R.id.wannoo_approve_ocr_name)).getText().toString());

        Started<?> upload = started(preview.activity);
        waitUntil(upload.activity::isFinishing);
        upload.answer();
        assertEquals(1, server.backend.state.uploads.size());
        preview.activity.findViewById(R.id.wannoo_approve_preview_btn).performClick();
        preview.answer();

        InfoApproveOcr read = shadowOf(preview.activity).getResultIntent().getParcelableExtra("wannooData");
        assertEquals("1", read.getImageId());
        assertEquals("张三", ((TextView) page.findViewById(R.id.wannoo_approve_first_name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) page.findViewById(R.id.wannoo_approve_first_idcard)).getText().toString());
    }

    @Test
    public void aCreditCardOrAnUnreadablePictureIsRefusedAndThePageCloses() {
        ApproveActivity1 page = Robolectric.buildActivity(ApproveActivity1.class,
                new android.content.Intent().putExtra("wannooData", new com.velnemex.approve.info.InfoApproveFirst())).setup().get();
        TRECAPIImpl.hold(ApproveTesting.picture(Color.BLUE), card(TFieldID.TBANK_NUM, "6222 0200 0000 0000 000", TFieldID.TBANK_CLASS, "贷记卡"));
        Started<ApprovePreviewActivity> preview = scan(page, R.id.wannoo_approve1_number_btn);
        started(preview.activity).answer();
        AlertDialog refused = dialog();
        assertTrue(texts(refused.getWindow().getDecorView()).contains(" 请使用借记卡进行认证！"));
        AppTesting.click(refused, DialogInterface.BUTTON_POSITIVE);
        assertTrue(preview.activity.isFinishing());

        ApproveActivity0 first = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        TRECAPIImpl.hold(ApproveTesting.picture(Color.GRAY), card(TFieldID.NAME, "张三"));
        preview = scan(first, R.id.wannoo_approve_first_idcard_btn);
        started(preview.activity).answer();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("照片拍摄不清晰！请重试"));
        assertEquals(0, server.backend.state.uploads.size());
    }

    @Test
    public void theHandHeldPhotoIsTakenWithTheCameraAndUploadedWithoutOcr() throws Exception {
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        page.findViewById(R.id.wannoo_approve_first_picture_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.wannoo_dialog_approve_ocr_choice_btn1).performClick();
        Started<ApprovePreviewActivity> preview = started(page);
        Started<?> upload = started(preview.activity);
        ShadowActivity.IntentForResult camera = shadowOf(upload.activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            ApproveTesting.picture(Color.YELLOW).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(upload.activity::isFinishing);
        upload.answer();
        preview.activity.findViewById(R.id.wannoo_approve_preview_btn).performClick();
        preview.answer();
        assertEquals("已添加", ((TextView) page.findViewById(R.id.wannoo_approve_first_picture)).getText().toString());
        assertEquals("image/jpeg", server.backend.state.uploads.get(0).type);
    }
}
