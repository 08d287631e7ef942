package com.velnemex.earnings;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.main.MainFragmentPath;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.earnings.activity.income.EarningsIncomeBillActivity;
import com.velnemex.earnings.activity.shop.RandomJFActivity;
import com.velnemex.earnings.activity.shop.ShopInfoActivity;
import com.velnemex.earnings.activity.shop.ShopManageActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.uploadImage;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earnings tab's pages, made by their route as the main screen makes its tabs. */
@RunWith(RobolectricTestRunner.class)
public class EarningsPagesTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    /** Shows the tab's fragment in the main screen's frame, as WannooMainActivity shows a tab. */
    static Fragment showTab(WannooMainActivity main, MainFragmentPath path) {
        Fragment fragment = ToolsSkip.getFragment(main, path.getPath());
        main.getSupportFragmentManager().beginTransaction().add(com.velnemex.base.R.id.wannoo_main_frame, fragment).commitNow();
        return fragment;
    }

    static WannooMainActivity main() {
        return Robolectric.buildActivity(WannooMainActivity.class).setup().get();
    }

    static List<String> listTexts(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.wannoo_earnings_recycler);
        return texts(list);
    }

    @Test
    public void page2ShowsTheUsersEarningsAndArticlesAndOpensAnArticle() {
        AppTesting.logIn("13900139000", "654321");
        WannooMainActivity main = main();
        Fragment page = showTab(main, MainFragmentPath.earnings2);
        waitUntil(() -> listTexts(page).contains("如何使用收款码"));
        List<String> shown = listTexts(page);
        assertTrue(shown.toString(), shown.contains("易商"));
        assertTrue(shown.toString(), shown.contains("300.00"));// 可提现: the seeded incomes
        assertTrue(shown.contains("阅读128"));
        assertFalse(page.getView().findViewById(R.id.wannoo_earnings_logout_btn).isShown());

        RecyclerView list = page.getView().findViewById(R.id.wannoo_earnings_recycler);
        list.getChildAt(2).performClick();// the first article
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        ExtraWeb extra = web.getParcelableExtra(SkipData.DATA);
        assertEquals("http://api.example/Api/public/page/about", extra.getUrl());
    }

    @Test
    public void page2AsksALoggedOutUserToLogIn() {
        WannooMainActivity main = main();
        Fragment page = showTab(main, MainFragmentPath.earnings2);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.wannoo_earnings_logout).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.wannoo_earnings_recycler).getVisibility());
    }

    @Test
    public void page4ShowsTheMembersEarningsAndArticles() {
        AppTesting.logIn("13900139000", "654321");
        WannooMainActivity main = main();
        Fragment page = showTab(main, MainFragmentPath.earnings4);
        waitUntil(() -> listTexts(page).contains("提现须知"));
        List<String> shown = listTexts(page);
        assertTrue(shown.toString(), shown.contains("300.00"));
        assertTrue(shown.toString(), shown.contains("如何使用收款码"));
    }

    /** Page 3: no route of the app names it; it is made by its class name, as the tabs are. */
    private static Fragment page3(WannooMainActivity main) {
        Fragment fragment = ToolsSkip.getFragment(main, "com.velnemex.earnings.Earnings3Fragment");
        main.getSupportFragmentManager().beginTransaction().add(com.velnemex.base.R.id.wannoo_main_frame, fragment).commitNow();
        return fragment;
    }

    @Test
    public void page3ShowsAMembersEarningsAndOthersTheUpgradeThatOpensTheGradeScreen() {
        AppTesting.logIn("13900139000", "654321");
        Fragment vip = page3(main());
        waitUntil(() -> listTexts(vip).contains("提现须知"));
        assertTrue(listTexts(vip).contains("300.00"));

        AppTesting.logIn("13800138000", "123456");
        WannooMainActivity main = main();
        Fragment other = page3(main);
        RecyclerView upgrade = other.getView().findViewById(R.id.wannoo_earnings_recycler_upgrade);
        waitUntil(() -> texts(upgrade).contains("立即升级"));
        assertEquals(View.GONE, other.getView().findViewById(R.id.wannoo_earnings_recycler).getVisibility());
        assertTrue(texts(upgrade).contains("收款费率更低"));
        upgrade.getChildAt(upgrade.getChildCount() - 1).findViewById(R.id.wannoo_earnings_upgrade_foot_btn).performClick();
        Intent grade = shadowOf(main).getNextStartedActivity();
        assertEquals("com.velnemex.mine.activity.grade.MineGrade3Activity", grade.getComponent().getClassName());
        assertEquals("1", grade.getStringExtra("wannooData"));
    }

    @Test
    public void theIncomeRouteOpensTheEarningsScreenWhoseBillButtonOpensTheBill() {
        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class, ToolsSkip.getIntentByIdentify("income")).setup().get();
        assertTrue(texts(earnings.getWindow().getDecorView()).contains("收益"));
        earnings.findViewById(com.velnemex.base.R.id.wannoo_title_right_text).performClick();
        assertEquals(EarningsIncomeBillActivity.class.getName(), shadowOf(earnings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoreRouteOpensTheShopScreenWhoseRowsOpenTheShopInfoAndTheRandomPointsAndShowWhatTheySaved() {
        AppTesting.logIn("13900139000", "654321");
        Intent route = ToolsSkip.getIntentByIdentify("store");
        assertEquals(ShopManageActivity.class.getName(), route.getComponent().getClassName());
        ShopManageActivity shop = Robolectric.buildActivity(ShopManageActivity.class, route).setup().get();
        shop.findViewById(R.id.tv_shop_info).performClick();
        Intent info = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(ShopInfoActivity.class.getName(), info.getComponent().getClassName());
        shadowOf(shop).receiveResult(info, 555, null);// what the shop info screen returns once saved
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.tv_random_jf).performClick();
        Intent asked = shadowOf(shop).peekNextStartedActivityForResult().intent;
        assertEquals(RandomJFActivity.class.getName(), asked.getComponent().getClassName());
        RandomJFActivity random = next(shop);
        EditText times = random.findViewById(R.id.edit_times);
        waitUntil(() -> times.getText().toString().equals("3"));
        times.setText("6");
        ((EditText) random.findViewById(R.id.edit_start_jf)).setText("15");
        ((EditText) random.findViewById(R.id.edit_end_jf)).setText("88");
        random.findViewById(R.id.tv_confirm).performClick();
        waitUntil(random::isFinishing);
        shadowOf(shop).receiveResult(asked, shadowOf(random).getResultCode(), shadowOf(random).getResultIntent());
        assertTrue(texts(shop.getWindow().getDecorView()).toString(), texts(shop.getWindow().getDecorView()).contains("随机积分 15-88"));
    }

    @Test
    public void aShopWithALogoSavesANewNameWithoutUploadingTheLogoAgain() {
        AppTesting.logIn("13900139000", "654321");
        call(false, "store/set_info", "name", "易商小店", "logo", uploadImage().getImage_id(), "service_time", "09:00-18:00",
                "business", "收款", "address", "广州", "phone", "13900139000");
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        EditText name = info.findViewById(R.id.edit_name);
        waitUntil(() -> name.getText().toString().equals("易商小店"));
        name.setText("易商新店");
        info.findViewById(R.id.tv_confirm).performClick();
        waitUntil(info::isFinishing);
        JsonObject saved = call(false, "store/info").getAsJsonObject();
        assertEquals("易商新店", saved.get("name").getAsString());
        assertFalse(saved.get("logo").getAsString().isEmpty());
    }
}
