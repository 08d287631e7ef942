package com.velnemex.index.travel;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.velnemex.base.BaseApplication;
import com.velnemex.index.IndexTesting;
import com.velnemex.index.R;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.IndexApi;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The travel project page of the app that shows it (lenn) and its booking form. */
@RunWith(RobolectricTestRunner.class)
public class IndexTravelTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();
    @Before
    public void lenn() {
        BaseApplication.APPID = "10027";
    }

    private IndexTravelWriteActivity openBooking() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        Intent route = new Intent(BaseApplication.getAppContext(), IndexTravelDetailsActivity.class).putExtra("wannooData", "1");
        IndexTravelDetailsActivity details = Robolectric.buildActivity(IndexTravelDetailsActivity.class, route).setup().get();
        waitUntil(() -> texts(details.getWindow().getDecorView()).containsAll(List.of("三亚五日游", "1024", "亲子", "海岛", "阳光沙滩")));
        details.findViewById(R.id.wannoo_index_custom_btn1).performClick();
        IndexTravelWriteActivity write = next(details);
        assertTrue(texts(write.getWindow().getDecorView()).contains("三亚五日游"));
        return write;
    }

    private static void fill(IndexTravelWriteActivity write, String name, String phone) {
        ((EditText) write.findViewById(R.id.wannoo_index_custom_write_name)).setText(name);
        ((EditText) write.findViewById(R.id.wannoo_index_custom_write_phone)).setText(phone);
        write.findViewById(R.id.wannoo_index_custom_write_btn).performClick();
    }

    @Test
    public void projectDetailsShowAndABookingIsTaken() throws Exception {
        IndexTravelWriteActivity write = openBooking();
        fill(write, "张三", "13800138000");
        AlertDialog done = dialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("信息提交成功！"));
        IndexApi.Order booked = server.backend.state.part("index", IndexApi.IndexState.class).orders.get(0);
        assertEquals("travel", booked.kind);
        assertEquals("1", booked.goods_id);
        assertEquals("张三", booked.name);
    }

    @Test
    public void bookingNeedsANameAndARealPhone() throws Exception {
        IndexTravelWriteActivity write = openBooking();
        fill(write, "", "13800138000");
        assertEquals("姓名", String.valueOf(((EditText) write.findViewById(R.id.wannoo_index_custom_write_name)).getError()));

        fill(write, "张三", "12345");
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("请输入正确的手机号"));
        assertTrue(server.backend.state.part("index", IndexApi.IndexState.class).orders.isEmpty());
    }
}
