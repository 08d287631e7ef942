/*
 * Hosts four order-record tabs in a ViewPager, with one OrderRecordItemFragment per title, and
 * links the TabLayout to the pager. The tab count and titles come from the title array. Each
 * fragment receives only its position in its arguments and turns that index into a status filter
 * itself.
 */
package com.velnemex.earnings.haitun;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velnemex.base.BaseActivity;
import com.velnemex.earnings.R;

public class OrderRecordActivity extends BaseActivity {

    /**
     * Each title's index is the position the fragment maps to a status, so reordering this array
     * changes which filter each tab loads.
     */
    String[] title = {"全部", "待处理", "成功", "失败"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record);
        initView();
    }

    private void initView() {
        setTitleText("订单记录");
        final TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
        final ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OrderRecordItemFragment orderRecordItemFragment = new OrderRecordItemFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                orderRecordItemFragment.setArguments(bundle);
                return orderRecordItemFragment;
            }

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        };
        viewpager.setAdapter(fragmentPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // setIndicator runs 100 ms later through a posted Runnable, not directly after
        // setupWithViewPager.
        tablayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout);// 下划线宽度 适配
            }
        }, 100);

    }
}
