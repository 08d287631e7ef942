package com.velnemex.index.custom;

import android.widget.EditText;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.ToolsSkip;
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

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A custom-made goods (goods type 2): its page and the request form. */
@RunWith(RobolectricTestRunner.class)
public class IndexCustomTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Test
    public void aCustomGoodsIsRequestedWithItsRequiredFields() throws Exception {
        IndexTesting.logIn("13800138000", "123456");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ToolsSkip.toGoodsDetails(from, "106", 2);
        IndexCustomActivity custom = next(from);
        waitUntil(() -> texts(custom.getWindow().getDecorView()).containsAll(List.of("企业年会定制", "一站式年会策划")));

        custom.findViewById(R.id.wannoo_index_custom_btn1).performClick();
        IndexCustomWriteActivity write = next(custom);
        ((EditText) write.findViewById(R.id.wannoo_index_custom_write_name)).setText("赵六");
        ((EditText) write.findViewById(R.id.wannoo_index_custom_write_phone)).setText("13800138000");
        write.findViewById(R.id.wannoo_index_custom_write_btn).performClick();
        assertEquals("类型", String.valueOf(((EditText) write.findViewById(R.id.wannoo_index_custom_write_type)).getError()));

        ((EditText) write.findViewById(R.id.wannoo_index_custom_write_type)).setText("互联网");
        write.findViewById(R.id.wannoo_index_custom_write_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("信息提交成功！"));
        IndexApi.Order o = server.backend.state.part("index", IndexApi.IndexState.class).orders.get(0);
        assertEquals("custom", o.kind);
        assertEquals("106", o.goods_id);
    }
}
