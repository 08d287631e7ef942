package com.velnemex.index;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.port.RouteName;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.index.sign.SignMallActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.IndexApi;

import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other home pages: the projects home of the route index2, made as the main screen makes its
 * tabs (ToolsSkip.getFragment), and the points mall's home with its categories, hot goods and the
 * way to the daily sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexHomesTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static FragmentActivity host(String className) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = ToolsSkip.getFragment(activity, className);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return activity;
    }

    @Test
    public void projectsHomeShowsRecommendedAndAllProjects() {
        FragmentActivity activity = host(RouteName.INDEX.INDEX2);
        RecyclerView list = activity.findViewById(R.id.pro_recycler);
        waitUntil(() -> texts(list).containsAll(List.of("本期推荐", "三亚五日游", "热门项目", "九寨沟秋色", "彩林秋水")));
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valravio.mall.project.ActivityDetail", detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void pointsMallHomeShowsCategoriesHotGoodsAndLeadsToTheSignIn() throws Exception {
        BaseApplication.APPID = "10000";
        IndexTesting.logIn("13800138000", "123456");
        FragmentActivity activity = host(IndexFragmentJF.class.getName());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).containsAll(
                List.of("春季焕新", "数码", "推荐", "数码家电", "食品生鲜", "普通会员", "有机苹果")));
        // the hot list of the first member level, best sellers first
        List<String> hot = texts(activity.findViewById(R.id.recyclerHot));
        assertTrue(hot.toString(), hot.indexOf("有机苹果") >= 0 && hot.indexOf("有机苹果") < hot.indexOf("蓝牙耳机"));
        assertTrue(!hot.contains("智能手环"));

        activity.findViewById(R.id.ln_gift).performClick();
        assertEquals(SignMallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsMallHomeWithFewerThanFourMemberLevelsShowsTheirHotTabs() throws Exception {
        BaseApplication.APPID = "10000";
        server.backend.state.part("index", IndexApi.IndexState.class).jflevel.subList(2, 4).clear();
        IndexTesting.logIn("13800138000", "123456");
        FragmentActivity activity = host(IndexFragmentJF.class.getName());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).containsAll(List.of("普通会员", "VIP会员", "有机苹果")));
    }

    @Test
    public void pointsMallHomeLeavesOutABlockItHasNoLayoutFor() throws Exception {
        BaseApplication.APPID = "10000";
        server.backend.state.part("index", IndexApi.IndexState.class).blocks.add(Map.of("block_id", "1010", "block_name", "新区块"));
        FragmentActivity activity = host(IndexFragmentJF.class.getName());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).containsAll(List.of("今日特惠", "有机苹果")));
        assertFalse(texts(activity.getWindow().getDecorView()).contains("新区块"));
    }

    @Test
    public void pointsMallTwoRowGoodsOpenThePointsGoodsDetails() throws Exception {
        BaseApplication.APPID = "10000";
        server.backend.state.part("index", IndexApi.IndexState.class).blocks.add(Map.of("block_id", "1023", "block_name", "积分好物",
                "more", Map.of("link_type", 0),
                "content", List.of(Map.of("goods_name", "积分耳机", "link_url", "101", "price", "99.00", "stock", "5"))));
        FragmentActivity activity = host(IndexFragmentJF.class.getName());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("积分耳机"));
        activity.findViewById(R.id.ln_parent1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebIdentifyName.goodsjf.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("wannooData"));
    }

    @Test
    public void pointsMallBlockGoodsWithoutAMoreLinkOpenThePointsGoodsDetails() throws Exception {
        BaseApplication.APPID = "10000";
        FragmentActivity activity = host(IndexFragmentJF.class.getName());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("今日特惠"));
        activity.findViewById(R.id.wannoo_list_index_body7_layout10).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebIdentifyName.goodsjf.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("wannooData"));
    }

    @Test
    public void pointsMallAppsHomeTabShowsTheBlockGoodsPrice() {
        BaseApplication.APPID = "10000";
        FragmentActivity activity = host(IndexFragment.class.getName());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("门市价:99.00元"));
        assertEquals("99.00元", ((TextView) activity.findViewById(R.id.wannoo_list_index_body7_money10)).getText().toString());
    }
}
