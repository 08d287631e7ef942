package com.drabetec.activity;

import android.hardware.Camera;

import com.drabetec.server.in.CollectInfoInstance;
import com.velnemex.approve.ApproveTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The body check screen (as the photo capture screen opens it): three actions before the camera, each in time. */
@RunWith(RobolectricTestRunner.class)
public class AuthFaceActivityTest {

    private static Camera camera(AuthFaceActivity screen) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "model"), "camera");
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
