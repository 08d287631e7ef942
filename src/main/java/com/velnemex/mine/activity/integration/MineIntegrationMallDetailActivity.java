/*
 * Shows the points history as two tabs, income and expense, each a fragment from
 * MineIntegrationMallFragment.newInstance. The tab layout is linked to the pager before the
 * adapter is set.
 */
package com.velnemex.mine.activity.integration;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velnemex.base.BaseActivity;
import com.velnemex.mine.R;

public class MineIntegrationMallDetailActivity extends BaseActivity {
    private TabLayout mTablayout;
    private String[] titleList = new String[]{"收入明细","支出明细"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integration_mall_detail);
        initView();
    }

    private void initView() {
        setTitleText("积分明细");

        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        mTablayout.setupWithViewPager(viewpager);

        viewpager.setAdapter(new FragmentPagerAdapter( getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Tab positions 0 and 1 become types 1 (income) and 2 (expense).
                return MineIntegrationMallFragment.newInstance(position+1);
            }

            @Override
            public int getCount() {
                // titleList sets both the page count and the tab titles, so the two must change
                // together.
                return titleList.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList[position];
            }
        });

        // setIndicator is posted on the main thread 100 ms later, so it runs after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTablayout);
            }
        },100);
    }
}
