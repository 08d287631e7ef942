package com.drabetec.activity;

import android.app.Activity;
import android.hardware.Camera;

import com.drabetec.server.in.CollectInfoInstance;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.excute.SdkFace;
import com.velnemex.approve.ApproveTesting;
import com.velnemex.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face SDK's capture: the best face is taken, then the body check asks for three actions before the camera, each in time. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private static Camera camera(Activity screen) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "model"), "camera");
    }

    @Test
    public void theSdkFaceCallTakesTheBestFaceAndReportsThePassedBodyCheck() {
        ApproveTesting.frontCamera();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] reported = new String[2];
        PaySDK.net(SdkFace.class).excute(host, (status, data) -> {
            reported[0] = String.valueOf(status);
            reported[1] = data;
        });
        PictureFaceActivity capture = AppTesting.next(host);
        Camera camera = camera(capture);
        for (int i = 0; i < 3; i++) shadowOf(camera).invokePreviewCallback(ApproveTesting.frame(camera, 0, true));
        assertNotNull(CollectInfoInstance.getInstance().getSelBuffer());

        ApproveTesting.Started<AuthFaceActivity> check = ApproveTesting.started(capture);
        Camera again = camera(check.activity);
        for (int i = 0; i < 20 && !check.activity.isFinishing(); i++) {
            shadowOf(again).invokePreviewCallback(ApproveTesting.frame(again, i % 2 * 8, true));
        }
        check.answer();
        assertTrue(capture.isFinishing());
        assertEquals("true", reported[0]);
        assertEquals(CollectInfoInstance.getInstance().getStrPhotoBase64(), reported[1]);
        assertNotNull(reported[1]);
    }

    @Test
    public void theFaceIsTakenAgainWhenTheCaptureScreenComesBack() {
        ApproveTesting.frontCamera();
        ActivityController<PictureFaceActivity> capture = Robolectric.buildActivity(PictureFaceActivity.class).setup();
        for (int round = 0; round < 2; round++) {
            capture.pause().resume();
            Camera camera = camera(capture.get());
            for (int i = 0; i < 3; i++) shadowOf(camera).invokePreviewCallback(ApproveTesting.frame(camera, 0, true));
            assertNotNull(shadowOf(capture.get()).getNextStartedActivityForResult());
        }
    }

    @Test
    public void threeActionsPassTheCheckAndLeaveThreePhotos() {
        ApproveTesting.frontCamera();
        AuthFaceActivity screen = Robolectric.buildActivity(AuthFaceActivity.class).setup().get();
        Camera camera = camera(screen);
        for (int i = 0; i < 20 && !screen.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(ApproveTesting.frame(camera, i % 2 * 8, true));
        }
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        CollectInfoInstance collected = CollectInfoInstance.getInstance();
        assertTrue(collected.isBodySuccess());
        assertTrue(collected.isgetData());
        assertEquals(3, collected.getBodyBmps().size());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void anActionNotDoneInTimeFailsTheCheck() {
        ApproveTesting.frontCamera();
        AuthFaceActivity screen = Robolectric.buildActivity(AuthFaceActivity.class).setup().get();
        Camera camera = camera(screen);
        shadowOf(camera).invokePreviewCallback(ApproveTesting.frame(camera, 0, true));
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertFalse(CollectInfoInstance.getInstance().isBodySuccess());
        assertNull(CollectInfoInstance.getInstance().getStrPhotoBase64());
    }
}
