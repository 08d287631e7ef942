/*
 * Hosts the supplier order list as four tabs, each page a SupplierOrderItemFragment for status
 * position + 1. On creation it also posts page 1 for the recorded tab, and when that page has
 * entries it shows their count as a badge on the tab. The tab listener only stores the selected
 * index in mTabPos.
 */
package com.velnemex.mall.supplier;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.mall.R;
import com.velnemex.mall.info.InfoSupplierList;
import com.velnemex.mall.port.MallPort;

public class SupplierOrderActivity extends BaseActivity {
    /**
     * Its length sets the page count, and index i gives both the title and the fragment for status
     * i + 1, so the titles must stay in status order.
     */
    public String[] titleList = {"待发货","发货中","已完成","售后"};

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Stays 0 until a tab is selected, because int fields default to zero, so the request made in
     * onCreate asks for status 1.
     */
    private int mTabPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_order_list_index);

        initView();
        initData();
        initListener();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("status", mTabPos + 1);
        map.put("page",1);
        ToolsHttp.post(this, MallPort.SUPPLIER_ORDER_INDEX, map,
            new HttpCallback<InfoSupplierList>() {
            @Override
            public void onSuccess(int code, String msg, InfoSupplierList info) {
                if (info == null) {
                    return;
                }
                if (info.getList() == null || info.getList().size() == 0) {
                    return;
                }
                // The badge shows the size of the returned first page; for example, 7 entries
                // shows 7 on the recorded tab.
                mTabLayout.showMsg(mTabPos, info.getList().size());
                mTabLayout.setMsgMargin(mTabPos, 18, 13);
            }
        });
    }

    private void initView() {
        setTitleText("订单");
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // FragmentPagerAdapter calls getItem only when the fragment for a page is not already in
        // the fragment manager, so each tab's fragment is normally created once.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SupplierOrderItemFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return titleList.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList[position];
            }
        });

        // Called after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabPos = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initListener() {

    }
}
