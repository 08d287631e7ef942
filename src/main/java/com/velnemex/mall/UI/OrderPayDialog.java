/*
 * Shows a fixed list of three payment methods in an activity window that spans the screen width,
 * fits its content height and sits at the bottom of the screen. onCreate fills payArray through
 * CreateData before CreateView hands that list to Buy9580OrderPayAdapter, so the entries are
 * already present when the adapter is attached.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoPayList;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580OrderPayAdapter;

import java.util.ArrayList;

public class OrderPayDialog extends BaseActivity {

    private RecyclerView payList;
    private ArrayList<InfoPayList> payArray = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to ToolsUmeng, paired with the call in onPause.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_pay);
        Window window = this.getWindow();
        // Setting the size and gravity after setContentView turns the activity window into a
        // bottom panel as wide as the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        CreateData();
        CreateView();
    }

    /**
     * 初始化数据
     */
    private void CreateData() {
        // Each option pairs a label, a code string and an icon; the codes run from 1 to 3 in
        // display order.
        payArray.add(new InfoPayList("微信", "1", R.drawable.buy9580_pay_wepay));
        payArray.add(new InfoPayList("支付宝", "2", R.drawable.buy9580_pay_alipay));
        payArray.add(new InfoPayList("银联", "3", R.drawable.buy9580_pay_union));
    }

    /**
     * 初始化View
     */
    private void CreateView() {
        payList = (RecyclerView) findViewById(R.id.buy9580_pay_list);
        payList.setLayoutManager(new LinearLayoutManager(this));
        Buy9580OrderPayAdapter payAdapter = new Buy9580OrderPayAdapter(R.layout.buy9580_item_pay, payArray);
        payAdapter.openLoadAnimation();
        payList.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
}
