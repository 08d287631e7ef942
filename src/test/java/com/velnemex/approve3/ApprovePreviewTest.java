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

import com.velnemex.approve.ApproveTesting;
import com.velnemex.approve.ApproveTesting.Started;
import com.velnemex.approve.R;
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

import static com.velnemex.approve.ApproveTesting.started;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card pictures: the OCR engine's start-up (its licence check) refuses, so a card scan stops there; the hand-held photo needs no OCR. */
@RunWith(RobolectricTestRunner.class)
public class ApprovePreviewTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void loggedIn() {
        ApproveTesting.login("13800138000", "123456");
        shadowOf((android.app.Application) BaseApplication.getAppContext()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void theCardScanStopsAtTheExpiredEngineAndThePreviewCloses() {
        ApproveActivity0 page = Robolectric.buildActivity(ApproveActivity0.class).setup().get();
        page.findViewById(R.id.wannoo_approve_first_name_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.wannoo_dialog_approve_ocr_choice_btn0).performClick();
        Started<ApprovePreviewActivity> preview = started(page);
        AlertDialog expired = dialog();
        assertTrue(texts(expired.getWindow().getDecorView()).contains("识别引擎出错：\n引擎过期"));
        AppTesting.click(expired, DialogInterface.BUTTON_POSITIVE);
        assertTrue(preview.activity.isFinishing());
        assertNull(shadowOf(preview.activity).getNextStartedActivityForResult());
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
