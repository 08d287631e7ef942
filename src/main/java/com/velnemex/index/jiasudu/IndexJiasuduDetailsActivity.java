/*
 * Shows one product's detail page: the product id arrives as a string extra and is posted to the
 * detail endpoint. The returned goods object fills a banner, the title, the old and current price,
 * sales, the comment count and a web view loaded from the content field. The loaded goods is kept
 * in a field that the share and buy buttons read, and both do nothing until a load has succeeded.
 * Buying opens the form activity for a result, and a success from it is passed up as this
 * activity's own result. A scroll listener grows the web view to its measured content height so
 * the outer scroll view holds the whole page.
 */
package com.velnemex.index.jiasudu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.index.R;
import com.velnemex.index.custom.CustomScrollView;
import com.velnemex.index.info.jiasudu.InfoJiasuduDetails;
import com.velnemex.index.info.jiasudu.InfoJiasuduDetailsOut;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class IndexJiasuduDetailsActivity extends BaseActivity {

    /**
     * Null until a detail request succeeds. The click handlers test it, so sharing or buying
     * before the data arrives is ignored, and a pull-to-refresh replaces it with the newer reply.
     */
    private InfoJiasuduDetails goods;//商品详情

    private TextView mTextTitle;
    private TextView mTextMoneyOld;
    private TextView mTextMoney;
    private TextView mTextSales;
    private TextView mTextAppraise;
    private WebViewWannoo mWeb;
    private Banner mBanner;
    /**
     * Product id from the launching intent. It is sent as gid in the detail request and passed
     * unchanged to the comment screen.
     */
    private String customId;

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
        setContentView(R.layout.wannoo_activity_index_jiasudu_details);

        // Views must be bound before initData runs, because its callback writes into these fields.
        initView();

        customId = this.getIntent().getStringExtra("wannooData");
        // A missing or empty id ends the activity through the base error path, so no request is
        // sent without one.
        if (TextUtils.isEmpty(customId)) {
            showDataErrorMustFinish();
        } else {
            initData();
        }
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("gid", customId);
        // Only onSuccess is overridden here, so any handling of a failed request is whatever the
        // base callback does.
        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/detail", map, new HttpCallback<InfoJiasuduDetailsOut>() {
            @Override
            public void onSuccess(int state, String message, InfoJiasuduDetailsOut result) {
                // A null goods inside the reply is treated as a data error that closes the page.
                goods = result.getGoods();
                if (goods == null) {
                    showDataErrorMustFinish();
                } else {
                    //轮播图
                    List<String> images = goods.getDbgd_images();
                    // With no images the banner is hidden and its auto-play stopped, so a refresh
                    // that drops all images does not leave the old pages cycling.
                    if (images.isEmpty()) {
                        mBanner.setVisibility(View.GONE);
                        mBanner.stopAutoPlay();
                    } else {
                        mBanner.setVisibility(View.VISIBLE);
                        mBanner.setImages(images);
                        mBanner.start();
                    }

                    //标题
                    mTextTitle.setText(goods.getDbgd_name());
                    //原价
                    mTextMoneyOld.setText("总价：¥" + goods.getDbgd_old_price() + "元/年");
                    //现价
                    mTextMoney.setText("¥" + goods.getDbgd_price());
                    //销量
                    mTextSales.setText("销量：" + goods.getSold_num());
                    //评价
                    mTextAppraise.setText(goods.getComment_num());
                    //内容
                    mWeb.loadUrl(goods.getDbgd_content());
                }
            }
        });
    }

    private void initView() {
        setTitleText("详情");
        // The title bar's right image is reused as the share button.
        ImageView mShare = (ImageView) findViewById(R.id.wannoo_title_right_image);
        mShare.setImageResource(R.drawable.wannoo_ic_share_black);
        mShare.setVisibility(View.VISIBLE);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods == null) {
                    return;
                }

                // The share uses the loaded goods' share URL, name, description and thumbnail
                // image.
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
                // The spinner is cleared right after the request is sent, not when the reply
                // arrives, so it shows only briefly.
                initData();
                mSwipe.setRefreshing(false);
            }
        });
        final CustomScrollView mScroll = (CustomScrollView) findViewById(R.id.wannoo_index_daxuec_details_scroll);

        mBanner = (Banner) findViewById(R.id.wannoo_index_daxuec_details_banner);
        // Pages change every 5000 ms while auto-play runs.
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(2);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items are the String URLs set in initData, so the cast holds.
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        mTextTitle = (TextView) findViewById(R.id.wannoo_index_daxuec_details_title);
        mTextMoneyOld = (TextView) findViewById(R.id.wannoo_index_daxuec_details_money_old);
        mTextMoney = (TextView) findViewById(R.id.wannoo_index_daxuec_details_money);
        mTextSales = (TextView) findViewById(R.id.wannoo_index_daxuec_details_sales);
        mTextAppraise = (TextView) findViewById(R.id.wannoo_index_daxuec_details_appraise);
        // Opens the comment screen by class name, passing the same product id under the same extra
        // key used to open this page.
        findViewById(R.id.wannoo_index_daxuec_details_appraise_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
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
                // Every link tapped in the page goes to the app's URL router, and returning true
                // keeps the web view itself from navigating away from the content.
                ToolsSkip.toActivityByUrl(context, url);
                return true;
            }

            @Override
            public void onPageFinished(WebViewWannoo view) {
                // One second after loading ends, the outer scroll view is moved back to its top.
                super.onPageFinished(view);

                //延时强制滚到顶部
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScroll.scrollTo(0, 0);
                    }
                }, 1000);
            }
        });

        findViewById(R.id.wannoo_index_daxuec_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods == null) {
                    return;
                }
                // The form gets the id, name and current price of the loaded goods. Request code
                // 299 tags this launch, though onActivityResult does not check it.
                ExtraJiasuduDetails extra = new ExtraJiasuduDetails();
                extra.setGoodsId(goods.getDbgd_id());
                extra.setTitle(goods.getDbgd_name());
                extra.setMoney(goods.getDbgd_price());

                Intent intent = new Intent(context,
                        IndexJiasuduDetailsWriteActivity.class);
                intent.putExtra("wannooData", extra);
                startActivityForResult(intent, 299);
            }
        });

        mScroll.setOnCustomScrollListener(new CustomScrollView.OnCustomScrollListener() {
            // Counts bottom hits for this listener only. Hits 1 through 10 resize the web view,
            // and from the 11th hit on the method returns early, so at most ten resizes run.
            private int scrollBottomCount;

            @Override
            public void onScrollBottom() {
                scrollBottomCount++;
                if (scrollBottomCount > 10) {
                    return;
                }
                setWebHeight(mWeb);
            }
        });
    }

    //设置webview的高度
    private void setWebHeight(WebViewWannoo webView) {
        // Measuring with UNSPECIFIED in both directions lets the web view report its full content
        // height instead of a height limited by its parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);
        int height = webView.getMeasuredHeight();
        // The cast to LinearLayout's params holds only while the web view's parent is a
        // LinearLayout. The measured height becomes a fixed layout height, so the enclosing scroll
        // view scrolls over the whole page.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWeb.getLayoutParams();
        lp.height = height;
        mWeb.setLayoutParams(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any successful child result, whatever its request code, is reported upward as this
        // activity's own success. This lets the screen that opened the details learn that the
        // order form finished with a payment.
        if (SkipResult.isSuccess(resultCode)) {
            setResult(SkipResult.SUCCESS);
        }
    }
}
