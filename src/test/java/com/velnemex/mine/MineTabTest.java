package com.velnemex.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.main.MainFragmentPath;
import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.edit.WannooEditActivity;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.base.user.upload.WannooUploadActivity;
import com.velnemex.base.user.upload.clip.WannooUploadClipActivity;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.details.MineDetailsActivity;
import com.velnemex.mine.activity.grade.MineGradeActivity;
import com.velnemex.mine.activity.team.MineTeamActivity;
import com.velnemex.mine.adapter.index.AdapterMineIndex;
import com.velnemex.mine.info.InfoMineIndexNew;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static com.velnemex.mine.MineTesting.rows;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        assertEquals(Arrays.asList("会员等级", "VIP会员"), texts(list.getChildAt(1)));
        assertEquals("设置", texts(list.getChildAt(8)).get(0));

        // a menu row opens its screen by its link, the head opens the profile
        list.getChildAt(1).findViewById(R.id.wannoo_list_mine_layout).performClick();
        assertEquals(MineGradeActivity.class.getName(), started(shadowOf(main).getNextStartedActivityForResult()));
        list.getChildAt(0).findViewById(R.id.wannoo_mine_list_head_user).performClick();
        assertEquals(MineDetailsActivity.class.getName(), started(shadowOf(main).getNextStartedActivityForResult()));
    }

    @Test
    public void aRefreshedMenuWithoutTheGradeRowShowsNoGradeOnAnotherRow() {
        MineTesting.login();
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class,
                new Intent().putExtra("wannooData", 4)).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        RecyclerView list = mine.getView().findViewById(R.id.wannoo_mine_recycler);
        waitUntil(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains("VIP会员"));

        ((AdapterMineIndex) list.getAdapter()).setItemData(new Gson().fromJson(
                "{\"menu\": [{\"title\": \"我的团队\"}, {\"title\": \"设置\"}]}", InfoMineIndexNew.class));
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("我的团队"), texts(list.getChildAt(1)));
    }

    @Test
    public void theTemplateMineTabsShowTheUsersHeadAndTheMenuAsAGroupOfButtons() {
        MineTesting.login();
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        for (MainFragmentPath path : new MainFragmentPath[]{MainFragmentPath.mine2, MainFragmentPath.mine3}) {// the variants' mine tabs
            Fragment tab = ToolsSkip.getFragment(main, path.getPath());
            main.getSupportFragmentManager().beginTransaction().replace(com.velnemex.base.R.id.wannoo_main_frame, tab).commitNow();
            RecyclerView list = tab.getView().findViewById(R.id.wannoo_mine_recycler);
            List<List<String>> rows = rows(list, 2);
            assertEquals("易商", rows.get(0).get(0));
            assertTrue(rows.get(0).containsAll(Arrays.asList("全部订单", "购物车")));
            assertEquals(Arrays.asList("我的服务", "会员等级", "我的团队", "推广赚钱", "银行卡管理", "我的积分", "我的客服", "设置"), rows.get(1));

            RecyclerView buttons = list.getChildAt(1).findViewById(R.id.wannoo_list_mine_index2_item_recycler);
            buttons.getChildAt(1).performClick();
            assertEquals(MineTeamActivity.class.getName(), started(shadowOf(main).getNextStartedActivityForResult()));
        }
    }

    @Test
    public void theProfileShowsTheUserAndSavesANewNickname() {
        MineTesting.login();
        MineDetailsActivity details = MineTesting.open(WebIdentifyName.person, null);
        TextView name = details.findViewById(R.id.wannoo_mine_details_name);
        assertEquals("易商", name.getText().toString());
        assertEquals("已认证", ((TextView) details.findViewById(R.id.wannoo_mine_details_approve)).getText().toString());

        details.findViewById(R.id.wannoo_mine_details_name_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        WannooEditActivity edit = next(details);
        ((EditText) edit.findViewById(com.velnemex.base.R.id.wannoo_edit_def)).setText("易老板");
        edit.findViewById(com.velnemex.base.R.id.wannoo_edit_btn).performClick();
        shadowOf(details).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "易老板".equals(name.getText().toString()));
        assertEquals("易老板", server.backend.state.users.get(MineTesting.USER).nickname);
        assertEquals("易老板", ToolsUser.getLoginInfo().getPhone_nickname());
    }

    private static void edit(MineDetailsActivity details, int button, String text) {
        details.findViewById(button).performClick();
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, SkipResult.SUCCESS,
                new Intent().putExtra("wannooData", text));
    }

    @Test
    public void aSecondEditSavedBeforeTheFirstAnswersLandsInItsOwnField() {
        MineTesting.login();
        MineDetailsActivity details = MineTesting.open(WebIdentifyName.person, null);
        edit(details, R.id.wannoo_mine_details_name_btn, "易老板");
        edit(details, R.id.wannoo_mine_details_wechat_btn, "yilaoban");// sent while the nickname is still on its way
        TextView name = details.findViewById(R.id.wannoo_mine_details_name);
        TextView wechat = details.findViewById(R.id.wannoo_mine_details_wechat);
        waitUntil(() -> "yilaoban".equals(ToolsUser.getLoginInfo().getPhone_wechat_id()) && "易老板".equals(name.getText().toString()));
        assertEquals("yilaoban", wechat.getText().toString());
        assertEquals("易老板", ToolsUser.getLoginInfo().getPhone_nickname());
    }

    @Test
    public void theAvatarIsPickedCroppedAndUploaded() throws Exception {
        MineTesting.login();
        MineDetailsActivity details = MineTesting.open(WebIdentifyName.person, null);
        details.findViewById(R.id.wannoo_mine_details_image_btn).performClick();
        ShadowActivity.IntentForResult toUpload = shadowOf(details).peekNextStartedActivityForResult();
        WannooUploadActivity upload = next(details);
        upload.findViewById(com.velnemex.base.R.id.wannoo_upload_btn_photo).performClick();
        File picture = new File(details.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult toClip = MineTesting.startedForResult(upload, WannooUploadClipActivity.class);
        WannooUploadClipActivity clip = Robolectric.buildActivity(WannooUploadClipActivity.class, toClip.intent).setup().get();
        assertEquals("照片裁剪", ((TextView) clip.findViewById(com.velnemex.base.R.id.wannoo_title_text)).getText().toString());
        clip.findViewById(com.velnemex.base.R.id.wannoo_title_right_text).performClick();
        waitUntil(clip::isFinishing);
        shadowOf(upload).receiveResult(toClip.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitUntil(upload::isFinishing);
        shadowOf(details).receiveResult(toUpload.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        waitUntil(() -> server.backend.state.users.get(MineTesting.USER).headimg.contains("file/show/"));
    }
}
