/*
 * Hosts a banner above a two-tab ViewPager whose tab titles come from tabName. The banner gets its
 * images only through the first tab's fragment, which reports a banner list through
 * OnIndex4FragmentListener. That list is kept in mListBanner, and the banner click handler reads
 * it by position. Selecting the second tab calls setPageChange on that tab's fragment. The tab
 * strip is styled by reaching into the TabLayout's first child view.
 */
package com.velnemex.index;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.WBanner;
import com.velnemex.index.adapter.index4.OnIndex4FragmentListener;
import com.velnemex.index.info.jiasudu.InfoIndex4Banner;
import com.velnemex.index.jiasudu.IndexJiasuduFragment;
import com.velnemex.index.jiasudu.IndexJiasuduOrderFragment;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment4 extends BaseFragment {

    /**
     * Page name sent to ToolsUmeng in onResume and onPause, so visits to this screen are timed as
     * one page.
     */
    private final String pageName = "活动首页";

    /**
     * The length of this array sets the page count, and its entries are the tab titles. getItem
     * returns fragment1 for every position other than 0.
     */
    private final String[] tabName = new String[]{"全部活动", "我参与的"};

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index4;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Stays null until the first fragment reports a banner list. It is shared by the banner click
     * handler and the change listener.
     */
    private List<InfoIndex4Banner> mListBanner;

    private void initView() {

        final WBanner mBanner = (WBanner) findViewById(R.id.wannoo_index4_banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A tap that comes before any banner list has been reported is ignored.
                if (mListBanner == null) {
                    return;
                }
                ToolsSkip.toActivityByUrl(context, mListBanner.get(position).getUrl());
            }
        });
        mBanner.setBannerStyle(1);

        // Both fragments are created once here, and getItem hands back these same instances
        // instead of building new ones.
        final IndexJiasuduFragment mFragment0 = new IndexJiasuduFragment();
        final IndexJiasuduOrderFragment fragment1 = new IndexJiasuduOrderFragment();

        mFragment0.setInfoChangeListener(new OnIndex4FragmentListener() {
            @Override
            public void onBannerChange(List<InfoIndex4Banner> listBanner) {
                mListBanner = listBanner;
                // A null or empty list hides the banner and also stops its auto-play.
                if (mListBanner == null || mListBanner.isEmpty()) {
                    mBanner.setVisibility(View.GONE);
                    mBanner.stopAutoPlay();
                } else {
                    mBanner.setVisibility(View.VISIBLE);

                    // Image URLs are collected in the same order as mListBanner, so a slide
                    // position maps back to the same banner entry for its click URL.
                    List<String> list = new ArrayList<>();
                    for (InfoIndex4Banner info : mListBanner) {
                        list.add(info.getImg());
                    }

                    mBanner.setImagesAndStart(list);
                }
            }
        });

        ViewPager mPager = (ViewPager) findViewById(R.id.wannoo_index4_pager);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public CharSequence getPageTitle(int position) {
                return tabName[position];
            }

            @Override
            public int getCount() {
                return tabName.length;
            }

            @Override
            public Fragment getItem(int position) {
                if (0 == position) {
                    return mFragment0;
                }
                return fragment1;
            }
        };
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the second tab is told that it was selected. Selecting position 0 triggers
                // nothing here.
                if (1 == position) {
                    fragment1.setPageChange();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPager.setAdapter(adapter);

        TabLayout tab = (TabLayout) findViewById(R.id.wannoo_index4_tab);
        // With GRAVITY_FILL and MODE_FIXED, the two tabs share the full width equally and do not
        // scroll.
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(mPager);
        // The cast assumes TabLayout's first child is the LinearLayout that holds the tabs. Any
        // exception is swallowed, so the tabs then show without middle dividers.
        try {
            LinearLayout layout = (LinearLayout) tab.getChildAt(0);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            layout.setDividerPadding(ToolsSize.getSize(13f));
            layout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.wannoo_line_vertical_dividers));
        } catch (Exception e) {
        }
    }
}
