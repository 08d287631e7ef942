package com.velnemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnemex.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the manifest's launcher activity, with the replacement backend, and prints
 * each screen it reaches: which activity, and the texts it shows. Run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = show(launch);
            // The splash waits before it opens the next screen.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = show(next);
                long end = System.currentTimeMillis() + 3000;
                AppTesting.waitUntil(() -> System.currentTimeMillis() > end);
                System.out.println("  " + AppTesting.texts(screen.getWindow().getDecorView()));
            }
        } finally {
            backend.stop();
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("screen: " + cls.getName());
        System.out.println("  " + AppTesting.texts(activity.getWindow().getDecorView()));
        return activity;
    }
}
