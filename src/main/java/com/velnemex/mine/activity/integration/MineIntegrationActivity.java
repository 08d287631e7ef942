/*
 * Shows the user's points summary above two tabbed history lists. initView binds the header views,
 * picks cash-coupon or points wording from AppName, and wires a TabLayout to a ViewPager whose
 * pages are MineIntegrationFragment instances. initData then posts once and fills the current and
 * cumulative totals from the InfoIntegra response. Each tab fragment loads and pages its own list
 * separately from this summary request.
 */
package com.velnemex.mine.activity.integration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoIntegra;

public class MineIntegrationActivity extends BaseActivity
{
    private TextView mTvSurplusJf;
    private TextView mTvTotalJf;
    private TextView mTvTitle;
    private TextView mTvSurplusJfTag;

    /**
     * The length of this array sets the number of pages, and the title at index i labels the
     * fragment created with type i + 1.
     */
    private String[] titleList = {"收入明细", "支出明细"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration);

        // initView must run first because the request callback writes into the TextViews that it
        // looks up.
        initView();
        initData();
    }

    private void initData()
    {
        ToolsHttpMap httpMap = new ToolsHttpMap();
        // Only the surplus and total fields of this response are read here, while the list
        // contents are left to the tab fragments.
        httpMap.put("type", 1);
        ToolsHttp.post(this, "http://oem.shop.example/Api/jf/index", httpMap, new HttpCallback<InfoIntegra>() {
            @Override
            public void onSuccess(int state_code, String info, InfoIntegra infoIntegra)
            {
                // TextUtils.isEmpty treats both null and an empty string as empty, so a missing
                // value shows as 0 instead of a blank label.
                mTvSurplusJf.setText(TextUtils.isEmpty(infoIntegra.getSurplus_jf()) ? "0" : infoIntegra.getSurplus_jf());
                // This repeats the app check from initView so that the total's prefix matches the
                // title wording.
                if (AppName.isTCYP() || AppName.isWyc()){
                    mTvTotalJf.setText("累计现金券:" + (TextUtils.isEmpty(infoIntegra.getTotal_jf()) ? "0" : infoIntegra.getTotal_jf()));
                }else {
                    mTvTotalJf.setText("累计积分:" + (TextUtils.isEmpty(infoIntegra.getTotal_jf()) ? "0" : infoIntegra.getTotal_jf()));
                }
            }
        });
    }

    private void initView()
    {
        mTvSurplusJf = findViewById(R.id.tv_surplus_jf);
        mTvTotalJf = findViewById(R.id.tv_total_jf);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSurplusJfTag = findViewById(R.id.tv_surplus_jf_tag);
        // These apps label points as cash coupons
        if (AppName.isTCYP() || AppName.isWyc()) {
            mTvTitle.setText("我的现金券");
            mTvSurplusJfTag.setText("当前现金券");
        } else {
            mTvTitle.setText("我的积分");
            mTvSurplusJfTag.setText("当前积分");
        }

        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position)
            {
                // Positions are zero-based, so the first tab requests type 1 and the second tab
                // requests type 2.
                return MineIntegrationFragment.newInstance(position + 1);
            }

            @Override
            public int getCount()
            {
                return titleList.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position)
            {
                return titleList[position];
            }
        });
    }
}
