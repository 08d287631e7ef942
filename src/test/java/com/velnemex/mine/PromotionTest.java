package com.velnemex.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.share.WannooShareActivity;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.generalize.MineGeneralizeActivity;
import com.velnemex.mine.activity.generalize.MineGeneralizeDatabaseActivity;
import com.velnemex.mine.activity.generalize.MineGeneralizeDetailsActivity;
import com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.velnemex.mine.MineTesting.rows;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thePromotionPageListsArticlesToReadAndShareAndOpensThePosters() {
        MineTesting.login();
        MineGeneralizeActivity prom = MineTesting.open(WebIdentifyName.prom, null);
        RecyclerView list = prom.findViewById(R.id.wannoo_mine_generalize_recycler);
        List<List<String>> rows = rows(list, 4);
        assertTrue(rows.get(0).containsAll(Arrays.asList("推广赚钱", "推广二维码", "推荐办卡", "图文资料库")));
        assertEquals(Arrays.asList("新手如何快速推广", "三个技巧", "2024-05-01", "阅读120"), rows.get(1));

        list.getChildAt(1).findViewById(R.id.wannoo_list_mine_generalize_share).performClick();
        Intent share = shadowOf(prom).getNextStartedActivity();
        assertEquals(WannooShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://h.mall.example/article/1.html", ((WannooShareExtra) share.getParcelableExtra("wannooData")).getShareUrl());
        list.getChildAt(2).performClick();
        ExtraWeb web = shadowOf(prom).getNextStartedActivity().getParcelableExtra("wannooData");
        assertEquals("http://h.mall.example/article/2.html", web.getUrl());

        // the head's first entry opens the user's posters, each carrying their invite link
        ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.wannoo_list_mine_generalize_head_item)).getChildAt(0).performClick();
        MineGeneralizeQrcodeFullActivity posters = next(prom);
        ViewPager pager = posters.findViewById(R.id.wannoo_mine_generalize_qrcode_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        android.view.View poster = posters.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> ((android.widget.ImageView) poster.findViewById(R.id.wannoo_mine_generalize_qrcode_full_code)).getDrawable() != null);
    }

    @Test
    public void theLoanEntryOpensTheLoanCodesForALoggedInUser() {
        MineTesting.login();
        MineGeneralizeActivity prom = MineTesting.open(WebIdentifyName.prom, null);
        RecyclerView list = prom.findViewById(R.id.wannoo_mine_generalize_recycler);
        assertTrue(rows(list, 4).get(0).contains("推荐贷款"));
        ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.wannoo_list_mine_generalize_head_item)).getChildAt(2).performClick();
        Intent codes = shadowOf(prom).getNextStartedActivity();
        assertEquals(MineGeneralizeQrcodeFullActivity.class.getName(), codes.getComponent().getClassName());
        assertEquals(2, codes.getIntExtra("wannooData", -1));
    }

    @Test
    public void profitDetailsCountTheTeamsRecordsAndShareTheInvite() {
        MineTesting.login();
        Intent route = ToolsSkip.getIntentByIdentify("profit-1");
        MineGeneralizeDetailsActivity details = Robolectric.buildActivity(MineGeneralizeDetailsActivity.class, route).setup().get();
        RecyclerView list = details.findViewById(R.id.wannoo_mine_generalize_details_recycler);
        assertEquals(Arrays.asList("张三", "2024-05-05 10:00:00", "40.00"), rows(list, 2).get(0));
        assertEquals("已邀请1位好友", text(details, R.id.wannoo_mine_generalize_menu_invite));
        assertEquals("奖励总额40.00元", text(details, R.id.wannoo_mine_generalize_menu_money));
        details.findViewById(R.id.wannoo_mine_generalize_menu_btn).performClick();
        WannooShareExtra share = shadowOf(details).getNextStartedActivity().getParcelableExtra("wannooData");
        assertTrue(share.getShareUrl().startsWith("http://h.mall.example/reg?inviter="));
    }

    @Test
    public void promotionMaterialsListByKindAndCopyTheirText() {
        MineTesting.login();
        MineGeneralizeDatabaseActivity materials = MineTesting.open(WebIdentifyName.imagetext, null);
        RecyclerView list = materials.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.wannoo_mine_generalize_database_recycler);
        assertEquals(Arrays.asList("2024-05-01", "好用的收款工具，费率低到账快！", "下载量 35", "下载图片", "复制文案"), rows(list, 2).get(0));
        assertEquals(2, ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.wannoo_list_mine_generalize_database_image)).getChildCount());
        list.getChildAt(0).findViewById(R.id.wannoo_list_mine_generalize_database_btn1).performClick();
        ClipboardManager clip = (ClipboardManager) materials.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好用的收款工具，费率低到账快！", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
