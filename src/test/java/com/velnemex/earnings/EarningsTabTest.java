package com.velnemex.earnings;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeBillActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's earnings tab (the jyb variant lists it second). */
@RunWith(RobolectricTestRunner.class)
public class EarningsTabTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static Fragment earningsTab(WannooMainActivity main) {
        ViewGroup tabs = main.findViewById(com.velnemex.base.R.id.wannoo_main_tabs);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof EarningsFragment && !f.isHidden()) return f;
        return null;
    }

    @Test
    public void theTabShowsIncomeButtonsAndRecommendationsThatOpenTheirPages() {
        AppTesting.logIn("13900139000", "654321");
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        Fragment tab = earningsTab(main);
        assertTrue(tab instanceof EarningsFragment);
        RecyclerView list = tab.getView().findViewById(R.id.wannoo_earnings_recycler);
        waitUntil(() -> texts(list).contains("新手必看"));
        assertTrue(texts(list).toString(), texts(list).contains("300.00"));
        assertFalse(tab.getView().findViewById(R.id.wannoo_earnings_logout_btn).isShown());

        RecyclerView buttons = list.findViewById(R.id.wannoo_earnings_btn_recycler);
        buttons.getChildAt(texts(buttons).indexOf("账单") / 2).performClick();
        assertEquals(EarningsIncomeBillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.wannoo_list_earnings_index_recommend_btn).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.example/Api/public/page/about", ((ExtraWeb) web.getParcelableExtra(SkipData.DATA)).getUrl());
    }

    @Test
    public void thePosButtonOpensThePosIndex() {
        AppTesting.logIn("13900139000", "654321");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        RecyclerView list = earningsTab(main).getView().findViewById(R.id.wannoo_earnings_recycler);
        waitUntil(() -> texts(list).contains("POS申领"));
        RecyclerView buttons = list.findViewById(R.id.wannoo_earnings_btn_recycler);
        buttons.getChildAt(texts(buttons).indexOf("POS申领") / 2).performClick();
        assertEquals("com.velnemex.fulinm.FlmPosIndexActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theErrorButtonLoadsTheIncomeAgain() {
        AppTesting.logIn("13900139000", "654321");
        AtomicInteger asked = new AtomicInteger();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().endsWith("income/index") && asked.incrementAndGet() == 1) throw new IOException("网络已断开");
            return chain.proceed(chain.request());
        }).build());
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        Fragment tab = earningsTab(main);
        View retry = tab.getView().findViewById(R.id.wannoo_earnings_btn_error);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        RecyclerView list = tab.getView().findViewById(R.id.wannoo_earnings_recycler);
        waitUntil(() -> texts(list).contains("300.00"));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        Fragment tab = earningsTab(main);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.wannoo_earnings_logout).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.wannoo_earnings_recycler).getVisibility());
    }
}
