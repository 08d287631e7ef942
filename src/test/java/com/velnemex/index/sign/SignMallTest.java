package com.velnemex.index.sign;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.BaseApplication;
import com.velnemex.index.IndexTesting;
import com.velnemex.index.R;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in of the points mall app: the week's days, signing in once a day, the goods blocks. */
@RunWith(RobolectricTestRunner.class)
public class SignMallTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();
    @Before
    public void pointsMall() throws Exception {
        BaseApplication.APPID = "10000";
        IndexTesting.logIn("13800138000", "123456");
    }

    @Test
    public void signingInGivesTheDaysPointsOnceADay() {
        Intent intent = new Intent(BaseApplication.getAppContext(), SignMallActivity.class).putExtra("activity_id", "5");
        SignMallActivity sign = Robolectric.buildActivity(SignMallActivity.class, intent).setup().get();
        waitUntil(() -> texts(sign.getWindow().getDecorView()).containsAll(List.of("签到领积分", "积分兑好礼", "有机苹果", "¥39.90+200积分")));
        RecyclerView days = sign.findViewById(R.id.recycler_sign);
        assertEquals(7, days.getAdapter().getItemCount());

        sign.findViewById(R.id.tv_sign).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SignDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("5"));
        waitUntil(() -> texts(sign.getWindow().getDecorView()).contains("已连续签到1天"));
        assertEquals(5, (int) server.backend.state.part("index", backend.IndexApi.IndexState.class).points.get("13800138000"));

        done.dismiss();
        sign.findViewById(R.id.tv_sign).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("今天已经签到过了"));
    }
}
