package com.galsara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.SdkUserQuery;
import com.galsara.sdk.excute.SdkUserSave;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.excute.respose.KeyUserQuery;
import com.velnemex.testing.AppTesting.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment SDK's own calls, against the replacement platform. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void authorize(Activity activity) {
        SdkTesting<Key> auth = new SdkTesting<>();
        PaySDK.net(SdkAppAuth.class).appkey("jyb-app-key").excute(activity, auth, false);
        assertEquals(null, auth.await().error);
    }

    @Test
    public void userIsQueriedAndSaved() {
        authorize(activity);
        SdkTesting<KeyUserQuery> query = new SdkTesting<>();
        PaySDK.net(SdkUserQuery.class).phone("13800138000").excute(activity, query, false);
        assertEquals("0", query.await().next.authenFlag());
        assertTrue(PaySDK.getInstance().isQueryUser());
        assertFalse(PaySDK.getInstance().isSaveUser());

        SdkTesting<Key> save = new SdkTesting<>();
        PaySDK.net(SdkUserSave.class).realName("张三").idCard("440106199001011234").excute(activity, save, false);
        assertEquals(null, save.await().error);
        com.velnemex.testing.AppTesting.waitUntil(() -> PaySDK.getInstance().isSaveUser());
    }
}
