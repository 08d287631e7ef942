package com.velnemex.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.category.UI.CateGoryIndexActivity;
import com.velnemex.index.travel.IndexTravelDetailsActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the main screen (IndexFragment): its contents and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private WannooMainActivity main;
    private RecyclerView list;

    private void openHome() {
        main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        list = main.findViewById(R.id.wannoo_index_recycler);
        waitUntil(() -> texts(list).contains("家居好物4"));
    }

    private void tap(String text) {
        for (View v : list.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        View found = find(list, text);
        ((View) found.getParent()).performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsBannersButtonsBlocksNoticesAndRecommendedGoods() {
        openHome();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("春季焕新", "全部分类", "数码", "限时活动", "周边游",
                "今日特惠", "公告：五一期间全场包邮", "猜你喜欢", "蓝牙耳机", "智能手环", "有机苹果")));
        // the first page of ten recommended goods, no more
        assertEquals(-1, shown.indexOf("家居好物5"));
    }

    @Test
    public void homeButtonsOpenGoodsListsAndRoutedScreens() {
        openHome();
        tap("数码");
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals("com.velnemex.mall.UI.RrgGoodMoreActivity", goods.getComponent().getClassName());
        assertEquals("11", goods.getStringExtra("cate"));

        // a travel project opens the mall's project page in this app
        tap("周边游");
        IndexTravelDetailsActivity travel = next(main);
        Intent project = shadowOf(travel).getNextStartedActivity();
        assertEquals("com.valravio.mall.project.ActivityDetail", project.getComponent().getClassName());
        assertEquals("1", project.getStringExtra("id"));
        assertTrue(travel.isFinishing());

        tap("全部分类");
        assertEquals(CateGoryIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchBarOpensTheGoodsSearch() {
        openHome();
        main.findViewById(R.id.wannoo_index_top_center).performClick();
        assertEquals("com.velnemex.mall.UI.Buy9580SearchActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.wannoo_index_top_right).performClick();
        assertEquals(CateGoryIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
