/*
 * Shows a goods list under a header made of a banner, a row of icon items, an auto-scrolling text
 * line and a second banner, and loads them from two endpoints. At position 0 the header comes from
 * the index request, and the goods request sends type "1". At any other position the header is
 * taken from the goods response each time a refresh succeeds. Goods pages build up in mGoodsList:
 * a refresh replaces the list and a load-more appends to it. The pull listener and the error
 * callback keep the page counter in step. Each header setter hides its view when its list is empty
 * and rebuilds the content from scratch.
 */
package com.velnemex.index.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.adapter.coupon.AdapterTaobaoDiscount;
import com.velnemex.index.coupon.view.AutoScrollTextView;
import com.velnemex.index.info.coupon.ActivitiesBean;
import com.velnemex.index.info.coupon.BannersBean;
import com.velnemex.index.info.coupon.CsmallBean;
import com.velnemex.index.info.coupon.InfoIndexCoupon;
import com.velnemex.index.info.coupon.InfoIndexGoodsList;
import com.velnemex.index.info.coupon.TtiaoBean;

import java.util.ArrayList;
import java.util.List;

public class TaobaoDiscountTuijianFragment extends BaseFragment {
    private XRecyclerView mRecyclerView;
    private WBanner mBanner;
    private WBanner mActivitiesBanner;
    private LinearLayout mNavParent;

    /**
     * Image URLs and titles for the top banner, kept index-aligned. Both are cleared and refilled
     * on every setBannerData call.
     */
    private List<String> mBannerImageList = new ArrayList<>();
    private List<String> mBannerTitleList = new ArrayList<>();

    /**
     * Same pairing for the activities banner. The titles here are filled from each bean's link
     * URL.
     */
    private List<String> mAcBannerImageList = new ArrayList<>();
    private List<String> mAcBannerTitleList = new ArrayList<>();

    private List<InfoIndexGoodsList.GlistBean> mGoodsList = new ArrayList<>();
    private LinearLayout mLnTop;
    private AutoScrollTextView mAutoScrollTextView;
    /**
     * Text lines handed to the auto-scrolling view, rebuilt on every setTopData call.
     */
    private List<String> topTitleList = new ArrayList<>();
    /**
     * Sent as the "cate" parameter of every goods request.
     */
    private int mCatid;
    /**
     * Chooses where the header comes from. At 0 it comes from the index endpoint; any other value
     * takes it from a refreshed goods response.
     */
    private int mPosition;

    private AdapterTaobaoDiscount mAdapterTaobaoDiscount;

    /**
     * Last requested goods page. It starts at 1, is reset to 1 on pull-to-refresh, and is stepped
     * back when a load-more fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tobao_discount_tuijian;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // getArguments() is null unless arguments were set, as newInstance does, so the fragment
        // has to be built through it.
        mCatid = arguments.getInt("catid", 0);
        mPosition = arguments.getInt("position", 0);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the header and page 1, and resets the counter so the next load-more asks
                // for page 2.
                TaobaoDiscountTuijianFragment.this.initData();
                page = 1;
                initGoodsData(page, "refresh");
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed load rolls it back so the same page is
                // asked for again.
                page++;
                initGoodsData(page, "load");
            }
        });

    }

    /**
     * Packs moduleType as "catid" and position as "position", which are the two keys init reads
     * back.
     */
    public static TaobaoDiscountTuijianFragment newInstance(int moduleType, int position) {
        TaobaoDiscountTuijianFragment fragment = new TaobaoDiscountTuijianFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("catid", moduleType);
        bundle.putInt("position", position);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests the header data and then page 1 of the goods. The two posts run independently, so
     * their callbacks can arrive in either order.
     */
    private void initData() {
        ToolsHttp.post(context,
                "http://1688.9580buy.com/Api/tbk/index",
                new HttpCallback<InfoIndexCoupon>(){
                    @Override
                    public void onSuccess(int i, String s, InfoIndexCoupon infoIndexCoupon) {
                        // At other positions the index response is ignored, and the header is
                        // filled from the goods response instead.
                        if (mPosition == 0) {
                            // 获取轮播图片数据
                            setBannerData(infoIndexCoupon.getBanners());

                            // 获取金刚区数据
                            setCsmallData(infoIndexCoupon.getCsmall());

                            // 获取头条数据
                            setTopData(infoIndexCoupon.getTtiao());

                            // 获取活动数据
                            setActivitiesData(infoIndexCoupon.getActivities());
                        }
                    }

                    @Override
                    public void onError(int i, String s, Throwable throwable) {
                        ToolsToast.showToast(s);
                    }
                });
        // First load always starts at page 1 as a refresh, whatever the current value of page.
        initGoodsData(1, "refresh");
    }

    /**
     * Fetches one goods page. A type of "refresh" replaces the list, and any other type appends to
     * it. A failed request stops the refresh or load-more indicator.
     */
    private void initGoodsData(final int p, final String type) {
        ToolsHttpMap map = new ToolsHttpMap();
        // Position 0 sends type "1", and other positions send an empty string. Field, sort,
        // keyword and actid are always empty here.
        if (mPosition == 0) {
            map.put("type", "1");
        } else {
            map.put("type", "");
        }
        map.put("page", p);
        map.put("field", "");
        map.put("sort", "");
        map.put("keyword", "");
        map.put("actid", "");
        map.put("cate", mCatid);
        ToolsHttp.post(context, "http://1688.9580buy.com/Api/tbk/more", map, new HttpCallback<InfoIndexGoodsList>(){
            @Override
            public void onSuccess(int i, String s, InfoIndexGoodsList infoIndexGoodsList) {
                List<InfoIndexGoodsList.GlistBean> goodsList = infoIndexGoodsList.getGlist();

                // A refresh also redraws the header at non-zero positions, because the goods
                // response carries the header lists there.
                if (TextUtils.equals("refresh", type)) {// 刷新
                    if (mPosition != 0) {
                        // 获取轮播图片数据
                        setBannerData(infoIndexGoodsList.getBanners());

                        // 获取金刚区数据
                        setCsmallData(infoIndexGoodsList.getCsmall());

                        // 获取头条数据
                        setTopData(infoIndexGoodsList.getTtiao());

                        // 获取活动数据
                        setActivitiesData(infoIndexGoodsList.getActivities());
                    }

                    // The list is cleared before the new page is added, so a refresh never keeps
                    // rows from an earlier page. The adapter is handed the same list instance each
                    // time.
                    mGoodsList.clear();
                    mGoodsList.addAll(goodsList);
                    mAdapterTaobaoDiscount.setData(mGoodsList);
                    mRecyclerView.refreshComplete();
                } else {
                    mGoodsList.addAll(goodsList);
                    mAdapterTaobaoDiscount.setData(mGoodsList);
                    mRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(int i, String s, Throwable throwable) {
                super.onError(i, s, throwable);
                if (TextUtils.equals("refresh", type)) {
                    mRecyclerView.refreshComplete();
                } else {
                    // The counter is rolled back only when no later load has moved it. Example:
                    // page is 3 and the load of p = 3 fails, so page becomes 2 and the next
                    // load-more asks for 3 again. If page had already reached 4, it is left alone.
                    if (page == p) {
                        page = p - 1;
                    }
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //刷新样式
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");

        //商品列表
        mAdapterTaobaoDiscount = new AdapterTaobaoDiscount(getActivity());
        //head
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.taobao_tuijian_head, (ViewGroup) mRecyclerView.getParent(), false);
        // The header is inflated against the list's parent without being attached, so its layout
        // params resolve but XRecyclerView alone places it.
        mBanner = headView.findViewById(R.id.banner);
        mActivitiesBanner = headView.findViewById(R.id.activities_banner);
        mNavParent = headView.findViewById(R.id.lin_nav_parent);
        mLnTop = headView.findViewById(R.id.ln_top);
        mAutoScrollTextView = headView.findViewById(R.id.auto_scroll_tv);
        //添加轮播图头部
        mRecyclerView.addHeaderView(headView);
        // The header is registered before the adapter is set, so it appears above the first goods
        // row.
        mRecyclerView.setAdapter(mAdapterTaobaoDiscount);
    }

    public void setBannerData(List<BannersBean> banners) {
        // An empty list only hides the banner. The lists are still cleared and the banner is
        // restarted with no images.
        if (banners.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
        }
        mBannerImageList.clear();
        mBannerTitleList.clear();
        for (int i = 0; i < banners.size(); i++) {
            mBannerImageList.add(banners.get(i).getImgUrl());
            mBannerTitleList.add(banners.get(i).getLinkType());
        }
        mBanner.setBannerTitles(mBannerTitleList);
        mBanner.setImagesAndStart(mBannerImageList);
    }

    public void setCsmallData(List<CsmallBean> csmalls) {
        if (csmalls.size() == 0) {
            mNavParent.setVisibility(View.GONE);
        } else {
            mNavParent.setVisibility(View.VISIBLE);
        }
        // Old items are removed first, so repeated refreshes replace the icon row instead of
        // growing it.
        mNavParent.removeAllViews();
        //金刚区类型
        for (int i = 0; i < csmalls.size(); i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.nav_item, null);
            TextView name = item.findViewById(R.id.tv_nav_name);
            ImageView navImage = item.findViewById(R.id.img_nav);
            name.setText(csmalls.get(i).getTitle());

            ToolsImage.loader(getActivity(),csmalls.get(i).getImgUrl(),navImage);
            // The title is copied into a final local so each click listener keeps the title of its
            // own item.
            final String title = csmalls.get(i).getTitle();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search list with this title under "SEARCH_KER", the key
                    // TaobaoSearchListActivity reads as its keyword.
                    startActivity(new Intent(getActivity(), TaobaoSearchListActivity.class).putExtra("SEARCH_KER",title));
                }
            });
            mNavParent.addView(item);
        }
    }

    private void setTopData(List<TtiaoBean> ttiao) {
        if (ttiao.size() == 0) {
            mLnTop.setVisibility(View.GONE);
        } else {
            mLnTop.setVisibility(View.VISIBLE);
        }

        topTitleList.clear();
        for (int i = 0; i < ttiao.size(); i++) {
            topTitleList.add(ttiao.get(i).getTitle());
        }

        // The view gets the rebuilt list and is started again after each update.
        mAutoScrollTextView.setTextList(topTitleList);
        mAutoScrollTextView.startAutoScroll();
    }

    private void setActivitiesData(List<ActivitiesBean> activities) {
        if (activities.size() == 0) {
            mActivitiesBanner.setVisibility(View.GONE);
        } else {
            mActivitiesBanner.setVisibility(View.VISIBLE);
        }
        // The image and title lists are filled in the same loop, so index i in both refers to the
        // same activity.
        mAcBannerImageList.clear();
        mAcBannerTitleList.clear();
        for (int i = 0; i < activities.size(); i++) {
            mAcBannerImageList.add(activities.get(i).getImgUrl());
            mAcBannerTitleList.add(activities.get(i).getLinkUrl());
        }
        mActivitiesBanner.setBannerTitles(mAcBannerTitleList);
        mActivitiesBanner.setImagesAndStart(mAcBannerImageList);
    }
}
