/*
 * Shows one coupon product's detail page for the id passed in the goodsId extra. onCreate reads
 * the id, binds views, registers a one-shot layout listener that records the title bar's height
 * before attaching the scroll listener, and starts the detail request. On success the result is
 * kept in mData and setViewData fills the banner, the text fields and the description web view.
 * The two buy views read the coupon URL from mData, so they do nothing until the request has
 * returned. Scrolling changes the title bar's background and back icon in three bands measured
 * against its height.
 */
package com.velnemex.index.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.coupon.view.ObservableScrollView;
import com.velnemex.index.info.coupon.InfoGoodsDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券商品详情
 */

public class TaobaoDiscountGoodsDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    private ObservableScrollView mScrollView;
    private LinearLayout mLayoutTitle;
    private ImageView mImgBack;
    private WBanner mWBanner;
    private TextView mTvGoodsTitle, mTvGoodsPrice, mTvCouponPrice, mTvGoodsSales,
                     mTvCouponAmount, mTvTime, mTvShopName;
    private WebViewWannoo mWannooWeb;

    private List<String> mBannerImageList = new ArrayList<>();
    private List<String> mBannerTitleList = new ArrayList<>();
    /**
     * Title bar height, 0 until the first layout pass. It is the threshold between the middle and
     * last bands in onScrollChanged.
     */
    private int mLayoutTitleHeight;
    //跳转传过来的Id
    private String mGoodsId;

    /**
     * Null until the detail request succeeds. The buy click handlers check it before use.
     */
    private InfoGoodsDetail mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_discount_goods_detail);
        // Used both as the request id and as the id forwarded to the share screen.
        mGoodsId = getIntent().getStringExtra("goodsId");
        initView();
        setScrollListener();
        initData();
    }

    private void initView() {
        mScrollView = (ObservableScrollView) findViewById(R.id.nestedScrollView);
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mWBanner = (WBanner) findViewById(R.id.banner_goods);
        mTvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        mTvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        mTvGoodsSales = (TextView) findViewById(R.id.tv_goods_sales);
        mTvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mWannooWeb = (WebViewWannoo) findViewById(R.id.wb_des);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share only needs the id, so it works before the details have loaded.
                startActivity(new Intent(TaobaoDiscountGoodsDetailActivity.this, TaobaoShareMakeMoneyActivity.class).putExtra("goodsId",mGoodsId));
            }
        });

        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 详情数据尚未加载
                if (mData == null) {
                    return;
                }
                Intent intent = new Intent(TaobaoDiscountGoodsDetailActivity.this,ZkOpenAliMallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                L.e("AsynEvent"+mData.getCoupon_url());
                // The coupon URL from the loaded details is the only data the next screen gets.
                intent.putExtra("url",mData.getCoupon_url());
                startActivity(intent);
            }
        });

        // Second buy entry, with the same guard and behaviour as tv_buy.
        findViewById(R.id.ln_buy_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 详情数据尚未加载
                if (mData == null) {
                    return;
                }
                Intent intent = new Intent(TaobaoDiscountGoodsDetailActivity.this,ZkOpenAliMallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                L.e("AsynEvent"+mData.getCoupon_url());
                intent.putExtra("url",mData.getCoupon_url());
                startActivity(intent);
            }
        });
    }

    /**
     * getHeight()会出现为0的情况，故添加监听器
     */
    private void setScrollListener() {
        ViewTreeObserver vto = mLayoutTitle.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = mLayoutTitle.getViewTreeObserver();
                // Removing the listener makes it run once, so later layout passes do not recompute
                // the height.
                obs.removeGlobalOnLayoutListener(this);
                mLayoutTitleHeight = mLayoutTitle.getHeight();

                // The scroll listener is attached only after the height is known, so the band
                // checks never compare against 0.
                mScrollView.setScrollViewListener(TaobaoDiscountGoodsDetailActivity.this);
            }
        });
    }


    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", mGoodsId);
        ToolsHttp.post(this, "http://shop.example/Api//tbk/gdetail", map, new HttpCallback<InfoGoodsDetail>() {
            @Override
            public void onSuccess(int code, String msg, InfoGoodsDetail data) {
                mData = data;
                setViewData(data);
            }
        });
    }

    private void setViewData(InfoGoodsDetail data) {
        List<String> list = data.getImages();
        // Each image gets its own index as its banner title, "0", "1" and so on. Both lists are
        // appended to without clearing.
        for (int i = 0; i < list.size(); i++) {
            mBannerImageList.add(list.get(i));
            mBannerTitleList.add("" + i);
        }
        mWBanner.setImagesAndStart(mBannerImageList);
        mWBanner.setBannerTitles(mBannerTitleList);

        mTvGoodsTitle.setText(data.getTitle());
        mTvCouponPrice.setText(data.getFinal_price());
        mTvGoodsPrice.setText("¥" + data.getOld_price());
        mTvGoodsSales.setText("销量:" + data.getVolume());
        String str = data.getCoupon_value();
        // Drops the last three characters of the coupon value, so "20.00" becomes "20" before the
        // suffix is added. A value shorter than three characters makes substring throw
        // StringIndexOutOfBoundsException.
        mTvCouponAmount.setText(str.substring(0, str.length() - 3)+"元优惠券");
        mTvTime.setText("使用时间" + data.getCoupon_start_time() + "-" + data.getCoupon_end_time());
        mTvShopName.setText(data.getShop_title());

        // The content field is loaded as a URL, not as inline HTML.
        mWannooWeb.loadUrl(data.getContent());
        mWannooWeb.setOnWebListener(new WebViewWannooAbstract() {
            @Override
            public void onPageFinished(final WebViewWannoo view) {
                super.onPageFinished(view);
                // After a 500 ms delay the view is measured with an unspecified spec (0, 0). Its
                // full content height then becomes the layout height, so the web view is not
                // clipped inside the scroll view.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.measure(0, 0);
                        int height = view.getMeasuredHeight();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWannooWeb
                                .getLayoutParams();
                        params.height = height;
                        mWannooWeb.setLayoutParams(params);
                    }
                }, 500);
            }
        });
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three bands by vertical offset. For a 120 px title bar: y = 0 gives the transparent
        // colour, y = 60 gives the semi-transparent colour, and y = 121 gives the solid colour
        // with the other back icon.
        if (y <= 0) {   //未滚动
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_tran));
            mImgBack.setImageResource(R.drawable.back2);
        } else if (y > 0 && y <= mLayoutTitleHeight) {   //滚动到header隐藏
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_white_tran2));
            mImgBack.setImageResource(R.drawable.back2);
        } else {
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_white));
            mImgBack.setImageResource(R.drawable.mall_goods_back);
        }
    }



}
