/*
 * Shows one tab per points level, each backed by an IndexAllHotFragment. onCreate reads the level
 * list from the intent, puts a "全部" entry with id "0" in front, then builds a ViewPager whose
 * adapter takes its page count and tab titles from that list, with the TabLayout tied to the
 * pager.
 */
package com.velnemex.index.jfhot;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.L;
import com.velnemex.index.R;
import com.velnemex.index.info.jifen.JfLevel;

import java.util.ArrayList;
import java.util.List;

public class IndexAllHotActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String mType;
    private List<JfLevel> mJfLevelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_all_hot);
        // The "list" extra must be present and must accept add, because a "全部" entry is inserted
        // at index 0 right after; without the extra the field is null and that insert throws.
        mJfLevelList = (List<JfLevel>) getIntent().getSerializableExtra("list");
        L.e("jfLevelList" + mJfLevelList);
        JfLevel jfLevel = new JfLevel();
        jfLevel.setId("0");
        jfLevel.setTitle("全部");
        mJfLevelList.add(0, jfLevel);
        setTitleText("热门推荐");
        initView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only the position is passed, so the fragment gets 0 for the "全部" tab and 1
                // onward for the intent's levels, not their ids.
                return IndexAllHotFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return mJfLevelList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mJfLevelList.get(position).getTitle();
            }
        });
        // The Handler is created on the main thread here, so setIndicator runs there 100 ms later,
        // after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout);
            }
        }, 100);
    }

}
