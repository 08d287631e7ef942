package com.velnemex.index;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.user.login.WannooLoginHelper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.velnemex.testing.AppTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the part index. */
public final class IndexTesting {

    private IndexTesting() {
    }

    /** Logs in at the replacement backend as the login screen does and keeps the answer as the app does. */
    public static void logIn(String phone, String password) throws Exception {
        FormBody form = new FormBody.Builder().add("phone", phone)
                .add("password", WannooLoginHelper.getPassword(ToolsEncrypt.md5Encrypt(password))).build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(Port.USER.LOGIN).post(form).build())
                .execute().body().string();
        ToolsUser.saveLoginInfo(new Gson().fromJson(new JSONObject(body).getJSONObject("data").toString(), InfoLogin.class));
    }

    /** Waits until the activity starts the given screen for a result (earlier starts are passed over). */
    public static Intent startedForResult(Activity from, Class<? extends Activity> target) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (target.getName().equals(r.intent.getComponent().getClassName())) found[0] = r.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
