/*
 * Shows a goods detail page for the id passed in "wannooData". onCreate binds the views in
 * initView, and then initData posts the id and fills the banner, text fields and web view from the
 * returned goods. That goods object is kept in a field which the share and buy handlers read, so
 * they do nothing until a response has arrived. Buying opens IndexDaxuecDetailsWriteActivity, and
 * a success result from it is passed on as this activity's own result. Pull-to-refresh repeats the
 * same request.
 */
package com.velnemex.index.daxuec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.index.R;
import com.velnemex.index.custom.CustomScrollView;
import com.velnemex.index.info.daxuec.InfoDaxuecDetails;
import com.velnemex.index.info.daxuec.InfoDaxuecDetailsOut;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class IndexDaxuecDetailsActivity extends BaseActivity {

    private TextView mTextTitle, mTextMoneyOld, mTextMoney, mTextSales, mTextAppraise;
    private Banner mBanner;
    private WebViewWannoo mWeb;
    private String customId;
    /**
     * Null until the first successful detail response; the share and buy handlers check it before
     * use.
     */
    private InfoDaxuecDetails goods;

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
        setContentView(R.layout.wannoo_activity_index_daxuec_details);

        // Must run before initData, because the response callback writes into the view fields
        // bound here.
        initView();

        customId = getIntent().getStringExtra("wannooData");
        // A missing or empty id ends the screen before any request is sent.
        if (TextUtils.isEmpty(customId)) {
            showDataErrorMustFinish();
            return;
        }

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("gid", customId);

        ToolsHttp.post(context, "https://oem.mall.example/Api/goods/detail", map, new HttpCallback<InfoDaxuecDetailsOut>() {
            @Override
            public void onSuccess(int code, String msg, InfoDaxuecDetailsOut data) {
                goods = data.getGoods();
                // A response without goods ends the screen instead of leaving empty fields.
                if (goods == null) {
                    showDataErrorMustFinish();
                    return;
                }
                List<String> images = goods.getDbgd_images();
                // The image list is used directly, so it must be non-null; an empty list hides the
                // banner and stops its auto play.
                if (images.isEmpty()) {
                    mBanner.setVisibility(View.GONE);
                    mBanner.stopAutoPlay();
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setImages(images);
                    mBanner.start();
                }
                mTextTitle.setText(goods.getDbgd_name());
                // For example, an old price of 3000 renders as "总价：¥3000元/年".
                mTextMoneyOld.setText("总价：¥" + goods.getDbgd_old_price() + "元/年");
                mTextMoney.setText("¥" + goods.getDbgd_price());
                mTextSales.setText("销量：" + goods.getSold_num());
                mTextAppraise.setText(goods.getComment_num());
                // The content field is loaded as a URL, not as inline HTML.
                mWeb.loadUrl(goods.getDbgd_content());
            }
        });
    }

    private void initView() {
        setTitleText("详情");

        final ImageView mShare = (ImageView) findViewById(R.id.wannoo_title_right_image);
        mShare.setImageResource(R.drawable.wannoo_ic_share_black);
        mShare.setVisibility(View.VISIBLE);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response there is nothing to share, so the tap is ignored.
                if (goods == null) {
                    return;
                }
                WannooShareExtra extra = new WannooShareExtra();
                extra.setShareUrl(goods.getShare_url());
                extra.setShareTitle(goods.getDbgd_name());
                extra.setShareDesc(goods.getDbgd_des());
                extra.setShareThumbImage(goods.getDbgd_tbimage());
                WannooShareHelper.toShare(context, extra);
            }
        });

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_index_daxuec_details_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is cleared right after initData returns, without waiting for the
                // callback.
                mSwipe.setRefreshing(false);
            }
        });

        final CustomScrollView mScroll = (CustomScrollView) findViewById(R.id.wannoo_index_daxuec_details_scroll);

        mBanner = (Banner) findViewById(R.id.wannoo_index_daxuec_details_banner);
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(2);
        // Each path is cast to String, matching the List<String> given to setImages.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        mTextTitle = (TextView) findViewById(R.id.wannoo_index_daxuec_details_title);
        mTextMoneyOld = (TextView) findViewById(R.id.wannoo_index_daxuec_details_money_old);
        mTextMoney = (TextView) findViewById(R.id.wannoo_index_daxuec_details_money);
        mTextSales = (TextView) findViewById(R.id.wannoo_index_daxuec_details_sales);
        mTextAppraise = (TextView) findViewById(R.id.wannoo_index_daxuec_details_appraise);

        findViewById(R.id.wannoo_index_daxuec_details_appraise_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The comment screen is named by a class string, and it receives the same goods id
                // under "wannooData".
                intent.setClassName(context, "com.velnemex.mall.UI.CommentActivity");
                intent.putExtra("wannooData", customId);
                startActivity(intent);
            }
        });

        mWeb = (WebViewWannoo) findViewById(R.id.wannoo_index_daxuec_details_web);
        mWeb.setProgressVisibility(View.GONE);
        mWeb.setOnWebListener(new WebViewWannooAbstract() {
            @Override
            public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
                ToolsSkip.toActivityByUrl(context, url);
                return true;
            }

            @Override
            public void onPageFinished(final WebViewWannoo view) {
                super.onPageFinished(view);
                // One second after the page finishes, the scroll view is moved back to the top.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScroll.scrollTo(0, 0);
                    }
                }, 1000);
            }
        });

        //立即购买购买
        findViewById(R.id.wannoo_index_daxuec_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods == null) {
                    return;
                }
                ExtraDaxuecDetails extra = new ExtraDaxuecDetails();
                extra.setGoodsId(goods.getDbgd_id());
                extra.setTitle(goods.getDbgd_name());
                extra.setMoneyOld(goods.getDbgd_old_price());
                extra.setMoney(goods.getDbgd_price());
                Intent intent = new Intent(context, IndexDaxuecDetailsWriteActivity.class);
                intent.putExtra("wannooData", extra);
                // onActivityResult does not check this request code; it only checks the result
                // code.
                startActivityForResult(intent, 299);
            }
        });

        mScroll.setOnCustomScrollListener(new CustomScrollView.OnCustomScrollListener() {

            // This counter lives in the listener instance and is never reset, so it counts bottom
            // hits for the life of the screen.
            private int scrollBottomCount;

            @Override
            public void onScrollBottom() {

                // Hits 1 through 10 resize the web view; from the 11th hit on, the call returns at
                // once.
                if (++scrollBottomCount > 10) {
                    return;
                }

                setWebHeight(mWeb);
            }
        });
    }

    /**
     * measure(0, 0) passes unspecified specs, so the measured height is the page's full content
     * height, which then becomes the layout height. The layout params are cast to
     * LinearLayout.LayoutParams, so the web view's parent must be a LinearLayout.
     */
    private void setWebHeight(final WebViewWannoo web) {
        web.measure(0, 0);
        int height = web.getMeasuredHeight();//WebView加载的网页总高度

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mWeb.getLayoutParams();
        linearParams.height = height;
        mWeb.setLayoutParams(linearParams);

        Log.e("wannoo", "网页长度__" + height + "___" + ToolsSize.getSize(720));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success from the order screen is passed up, so whoever opened this screen also sees
        // success.
        if (SkipResult.isSuccess(resultCode)) {
            setResult(SkipResult.SUCCESS);
        }
    }
}
