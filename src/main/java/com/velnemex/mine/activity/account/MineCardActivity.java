/*
 * Shows two tabs, credit cards and the withdrawal account, in a ViewPager, with a TabLayout whose
 * labels come from the pager adapter. onCreate fills both fragment fields before initView builds
 * the adapter that returns them. A newly made account fragment is put in pager mode so its loading
 * is held back, and the page listener runs its init the first time its tab is selected.
 */
package com.velnemex.mine.activity.account;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.activity.credit.MineCreditFragment;

/**
 * 我的-银行卡管理
 */
public class MineCardActivity extends BaseActivity {
    /**
     * The tab count comes from this array's length, and getItem maps index 1 to the account
     * fragment and any other index to credit. Adding a title therefore also needs a matching
     * branch in getItem.
     */
    private static final String[] tabName={"信用卡管理","提现账户"};

    private MineCreditFragment creditFragment;

    private MineAccountFragment accountFragment;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_card);
        // After recreation the pager reattaches the fragments it restored, so reuse those instances.
        String pagerTag = "android:switcher:" + R.id.wannoo_mine_card_pager + ":";
        Fragment restoredCredit = getSupportFragmentManager().findFragmentByTag(pagerTag + 0);
        Fragment restoredAccount = getSupportFragmentManager().findFragmentByTag(pagerTag + 1);
        creditFragment = restoredCredit instanceof MineCreditFragment
                ? (MineCreditFragment) restoredCredit : new MineCreditFragment();
        accountFragment = restoredAccount instanceof MineAccountFragment
                ? (MineAccountFragment) restoredAccount : new MineAccountFragment();
        // Holds off a new account fragment's loading until its tab is first selected, so opening
        // this screen only fetches for the credit tab. A restored one loads when its view is made.
        accountFragment.setViewPager(accountFragment != restoredAccount);
        initView();
    }

    private void initView() {
        setTitleText("银行卡管理");

        final ViewPager viewPager = findViewById(R.id.wannoo_mine_card_pager);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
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
                // The same instances are returned on every call, so the fields stay the objects
                // the pager shows.
                if (1 == position) {
                    return accountFragment;
                }
                return   creditFragment;
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first selection of the account tab acts, because the flag is cleared
                // before init runs. With two pages and ViewPager's default offscreen limit of one,
                // the account page's view already exists by then, so init can find its views.
                if (1 == position && accountFragment.isViewPager()) {
                    accountFragment.setViewPager(false);
                    accountFragment.init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before the adapter is set. Selecting tab 1 later is what
        // triggers the deferred load.
        viewPager.setAdapter(adapter);

        TabLayout tab = findViewById(R.id.wannoo_mine_card_tab);
        tab.setTabTextColors(ToolsColor.getColor(context, R.color.wannoo_black_text), ToolsColor.getColor(context, R.color.wannoo_blue_text));
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        tab.setTabMode(TabLayout.MODE_FIXED);
        // The tab labels are taken from getPageTitle, and tapping a tab moves the pager to that
        // page.
        tab.setupWithViewPager(viewPager);
    }
}
