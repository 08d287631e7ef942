/*
 * Gift-exchange screen: a banner carousel above a two-column goods grid, both filled from one POST
 * to the more_new endpoint. onCreate sets the title from the "name" extra, reads the optional
 * "cate" and "activity_id" extras, builds the views, then requests data. The success callback
 * hands the banner list to initGoodMoreBanner and the goods list to the adapter.
 */
package com.velnemex.index.jfhot;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.index.R;
import com.velnemex.index.adapter.indexjf.AdapterIndexMore;
import com.velnemex.info.InfoSearchOut;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class IndexExchangeGiftActivity extends BaseActivity {

    private Banner mGoodMoreBanner;
    private RecyclerView mRecyclerGift;
    private AdapterIndexMore mAdapterIndexMore;
    private String cateId;
    private String mActivity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_exchange_gift);
        String name = getIntent().getStringExtra("name");
        // TextUtils.isEmpty covers both a missing extra and an empty string, so either falls back
        // to the default title.
        if (TextUtils.isEmpty(name)){
            setTitleText("兑好礼");
        }else {
            setTitleText(name);
        }
        cateId = getIntent().getStringExtra("cate");
        mActivity_id = getIntent().getStringExtra("activity_id");
        initView();
        initData();
    }


    private void initView() {
        mGoodMoreBanner = ((Banner) findViewById(R.id.good_more_banner));
        mRecyclerGift = (RecyclerView) findViewById(R.id.recyclerGift);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerGift.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerGift.setHasFixedSize(true);
        // With nested scrolling off, the grid does not dispatch nested scroll events to a
        // scrolling parent.
        mRecyclerGift.setNestedScrollingEnabled(false);
        mAdapterIndexMore = new AdapterIndexMore(this);
        mRecyclerGift.setAdapter(mAdapterIndexMore);
    }

    public void initData() {
        String url = "http://mall.example/api/goods/more_new";
        ToolsHttpMapJf httpMapJf = new ToolsHttpMapJf();
        // Each filter is sent only when non-empty, so a launch with neither extra posts a request
        // without cate or activity_id.
        if (!TextUtils.isEmpty(cateId)) {
            httpMapJf.put("cate", cateId);
        }

        if (!TextUtils.isEmpty(mActivity_id)) {
            httpMapJf.put("activity_id", mActivity_id);
        }

        ToolsHttpJf.post(context, url, httpMapJf, new HttpCallback<InfoSearchOut>() {
            @Override
            public void onSuccess(int statusCode, String msg, InfoSearchOut out) {
                // initView must run before this request, since the callback uses both the banner
                // and the adapter it creates.
                initGoodMoreBanner(mGoodMoreBanner, out.getBanner());
                mAdapterIndexMore.setData(out.getGlist());
            }
        },false);
    }

    /**
     * Sets autoplay every 5000 ms, the image list and a Glide loader that loads each entry into
     * its ImageView, and calls start only after all these settings are applied.
     */
    private void initGoodMoreBanner(Banner banner, ArrayList<String> banners) {
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImages(banners);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        banner.start();
    }
}
