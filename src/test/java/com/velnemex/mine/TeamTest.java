package com.velnemex.mine;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.grade.MineGradeFriendsActivity;
import com.velnemex.mine.activity.team.MineTeamActivity;
import com.velnemex.mine.activity.team.MineTeamDetailsActivity;
import com.velnemex.mine.activity.team.MineTeamFragment;
import com.velnemex.mine.activity.team.MineTeamJuniorActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import backend.State;

import static com.velnemex.mine.MineTesting.rows;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView page(MineTeamActivity team, int index) {
        for (android.support.v4.app.Fragment f : team.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineTeamFragment && ((MineTeamFragment) f).getIndex() == index) {
                return f.getView().findViewById(R.id.wannoo_mine_team_recycler);
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void theTeamListsItsMembersByStateAndOpensTheirTeams() {
        MineTesting.login();
        MineTeamActivity team = MineTesting.open(WebIdentifyName.team, null);
        assertEquals(4, rows(page(team, 0), 4).size());// three members and the list's end
        assertEquals(Arrays.asList("张三", "VIP会员", "充值", "13700137001", "直接：1", "间接：0"), texts(page(team, 0).getChildAt(0)));
        assertEquals("3", text(team, R.id.wannoo_mine_team_item0_number));

        page(team, 0).getChildAt(0).performClick();
        MineTeamDetailsActivity details = next(team);
        waitUntil(() -> "张三".equals(text(details, R.id.wannoo_mine_team_details_name)));
        assertEquals("1", text(details, R.id.wannoo_mine_team_details_number0));
        details.findViewById(R.id.wannoo_mine_team_details_number0_btn).performClick();
        MineTeamJuniorActivity junior = next(details);
        RecyclerView list = junior.findViewById(R.id.wannoo_mine_team_list_recycler);
        assertEquals("赵六", rows(list, 2).get(0).get(0));

        ((ViewPager) team.findViewById(R.id.wannoo_mine_team_pager)).setCurrentItem(2);// 待审核
        waitUntil(() -> page(team, 2).getChildCount() == 2);
        assertEquals("李四", texts(page(team, 2).getChildAt(0)).get(0));
    }

    @Test
    public void aGradeIsOpenedForAFriendByTheirSmsCodeOrForANewUserAtOnce() {
        MineTesting.login();
        MineGradeFriendsActivity open = MineTesting.open(WebIdentifyName.open, null);
        waitUntil(() -> text(open, R.id.wannoo_mine_grade_friends_hint).contains("开通VIP会员，剩余1个名额"));
        EditText phone = open.findViewById(R.id.wannoo_mine_grade_friends_phone);
        open.findViewById(R.id.wannoo_mine_grade_friends_next).performClick();
        assertEquals("请正确填写电话号码", String.valueOf(phone.getError()));

        // a registered friend confirms with the code sent to them
        phone.setText("13800138000");
        open.findViewById(R.id.wannoo_mine_grade_friends_grade_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        open.findViewById(R.id.wannoo_mine_grade_friends_next).performClick();
        waitUntil(() -> ((android.widget.ViewFlipper) open.findViewById(R.id.wannoo_mine_grade_friends_flipper)).getDisplayedChild() == 1);
        open.findViewById(R.id.wannoo_mine_grade_friends_note_btn).performClick();
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> server.backend.state.smsCodes.containsKey("13800138000"));
        EditText note = open.findViewById(R.id.wannoo_mine_grade_friends_note);
        note.setText("000000".equals(server.backend.state.smsCodes.get("13800138000")) ? "111111" : "000000");
        open.findViewById(R.id.wannoo_mine_grade_friends_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("短信验证码错误"));
        note.setText(server.backend.state.smsCodes.get("13800138000"));
        open.findViewById(R.id.wannoo_mine_grade_friends_btn).performClick();
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("恭喜！已成功帮用户开通。"));
        assertEquals("2", server.backend.state.users.get("13800138000").level);

        // a new phone is registered at that grade at once; the places are used up
        MineGradeFriendsActivity again = MineTesting.open(WebIdentifyName.open, null);
        waitUntil(() -> text(again, R.id.wannoo_mine_grade_friends_hint).contains("开通VIP会员，剩余0个名额"));
        ((EditText) again.findViewById(R.id.wannoo_mine_grade_friends_phone)).setText("13600136000");
        again.findViewById(R.id.wannoo_mine_grade_friends_grade_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        again.findViewById(R.id.wannoo_mine_grade_friends_next).performClick();
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("该等级的开通名额不足"));
        again.findViewById(R.id.wannoo_mine_grade_friends_grade_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        again.findViewById(R.id.wannoo_mine_grade_friends_next).performClick();
        waitUntil(() -> texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("恭喜！已成功帮用户开通。"));
        State.User friend = server.backend.state.users.get("13600136000");
        assertEquals("1", friend.level);
    }
}
