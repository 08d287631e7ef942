package com.velnemex.index.daxuec;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.index.IndexTesting;
import com.velnemex.index.R;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.IndexApi;

import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The university pages: a list per type, a course's details and its order form. */
@RunWith(RobolectricTestRunner.class)
public class DaxuecTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static IndexDaxuecActivity open(String type) {
        Intent intent = new Intent(BaseApplication.getAppContext(), IndexDaxuecActivity.class).putExtra("wannooData", type);
        return Robolectric.buildActivity(IndexDaxuecActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeListsItsOwnItems() {
        IndexDaxuecActivity read = open("read");
        waitUntil(() -> texts(read.getWindow().getDecorView()).contains("如何高效记单词"));
        assertTrue(texts(read.getWindow().getDecorView()).contains("阅读专区"));
        IndexDaxuecActivity video = open("video");
        waitUntil(() -> texts(video.getWindow().getDecorView()).containsAll(List.of("Python入门", "12课时", "¥49.00")));
        assertTrue(!texts(video.getWindow().getDecorView()).contains("如何高效记单词"));
    }

    @Test
    public void aCourseOpensItsDetailsAndItsOrderGoesToPayment() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        IndexDaxuecActivity courses = open("goods");
        waitUntil(() -> texts(courses.getWindow().getDecorView()).containsAll(List.of("热门专业", "大学英语四级课程", "考研数学全程班")));
        RecyclerView list = courses.findViewById(R.id.wannoo_index_courseware_recycler);
        list.getChildAt(0).performClick();
        IndexDaxuecDetailsActivity details = next(courses);
        waitUntil(() -> texts(details.getWindow().getDecorView()).contains("大学英语四级课程"));

        details.findViewById(R.id.wannoo_index_daxuec_details_btn).performClick();
        IndexDaxuecDetailsWriteActivity write = next(details);
        ((EditText) write.findViewById(R.id.wannoo_index_daxuec_details_write_name)).setText("李四");
        ((EditText) write.findViewById(R.id.wannoo_index_daxuec_details_write_phone)).setText("13800138000");
        waitUntil(() -> server.backend.state.part("index", IndexApi.IndexState.class).confirmed.containsKey("13800138000"));
        write.findViewById(R.id.wannoo_index_daxuec_details_write_btn).performClick();
        IndexTesting.startedForResult(write, WannooPayActivity.class);
        IndexApi.Order o = server.backend.state.part("index", IndexApi.IndexState.class).orders.get(0);
        assertEquals("105", o.goods_id);
        assertEquals("199.00", server.backend.state.orders.get(o.order_sn).pay_amount);
    }
}
