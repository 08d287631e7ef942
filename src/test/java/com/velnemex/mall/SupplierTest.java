package com.velnemex.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.mall.supplier.SupplierExpressActivity;
import com.velnemex.mall.supplier.SupplierOrderActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.velnemex.mall.MallTesting.addAddress;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.mall;
import static com.velnemex.mall.MallTesting.placeOrder;
import static com.velnemex.mall.MallTesting.shippedOrder;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Test
    public void theSellerOfThePointsMallAppSeesItsPaidOrdersToSend() {
        logInBuyer(false);
        addAddress();
        server.backend.markPaid(placeOrder(false, "1002", "512", 2));
        AppTesting.logIn("13900139000", "654321");
        SPUtil.put(SkipData.FLAG, "supplier");
        BaseApplication.APPID = "10000";// jfmall
        SupplierOrderActivity orders = Robolectric.buildActivity(SupplierOrderActivity.class,
                ToolsSkip.getIntentByIdentify("order0")).setup().get();
        ViewGroup tabs = orders.findViewById(R.id.tablayout);
        waitUntil(() -> texts(tabs).get(0).equals("待发货 1"));
        RecyclerView list = orders.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list).contains("张三  13700137000"));
        assertTrue(texts(list).containsAll(Arrays.asList("北京市北京市东城区东四大街 1 号", "共计2件商品  合计:")));
        assertEquals(Arrays.asList("待发货 1", "发货中", "已完成", "售后"), texts(tabs));
    }

    @Test
    public void theSellerSeesTheTraceOfAnOrderItSent() {
        logInBuyer(false);
        addAddress();
        String orderId = mall(server.backend).order(shippedOrder(server.backend, false, "1002", "512")).order_id;
        AppTesting.logIn("13900139000", "654321");
        SupplierExpressActivity express = Robolectric.buildActivity(SupplierExpressActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
        waitUntil(() -> "顺丰速运".equals(((TextView) express.findViewById(R.id.tv_express_company)).getText().toString()));
        assertEquals("张三", ((TextView) express.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void refreshingAnEmptyTabEndsTheRefresh() {
        AppTesting.logIn("13900139000", "654321");
        SPUtil.put(SkipData.FLAG, "supplier");
        BaseApplication.APPID = "10000";// jfmall
        SupplierOrderActivity orders = Robolectric.buildActivity(SupplierOrderActivity.class,
                ToolsSkip.getIntentByIdentify("order0")).setup().get();
        XRecyclerView list = orders.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        list.refresh();
        assertTrue(texts(list).contains("正在刷新..."));
        waitUntil(() -> !texts(list).contains("正在刷新..."));
    }
}
