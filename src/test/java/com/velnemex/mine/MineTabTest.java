package com.velnemex.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.mine.activity.details.MineDetailsActivity;
import com.velnemex.mine.activity.grade.MineGradeActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.velnemex.mine.MineTesting.rows;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String started(ShadowActivity.IntentForResult request) {
        return request.intent.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheMenuLogsInFromItsHeadAndOpensItsScreens() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class,
                new Intent().putExtra("wannooData", 4)).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        RecyclerView list = mine.getView().findViewById(R.id.wannoo_mine_recycler);
        assertEquals(Arrays.asList("未登录", "请登录"), rows(list, 9).get(0));

        // the head logs in, and the page comes back with the user's figures
        list.getChildAt(0).findViewById(R.id.wannoo_mine_list_head_user).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WannooLoginActivity.class.getName(), started(request));
        WannooLoginActivity login = next(main);
        ((EditText) login.findViewById(com.velnemex.base.R.id.wannoo_login_phone)).setText(MineTesting.USER);
        ((EditText) login.findViewById(com.velnemex.base.R.id.wannoo_login_password)).setText(MineTesting.PASSWORD);
        login.findViewById(com.velnemex.base.R.id.wannoo_login_btn).performClick();
        waitUntil(login::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        waitUntil(() -> texts(list.getChildAt(0)).contains("易商"));
        assertEquals(Arrays.asList("易商", "已实名"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("会员等级", ToolsUser.getLoginInfo().getPhone_level()), texts(list.getChildAt(1)));
        assertEquals("设置", texts(list.getChildAt(8)).get(0));

        // a menu row opens its screen by its link, the head opens the profile
        list.getChildAt(1).findViewById(R.id.wannoo_list_mine_layout).performClick();
        assertEquals(MineGradeActivity.class.getName(), started(shadowOf(main).getNextStartedActivityForResult()));
        list.getChildAt(0).findViewById(R.id.wannoo_mine_list_head_user).performClick();
        assertEquals(MineDetailsActivity.class.getName(), started(shadowOf(main).getNextStartedActivityForResult()));
    }
}
