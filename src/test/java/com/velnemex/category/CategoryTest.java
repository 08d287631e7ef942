package com.velnemex.category;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.category.UI.CateGoryIndexActivity;
import com.velnemex.category.UI.CateGoryIndexJFActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.IndexApi;

import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The category screens reached by the routes "category" and "categoryjf". */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static <T extends android.app.Activity> T route(WebIdentifyName name, Class<T> cls) {
        Intent intent = ToolsSkip.getIntentByIdentify(name.name());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void firstLevelPicksTheSecondLevelAndASecondLevelOpensItsGoods() {
        CateGoryIndexActivity cate = route(WebIdentifyName.category, CateGoryIndexActivity.class);
        RecyclerView right = cate.findViewById(R.id.cate_recycler2);
        waitUntil(() -> texts(cate.getWindow().getDecorView()).containsAll(List.of("数码家电", "食品生鲜", "手机", "耳机")));

        RecyclerView left = cate.findViewById(R.id.cate_recycler1);
        left.getChildAt(1).performClick();
        waitUntil(() -> texts(right).contains("水果"));
        assertFalse(texts(right).contains("手机"));

        right.getChildAt(0).performClick();
        Intent goods = shadowOf(cate).getNextStartedActivity();
        assertEquals("com.velnemex.mall.UI.RrgGoodMoreActivity", goods.getComponent().getClassName());
        assertEquals("21", goods.getStringExtra("cate"));
        assertEquals("水果", goods.getStringExtra("title"));
    }

    @Test
    public void pointsMallCategoriesOpenGoodsByCategoryOrByActivity() {
        CateGoryIndexJFActivity cate = route(WebIdentifyName.categoryjf, CateGoryIndexJFActivity.class);
        waitUntil(() -> texts(cate.getWindow().getDecorView()).containsAll(List.of("数码家电", "手机", "智能手机", "以旧换新")));
        RecyclerView second = cate.findViewById(R.id.cate_recycler2);
        RecyclerView third = second.getChildAt(0).findViewById(R.id.cate_recycler3);

        third.getChildAt(0).performClick();
        Intent byCate = shadowOf(cate).getNextStartedActivity();
        assertEquals("com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf", byCate.getComponent().getClassName());
        assertEquals("111", byCate.getStringExtra("cate"));

        third.getChildAt(1).performClick();
        Intent byActivity = shadowOf(cate).getNextStartedActivity();
        assertEquals("9", byActivity.getStringExtra("activity_id"));
        assertEquals(null, byActivity.getStringExtra("cate"));
    }

    @Test
    public void slidingThePointsMallCategoriesBeforeTheyLoadDoesNothing() {
        CateGoryIndexJFActivity cate;
        synchronized (server.backend.state) {// no answer until the slide is done
            cate = route(WebIdentifyName.categoryjf, CateGoryIndexJFActivity.class);
            View pane = cate.findViewById(R.id.nestedScrollView);
            long now = SystemClock.uptimeMillis();
            pane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 300, 0));
            pane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0));
        }
        waitUntil(() -> texts(cate.getWindow().getDecorView()).containsAll(List.of("数码家电", "手机", "智能手机")));
    }

    @Test
    public void noCategoriesShowTheEmptyView() {
        server.backend.state.part("index", IndexApi.IndexState.class).categories.clear();
        CateGoryIndexActivity cate = route(WebIdentifyName.category, CateGoryIndexActivity.class);
        waitUntil(() -> texts(cate.getWindow().getDecorView()).contains("暂无数据"));
    }
}
