/*
 * Shows a swipeable guide of full-screen images and then leads to the main activity. It picks one
 * of three image sets by app variant. initView chooses the array, builds one ImageView per entry,
 * adds an indicator built with the same count, and wires a ViewPager. The pager's scroll callback
 * moves the indicator, and its selection callback swaps the indicator for the enter button on the
 * last page. The listener and adapter share imgViews, imgIds_l and len, which are all set before
 * the adapter is attached. The button, a tap on the last image and the back key each start
 * WannooMainActivity.
 */
package com.velnemex.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.jyb.R;

import java.util.ArrayList;

public class WannooSecondActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Default set of three images, used when neither variant check matches.
     */
    private int[] imgIds = new int[]{
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4};

    private int[] imgIds_bkd = new int[]{
            R.drawable.guide0_bkd,
            R.drawable.guide1_bkd,
            R.drawable.guide3_bkd};

    /**
     * The JFmall set has four images, so its page count and last index differ from the other sets.
     */
    private int[] imgIds_jf = new int[]{
            R.drawable.guide0_jf,
            R.drawable.guide1_jf,
            R.drawable.guide2_jf,
            R.drawable.guide3_jf};

    private ArrayList<View> imgViews;

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.wannoo_activity_second);
        initView();
    }

    private void initView() {
        View _btn = findViewById(R.id.guide_btn);
        RelativeLayout _indicator = (RelativeLayout) findViewById(R.id.guide_indicator);

        _btn.setOnClickListener(this);

        // 初始化图像
        imgViews = new ArrayList<>();
        // len is final so the anonymous listener and adapter can capture it. It always equals
        // imgIds_l.length, so getCount and the last-page checks agree; for JFmall that is 4, with
        // the last index 3.
        final int len;

        // JFmall is checked first, so it wins if both variant checks return true.
        if (AppName.isJFmall()) {
            len = imgIds_jf.length;
            imgIds_l = imgIds_jf;
        } else if (AppName.isBkd()) {
            len = imgIds_bkd.length;
            imgIds_l = imgIds_bkd;
        } else {
            len = imgIds.length;
            imgIds_l = imgIds;
        }

        // Views are made once and reused: instantiateItem adds the stored view and destroyItem
        // removes that same view, so each position maps to one fixed ImageView.
        for (int i = 0; i < len; i++) {
            ImageView _iv = new ImageView(context);
            _iv.setImageResource(imgIds_l[i]);
            _iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgViews.add(_iv);
        }

        // 初始化指示器
        final GudieIndicator mInd = new GudieIndicator(context, len);
        _indicator.addView(mInd,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // JFmall 隐藏指示器
        if (AppName.isJFmall()) _indicator.setVisibility(View.GONE);

        // 设置viewpager
        final RelativeLayout indicator = _indicator;
        final View btn = _btn;
        ViewPager _pager = (ViewPager) findViewById(R.id.wannoo_second_pager);

        _pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            // The arguments are the left page index and the fraction scrolled toward the next
            // page; halfway from page 1 to page 2 passes (1, 0.5).
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // 根据滑动位置更新指示器
                mInd.update(arg0, arg1);
            }

            @Override
            public void onPageSelected(int arg0) {
                // 非JFmall应用在最后一页显示按钮、隐藏指示器
                if (!AppName.isJFmall()) {
                    // With three images, selecting index 2 hides the indicator and shows the
                    // button, and any earlier index reverses that. ViewPager does not report the
                    // initial page here, so the starting visibility comes from the layout.
                    if (arg0 == len - 1) {
                        indicator.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.GONE);
                    }
                }
            }
        });

        _pager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Pages are keyed by the views themselves, which instantiateItem returns, so an
                // identity comparison suffices.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imgIds_l.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(imgViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                container.addView(imgViews.get(position));

                // 初始化进入按钮
                if (position == len - 1) {
                    // Only the last image gets this listener, and it behaves like the button. It
                    // is set again each time that page is instantiated, replacing the earlier one.
                    imgViews.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WannooMainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                return imgViews.get(position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Main is started before the default back handling, so pressing back still lands on the
        // main screen.
        startActivity(new Intent(context, WannooMainActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(context, WannooMainActivity.class));
        finish();
    }

    /**
     * Holds the array chosen in initView, which getCount reads.
     */
    int[] imgIds_l;

}
