/*
 * Shows coupon categories as swipeable tabs, with a dropdown popup for jumping to a tab and a
 * search entry at the top. On init it binds the views, then posts a request; on success
 * setCategory fills index-aligned title and id lists, and setTabData builds one child page per
 * category into the pager adapter. The TabLayout follows the ViewPager. mCurrentPos is shared by
 * the pager's page listener and the popup: each updates it, and the popup is built from it. isShow
 * makes taps on the tab-flow row open and close the popup in turn.
 */
package com.velnemex.index.coupon;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.user.search.WannooSearchActivity2;
import com.velnemex.index.R;
import com.velnemex.index.coupon.dialog.TabFlowPop;
import com.velnemex.index.info.coupon.InfoIndexCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class CouponFragment extends BaseFragment {

    private TextView mTvSearch;
    private LinearLayout mLnTabFlow;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the page now shown, kept current by both swipes and popup picks.
     */
    private int mCurrentPos;
    /**
     * Rebuilt on every open, so only the latest instance's listeners are live.
     */
    private TabFlowPop mPop;

    //标题
    private List<String> titleList = new ArrayList<>();
    //ID
    private List<Integer> idList = new ArrayList<>();
    //是否显示下拉pop
    private boolean isShow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void init() {
        // initView must come first because setTabData, reached from initData's callback, uses
        // mViewPager.
        initView();
        initData();
    }

    private void initView() {
        mTvSearch = findViewById(R.id.wannoo_index_top_center_text);
        mLnTabFlow = findViewById(R.id.ln_tab_flow);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);

        // Tab titles are taken from the pager adapter's getPageTitle, so tabs follow whatever
        // setTabData installs.
        mTabLayout.setupWithViewPager(mViewPager);

        mLnTabFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPop();
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WannooSearchActivity2.class).putExtra("AC_TYPE","taobao"));
            }
        });
    }

    private void initPop() {
        // isShow is false only after mPop was assigned and shown below, so mPop is non-null here.
        if (!isShow) {
            mPop.dismiss();
            return;
        }
        mPop = new TabFlowPop(getActivity(), titleList, mCurrentPos);
        mPop.setListener(new TabFlowPop.ItTabPop() {
            @Override
            public void setTabPosition(int position) {
                // setCurrentItem also fires onPageSelected, which writes the same value, so both
                // paths agree.
                mCurrentPos = position;
                mViewPager.setCurrentItem(position);
                mPop.dismiss();
            }
        });
        // isShow tracks whether the dropdown is open, so a second tap on the tab-flow row closes
        // it instead of opening another. That second tap dismisses the open instance before any
        // new TabFlowPop is built.
        isShow = false;
        mPop.showAsDropDown(mTabLayout);
        // The listener restores isShow however the popup closes, so the next tap opens a new one.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = true;
            }
        });
    }


    private void initData() {
        ToolsHttp.post(getContext(), "http://shop.example/Api/tbk/index", new HttpCallback<InfoIndexCoupon>() {
            @Override
            public void onSuccess(int code, String msg, InfoIndexCoupon data) {
                // Order matters: setTabData builds pages from the lists that setCategory fills.
                setCategory(data);
                setTabData();
            }
        });
    }

    //viewpager
    private void setTabData() {
        // A fresh adapter on the child fragment manager replaces any earlier one on each
        // successful response.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < titleList.size(); i++) {
            // Each page gets its category id and index; for categories with ids 5 and 9, page 0
            // gets (5, 0) and page 1 gets (9, 1).
            adapter.addFragment(TaobaoDiscountTuijianFragment.newInstance(idList.get(i), i), titleList.get(i));
        }

        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the next popup built with the page now shown.
                mCurrentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setCategory(InfoIndexCoupon data) {
        // Clearing both lists first stops a repeated response from adding duplicate tabs and keeps
        // the two lists the same length.
        idList.clear();
        titleList.clear();
        List<InfoIndexCoupon.CategoryBean> dataList = data.getCategory();
        for (int i = 0; i < dataList.size(); i++) {
            titleList.add(dataList.get(i).getTitle());
            idList.add(dataList.get(i).getId());
        }
    }


    /**
     * Two lists, kept aligned by addFragment, give each page its fragment and title at the same
     * index.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = new ArrayList<Fragment>();
        private List<String> mFragmentTitle = new ArrayList<String>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * All pages are added in setTabData before the adapter is handed to the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitle.add(title);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }
}
