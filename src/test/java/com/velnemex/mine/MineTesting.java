package com.velnemex.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.R;
import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.web.WebIdentifyName;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the part's tests: logging in through the login screen, opening a routed screen, lists. */
final class MineTesting {

    static final String USER = "13900139000";
    static final String PASSWORD = "654321";

    private MineTesting() {
    }

    /** Logs in through the app's login screen, as a screen that needs a login sends the user there. */
    static void login(String phone, String password) {
        WannooLoginActivity login = Robolectric.buildActivity(WannooLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.wannoo_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.wannoo_login_password)).setText(password);
        login.findViewById(R.id.wannoo_login_btn).performClick();
        waitUntil(login::isFinishing);
    }

    static void login() {
        login(USER, PASSWORD);
    }

    /** Starts the activity that a web route names (WebIdentifyName), as ToolsSkip does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(WebIdentifyName route, Intent extras) {
        Intent intent = new Intent().setClassName(BaseApplication.getAppContext(), route.getName());
        if (extras != null) intent.putExtras(extras);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(route.getName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the list shows at least n loaded rows (not an empty list's hint row), and returns the texts of each row. */
    static List<List<String>> rows(RecyclerView list, int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() >= n
                && list.getChildAt(0).findViewById(R.id.wannoo_list_hint) == null);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    /** The last started activity for a result of the class (the started ones are kept app-wide). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> cls) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (cls.getName().equals(r.intent.getComponent().getClassName())) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
