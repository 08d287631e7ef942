/*
 * Shows the merchant upgrade page: it posts to the recharge index and fills in the nickname and
 * price text, a three-column grid of rights, and a ViewPager with one inflated page per content
 * section. Each of those pages holds its own list of subtitles. A row of dot indicators is rebuilt
 * to match the pages, and the page listener marks the selected dot. The open button starts a grade
 * activity by class name. Data reloads on init, in onStart when the stored phone id changed, and
 * in onActivityResult on a success result or user change.
 */
package com.velnemex.earnings;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.earnings.adapter.jfmall.AdapterContentRecy;
import com.velnemex.earnings.adapter.jfmall.AdapterEarningsRecharge;
import com.velnemex.earnings.info.jfmall.InfoEarningsRecharge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EarningsRechargeFragment extends BaseFragment {
    private TextView mTvNickname;
    private TextView mTvAmount;
    private ViewPager mViewpager;
    private LinearLayout mIndicator;
    private FrameLayout mFlOpen;
    private AdapterEarningsRecharge mAdapterEarningsRecharge;
    /**
     * One dot per pager page, rebuilt by initIndicator and indexed by page position in the page
     * listener.
     */
    private ImageView[] mImageViews;

    /**
     * Page views for the pager; cleared and rebuilt on every load, and the adapter keeps its own
     * copy.
     */
    private List<View> mViewPagerList = new ArrayList<>();
    private String userPhoneId;

    /**
     * Holds the last selected page position.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    @Override
    public void onStart() {
        super.onStart();
        L.e("userPhoneIdCH"+userPhoneId);
        L.e("userPhoneIdCH"+ToolsUser.getUserPhone());
        // Same user-change check as the hosting fragment: a new or cleared phone id triggers a
        // reload.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())){
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnings_recharge;
    }

    @Override
    protected void init() {
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(getContext(), "https://shop.example/Api/recharge/index", new HttpCallback<InfoEarningsRecharge>() {
            @Override
            public void onSuccess(int code, String info, InfoEarningsRecharge data) {
                if (data==null){
                    return;
                }
                // When no upgrade is needed, a dialog closes the host on confirm; the texts below
                // are still filled in behind it.
                if (!data.isUpgrade()){
                    ToolsDialog.showHintDialog(getContext(), "您已是VIP商户，不需要再升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
                mTvNickname.setText(data.getNickname() + "，您还不是VIP商户，如有需要请开通");
                mTvAmount.setText("立即开通￥" + data.getAmount());

                // A null rights list leaves the grid's previous data in place.
                if (data.getRights() != null) {
                    mAdapterEarningsRecharge.setData(data.getRights());
                }
                List<InfoEarningsRecharge.ContentBean> content = data.getContent();

                setContentViewpageData(content);
            }

            @Override
            public void onErrorNeedLogin(int code, String message) {
                Tools.Logout();
                userPhoneId = "";
            }
        });
    }

    private void setContentViewpageData(List<InfoEarningsRecharge.ContentBean> content) {
        // Cleared before the null check; null content returns without touching the indicator or
        // the pager adapter.
        mViewPagerList.clear();

        if (content == null)
            return;

        for (int i = 0; i < content.size(); i++) {
            // The pager is passed only as the parent for layout params; attachToRoot is false
            // because the adapter adds the view in instantiateItem.
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.earning_recharge_content_viewpager_item, mViewpager, false);
            TextView tv_content_title = (TextView) inflate.findViewById(R.id.tv_content_title);
            tv_content_title.setText(content.get(i).getTitle());
            RecyclerView contentRecycler = (RecyclerView) inflate.findViewById(R.id.content_recycler);
            contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            AdapterContentRecy AdapterContentRecy = new AdapterContentRecy(getActivity());
            AdapterContentRecy.setData(content.get(i).getSubtitle());
            contentRecycler.setAdapter(AdapterContentRecy);
            mViewPagerList.add(inflate);
        }

        // Dots are built from the finished page list before the adapter, so their count matches,
        // e.g. 3 sections give 3 dots with the first one focused.
        initIndicator();

        // A new adapter on each load; setAdapter starts the pager at page 0, which matches the
        // focused first dot.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(mViewPagerList);
        mViewpager.setAdapter(adapter);
        mViewpager.setOnPageChangeListener(new AdPageChangeListener());
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (LinearLayout) findViewById(R.id.line_indicator);
        mFlOpen = (FrameLayout) findViewById(R.id.fl_open);

        TextView title = (TextView) findViewById(R.id.wannoo_title_text);
        title.setText("开通商户");

        RecyclerView rechargeRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        // Rights are laid out three per row.
        rechargeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapterEarningsRecharge = new AdapterEarningsRecharge(getActivity());
        rechargeRecycler.setAdapter(mAdapterEarningsRecharge);
        mFlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeUpgrade();
            }
        });
    }

    private void rechargeUpgrade() {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.velnemex.mine.activity.grade.MineGrade3Activity");
        startActivity(intent);
    }

    /**
     * 初始化小圆点
     */
    private void initIndicator() {
        System.out.println("initCirclePoint()");
        // With zero or one page the dots are hidden, though they are still rebuilt below.
        if (mViewPagerList.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }

        mIndicator.removeAllViews();
        mImageViews = new ImageView[mViewPagerList.size()];
        // 广告栏小圆点
        for (int i = 0; i < mViewPagerList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // -2 is WRAP_CONTENT for both width and height; each dot gets 10px margins on the left
            // and right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);
            mImageViews[i] = imageView;
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.point_focused);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.point_unfocused);
            }
            mIndicator.addView(mImageViews[i]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("onActivityResult");
        // Reloads when the user changed or when a returning activity reports success; the request
        // code is not checked.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId()) || SkipResult.isSuccess(resultCode)) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    /**
     * Pager adapter over a fixed list of ready-made views, where position indexes the list
     * directly.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList = new ArrayList<>();

        public MyViewPagerAdapter(List<View> mViewList) {
            // Copies the list so that later clearing of mViewPagerList does not change the pages
            // this adapter serves.
            this.mViewList.clear();
            this.mViewList.addAll(mViewList);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but kept in the list, so instantiateItem can
            // add the same view again.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            return mViewList == null? 0 : mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page objects are the views themselves, so an identity check is enough.
            return view == object;
        }

    }
    /**
     * 广告栏页面变化监听器
     */
    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Records the selected position.
            atomicInteger.getAndSet(position);

            // Each pass sets the selected dot and unsets the others, e.g. position 2 of 3 leaves
            // dots 0 and 1 unfocused and dot 2 focused.
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    mImageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
