package com.velnemex.testing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.R;
import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.base.tools.save.ToolsUser;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the replacement backend as a rule, waiting on the main looper, screen texts. */
public final class AppTesting {

    private AppTesting() {
    }

    /**
     * Starts the replacement backend before each test and stops it after; each test starts logged
     * out, with no screen of the app open, and the app id a test sets is put back after it.
     */
    public static class BackendRule extends ExternalResource {
        public Backend backend;
        private String appId;

        @Override
        protected void before() {
            appId = BaseApplication.APPID;
            backend = Backend.start();
            ToolsUser.clear();
            BaseApplication.setIsAppForeground(false);
        }

        @Override
        protected void after() {
            BaseApplication.APPID = appId;
            backend.stop();
        }
    }

    /** Records the address of every request the app's HTTP client sends from now on. */
    public static List<String> recordRequestUrls() {
        List<String> urls = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(com.lzy.okgo.OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    urls.add(chain.request().url().toString());
                    return chain.proceed(chain.request());
                }).build());
        return urls;
    }

    /** The flags that the app's receiver for the action was registered with, or -1 if none is. */
    public static int receiverFlags(String action) {
        int flags = -1;
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(action)) {
                flags = registered.flags;
            }
        }
        return flags;
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list to its end on each poll until the condition holds. */
    public static void scrollUntil(RecyclerView list, BooleanSupplier condition) {
        waitUntil(() -> {
            list.scrollBy(0, 100000);
            return condition.getAsBoolean();
        });
    }

    /** Drags the view down from its top, as a user pulls a list to refresh it. */
    public static void pullToRefresh(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** Opens the payment screen for a 99.00 grade order, as the grade screen does. */
    public static WannooPayActivity openGradePayment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WannooPayExtra extra = new WannooPayExtra();
        extra.setOrder_sn("2024050112000001");
        extra.setPay_amount("99.00");
        extra.setPayEntrance(WannooPayEntrance.GRADE);
        WannooPayHelper.toPayActivity(host, extra, null);
        return next(host);
    }

    /** Waits for an alert dialog other than a loading one to show, and returns it. */
    public static AlertDialog dialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Logs in through the app's login screen, as a screen that needs a login would. */
    public static void logIn(String phone, String password) {
        WannooLoginActivity login = Robolectric.buildActivity(WannooLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.wannoo_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.wannoo_login_password)).setText(password);
        login.findViewById(R.id.wannoo_login_btn).performClick();
        waitUntil(login::isFinishing);
    }

    /** Clicks a button of the dialog; the dialog hands the click on through the main looper. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given activity started last, the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
