package com.velnemex.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.R;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.base.user.message.WannooMessageFragment;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String started(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashOpensTheMainScreenAfterItsDelay() {
        WannooFirstActivity splash = Robolectric.buildActivity(WannooFirstActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(WannooMainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheGuideOnlyOnTheFirstRunOfAVariantWithOne() {
        BaseApplication.APPID = "10009";// byht
        WannooFirstActivity first = Robolectric.buildActivity(WannooFirstActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(WannooSecondActivity.class.getName(), started(first));
        WannooFirstActivity again = Robolectric.buildActivity(WannooFirstActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(WannooMainActivity.class.getName(), started(again));
    }

    @Test
    public void guidePagesThroughItsImagesAndLeadsToTheMainScreen() {
        WannooSecondActivity guide = Robolectric.buildActivity(WannooSecondActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.wannoo_second_pager);
        View button = guide.findViewById(R.id.guide_btn);
        View indicator = guide.findViewById(R.id.guide_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, indicator.getVisibility());
        button.performClick();
        assertEquals(WannooMainActivity.class.getName(), started(guide));

        pager.setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        guide.onBackPressed();
        assertEquals(WannooMainActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void enteringTheMainScreenFromTheGuideClosesTheGuide() {
        WannooSecondActivity guide = Robolectric.buildActivity(WannooSecondActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.wannoo_second_pager);
        pager.setCurrentItem(2);
        guide.findViewById(R.id.guide_btn).performClick();
        assertEquals(WannooMainActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());

        WannooSecondActivity tapped = Robolectric.buildActivity(WannooSecondActivity.class).setup().get();
        ViewPager pages = tapped.findViewById(R.id.wannoo_second_pager);
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        assertEquals(WannooMainActivity.class.getName(), started(tapped));
        assertTrue(tapped.isFinishing());
    }

    private static ViewGroup tabs(WannooMainActivity main) {
        return main.findViewById(R.id.wannoo_main_tabs);
    }

    private static Fragment shown(WannooMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void mainScreenShowsItsTabsAndSwitchesBetweenThem() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("首页", "收益", "购物车", "消息", "我的"), texts(tabs(main)));
        assertTrue(tabs(main).getChildAt(0).isSelected());

        tabs(main).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs(main).getChildAt(3).isSelected());
        assertFalse(tabs(main).getChildAt(0).isSelected());
        assertTrue(shown(main) instanceof WannooMessageFragment);
    }

    @Test
    public void mainScreenOpensTheTabNamedByWannooData() {
        Intent intent = new Intent(BaseApplication.getAppContext(), WannooMainActivity.class)
                .putExtra("wannooData", 3);
        org.robolectric.android.controller.ActivityController<WannooMainActivity> controller =
                Robolectric.buildActivity(WannooMainActivity.class, intent).setup();
        WannooMainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs(main).getChildAt(3).isSelected());
        assertTrue(shown(main) instanceof WannooMessageFragment);

        controller.newIntent(new Intent().putExtra("wannooData", 4));
        assertTrue(tabs(main).getChildAt(4).isSelected());
    }

    private WannooLoginActivity openLoginFromMessages(WannooMainActivity main) {
        tabs(main).getChildAt(3).performClick();
        AlertDialog mustLogin = dialog();
        assertTrue(texts(mustLogin.getWindow().getDecorView()).contains("未登录或登录超时，请登录！"));
        AppTesting.click(mustLogin, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult forResult = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(WannooLoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        return next(main);
    }

    @Test
    public void aScreenThatNeedsALoginOpensTheLoginScreenAndComesBackLoggedIn() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        ShadowActivity.IntentForResult request;
        WannooLoginActivity login = openLoginFromMessages(main);
        request = shadowOf(main).getNextStartedActivityForResult();

        ((EditText) login.findViewById(R.id.wannoo_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.wannoo_login_password)).setText("123456");
        login.findViewById(R.id.wannoo_login_btn).performClick();
        waitUntil(login::isFinishing);
        assertTrue(Tools.isLogin());
        assertEquals("13800138000", ToolsUser.getUserPhone());

        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        WannooMessageFragment messages = (WannooMessageFragment) shown(main);
        android.support.v7.widget.RecyclerView list = messages.getView().findViewById(R.id.wannoo_message_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        WannooLoginActivity login = openLoginFromMessages(main);
        EditText phone = login.findViewById(R.id.wannoo_login_phone);
        EditText password = login.findViewById(R.id.wannoo_login_password);

        phone.setText("13800138000");
        login.findViewById(R.id.wannoo_login_btn).performClick();
        assertEquals("请输入密码", String.valueOf(password.getError()));

        password.setText("wrong");
        login.findViewById(R.id.wannoo_login_btn).performClick();
        AlertDialog error = dialog();
        assertTrue(texts(error.getWindow().getDecorView()).toString().contains("密码"));
        assertFalse(login.isFinishing());
        assertFalse(Tools.isLogin());
    }

    @Test
    public void aLinkOpensItsScreenThenTheAppAndABadLinkOpensTheAppAtOnce() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("wannoo://open?wannooData=message"));
        WannooUriActivity relay = Robolectric.buildActivity(WannooUriActivity.class, link).setup().get();
        ShadowActivity.IntentForResult opened = shadowOf(relay).getNextStartedActivityForResult();
        assertEquals("com.velnemex.base.user.message.WannooMessageActivity", opened.intent.getComponent().getClassName());
        shadowOf(relay).receiveResult(opened.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(WannooFirstActivity.class.getName(), started(relay));
        assertTrue(relay.isFinishing());

        Intent bad = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("wannoo://open?wannooData=nowhere"));
        WannooUriActivity badRelay = Robolectric.buildActivity(WannooUriActivity.class, bad).setup().get();
        assertEquals(WannooFirstActivity.class.getName(), started(badRelay));
        assertTrue(badRelay.isFinishing());
    }
}
