package com.velnemex.approve;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;

import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.velnemex.approve.ApproveTesting.Started;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.velnemex.approve.ApproveTesting.started;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face liveness check that ends the approval: the camera's frames go through the detector; a moving face passes. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFaceTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private Started<ApproveThirdActivity> face;

    @Before
    public void certifiedAndAtTheFaceCheck() {
        synchronized (server.backend.state) {
            server.backend.state.users.get("13800138000").cert_status = "1";
        }
        ApproveTesting.login("13800138000", "123456");
        shadowOf((android.app.Application) BaseApplication.getAppContext())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApproveTesting.frontCamera();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApproveHelper.toApprove(host, ToolsUser.getUserAuth());
        face = started(host);
    }

    /** Starts the check and shows the camera frames until the check screen closes. */
    private Started<SampleLivenessActivity> look(boolean moving) throws InterruptedException {
        face.activity.findViewById(R.id.wannoo_approve_third_btn).performClick();
        Started<SampleLivenessActivity> check = started(face.activity);
        Camera camera = ReflectionHelpers.getField(check.activity, "camera");
        for (int i = 0; i < 60 && !check.activity.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(ApproveTesting.frame(camera, i % 2 * 8, moving));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.activity.isFinishing());
        check.answer();
        return check;
    }

    @Test
    public void aMovingFacePassesAndTheUserIsApproved() throws InterruptedException {
        assertEquals(523, shadowOf(look(true).activity).getResultCode());
        AlertDialog passed = dialog();
        assertTrue(texts(passed.getWindow().getDecorView()).contains("恭喜！人脸识别认证成功。"));
        AppTesting.click(passed, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ToolsUser.getUserAuth().isAuthStatus());
        assertEquals(523, shadowOf(face.activity).getResultCode());
        assertEquals("1", server.backend.state.users.get("13800138000").auth_status);
    }

    @Test
    public void noFaceBeforeTheCameraFailsTheCheck() throws InterruptedException {
        assertEquals(522, shadowOf(look(false).activity).getResultCode());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("活体检测失败"));
        assertEquals("0", server.backend.state.users.get("13800138000").face_status);
    }
}
