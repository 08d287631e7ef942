/*
 * Shows one points-mall goods detail page: it reads a goods ID from the launching intent, requests
 * the detail record, and fills the header, banner, price and spec text while binding the share,
 * service, favorite, comment and buy handlers. goodsID is stored before the request and reused by
 * the favorite toggle. goodsBean stays null until a load succeeds, so the bottom-of-page handler
 * does nothing before then. The title bar height is measured after the first layout, and only then
 * is the scroll listener attached. That listener restyles the title bar, while a separate touch
 * listener detects a release at the bottom of the scroll view.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravio.mall.helper.ToolsSkipHelper;
import com.valravio.tools.ToolsActivity;
import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.UI.CommentActivity;
import com.velnemex.mall.UI.ObservableScrollView;
import com.velnemex.mall.adapter.GlideImageLoader;
import com.velnemex.share.ShareExtra;
import com.velnemex.share.ShareHelper;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scroll listener so that onScrollChanged can restyle the title bar from the
 * current vertical offset.
 */
public class GoodsDetailActivityJf extends BaseActivity implements ObservableScrollView.ScrollViewListener {
    private ImageView mImgBack;
    private ImageView mImgCart;
    private ImageView mImgShare;
    private AutoLinearLayout mLayoutTitle;
    private ObservableScrollView goodsDetailScrollview;
    /**
     * Zero until the first global layout; it is the upper bound of the translucent title-bar band
     * in onScrollChanged.
     */
    private int mLayoutTitleHeight;
    private TextView mTvChooseSpec;//规格选择
    private String goodsID;
    /**
     * Holds the local favorite state; it is seeded from is_follow and flipped on each tap before
     * the request is sent.
     */
    private boolean IsFollow;//是否收藏
    /**
     * Assigned only in initContext from a successful load, and read by goodsDetailHandler.
     */
    private InfoGoodsDetail.GoodsBean goodsBean;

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
        setContentView(R.layout.activity_goods_detail);
        // Data is requested before the views are looked up. The callbacks run their own
        // findViewById lookups, which work because setContentView has already run.
        initData();
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mImgCart = findViewById(R.id.buy9580_cart_add);
        mImgShare = findViewById(R.id.buy9580_share);
        goodsDetailScrollview = findViewById(R.id.goods_detail_scrollview);
        mLayoutTitle = findViewById(R.id.layout_title);
        // JYB builds hide the share icon, but onScrollChanged still swaps its image.
        if (AppName.isJYB()) {
            mImgShare.setVisibility(View.GONE);
        }

        // Opens the cart activity by its class-name string instead of a class reference.
        this.findViewById(R.id.buy9580_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsActivity.startActivity(context, "com.valravio.mall.shoppingCart.RrgShoppingCartActivityJf");
            }
        });
        //松手时检测是否已滑到底部
        goodsDetailScrollview.setOnTouchListener(new TouchListenerImpl());
        // Title height is still unknown here, so this only schedules the measurement.
        setScrollListener();
    }

    private void setScrollListener() {
        mLayoutTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the height is read once, after
                // layout, when getHeight is no longer zero.
                mLayoutTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // For example, with a measured title height of 120, offsets 1 to 120 show the
                // translucent style and 121 and above show the opaque white style.
                mLayoutTitleHeight = mLayoutTitle.getHeight();
                //设置scrollview滚动效果
                goodsDetailScrollview.setScrollViewListener(GoodsDetailActivityJf.this);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // The same wannooData extra holds the goods ID, which is sent as gid and kept in goodsID
        // for the favorite request.
        final String wannooData = intent.getStringExtra("wannooData");
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        goodsID = wannooData;
        params.put("gid", wannooData);
        ToolsHttpJf.get(context, "http://mall.example/api/goods/detail", params, new HttpCallback<InfoGoodsDetail>() {
            @Override
            public void onSuccess(int code, String msg, InfoGoodsDetail data) {
                InfoGoodsDetail.GoodsBean goods = data.getGoods();
                int dbgd_type = goods.getDbgd_type();
                // Types 2 and 5 are handed to another detail screen using the returned id and
                // type, and this activity finishes before any view is filled.
                if (2 == dbgd_type || 5 == dbgd_type) {
                    ToolsSkip.toGoodsDetails(context, goods.getDbgd_id(), dbgd_type);
                    finish();
                    return;
                }
                // Each step reads from the same response; initContext stores goodsBean, which
                // enables the scroll-to-bottom content jump.
                initTextView(goods, data.getCompany(), data.getComment_list());
                initBanner(goods.getDbgd_images());
                initService(data.getCompany());
                initShareProfit(goods);
                initIsFollow(goods);
                initContext(goods);
                initComment(goods);
                initSpecText(data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // An empty server message falls back to a fixed hint; confirming the dialog closes
                // the page.
                ToolsDialog.showHintDialog(context, TextUtils.isEmpty(msg) ? "商品ID有问题。。。" : msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    private void initShareProfit(final InfoGoodsDetail.GoodsBean goods) {
        String dbgd_profit = goods.getDbgd_profit();
        // A profit counts as zero only when it is exactly "0", "0.0" or "0.00"; any other string,
        // including "0.000", enters this branch.
        if (!"0".equals(dbgd_profit) && !"0.0".equals(dbgd_profit) && !"0.00".equals(dbgd_profit)) {
            // The profit layout is set to GONE here, and the text and click handler below are
            // still bound to it.
            findViewById(R.id.buy9580_layout_profit).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.buy9580_text_profit)).setText("赚" +
                    (AppName.isHaitun() ? goods.getCurrency() : BaseApplication.CURRENCY) + ToolsNum.toWan(dbgd_profit) + "元");
            findViewById(R.id.buy9580_layout_profit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareExtra extra = new ShareExtra();
                    extra.setBannerArray(goods.getDbgd_images());
                    extra.setShareTitle(goods.getDbgd_name());
                    extra.setShareUrl(goods.getShare_url());
                    // JFmall builds share the points price, the credit and dbgd_price as the old
                    // price. Other builds share dbgd_old_price as the old price and dbgd_price as
                    // the price.
                    if (AppName.isJFmall()) {
                        extra.setPrice(goods.getPrice());
                        extra.setDbgd_credit(goods.getDbgd_credit());
                        extra.setOldPrice(goods.getDbgd_price());
                    } else {
                        extra.setOldPrice(goods.getDbgd_old_price());
                        extra.setPrice(goods.getDbgd_price());
                    }
                    ShareHelper.toShare2(context, extra);
                }
            });
        }
    }

    private void initService(final InfoGoodsDetail.CompanyBean company) {
        final String qq = company.getCompany_qq();
        final String phone = company.getCompany_phone();
        findViewById(R.id.buy9580_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JFmall opens the company service URL. Other builds try the generic service
                // first, then QQ, then a phone call.
                if (AppName.isJFmall()) {
                    ToolsSkip.toActivityByUrl(context, company.getCompany_service());
                } else {
                    if (ToolsSkip.toService(context)) {
                        return;
                    }
                    // When qq is empty and toService returns false, the click does nothing, even
                    // if a phone number exists.
                    if (!TextUtils.isEmpty(qq)) {
                        if (ToolsSkip.toQQ(context, qq)) {
                            return;
                        }
                        // Phone is only tried after the QQ launch fails; a missing phone then
                        // shows an error toast.
                        if (TextUtils.isEmpty(phone)) {
                            ToolsToast.showToast("数据出错！");
                        } else {
                            ToolsSkip.toActionView(context, "tel:" + phone);
                        }
                    }
                }
            }
        });
    }

    private void initIsFollow(InfoGoodsDetail.GoodsBean goodsBean) {
        int is_follow = goodsBean.getIs_follow();
        final ImageView Collection = findViewById(R.id.image_collection);
        // Only a value of 1 counts as followed; any other value shows the empty icon.
        if (1 == is_follow) {
            Collection.setImageResource(R.drawable.commodity_collect_on);
            IsFollow = true;
        } else {
            Collection.setImageResource(R.drawable.commodity_collect_off);
            IsFollow = false;
        }
        // One map is reused across taps. goods_id stays fixed, and type is overwritten on each
        // click: 1 adds the favorite, 2 removes it.
        final ToolsHttpMapJf httpMap = new ToolsHttpMapJf();
        httpMap.put("goods_id", goodsID);
        findViewById(R.id.layout_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips before the request completes, and the success callback only shows
                // the server message as a toast.
                IsFollow = !IsFollow;
                httpMap.put("type", IsFollow ? "1" : "2");
                Collection.setImageResource(IsFollow ? R.drawable.commodity_collect_on : R.drawable.commodity_collect_off);
                ToolsHttpJf.post(context, "http://mall.example/api/collection/goods", httpMap, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        ToolsToast.showLongToast(msg);
                    }
                });
            }
        });
    }

    private void initContext(InfoGoodsDetail.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    private void initComment(final InfoGoodsDetail.GoodsBean goods) {
        findViewById(R.id.layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("wannooData", goods.getDbgd_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 规格文本
     */
    private String getSpenText(InfoGoodsDetail data) {
        ArrayList<InfoGoodsDetail.GoodsBean.SpecTextBean> spec_text = data.getGoods().getSpec_text();
        StringBuffer buffer = new StringBuffer();
        // Each spec name is followed by a space, so specs "Color" and "Size" give "Color Size "
        // with a trailing space.
        for (int i = 0; i < spec_text.size(); i++) {
            buffer.append(spec_text.get(i).getSpec_name() + " ");
        }
        return buffer.toString();
    }

    private void initSpecText(final InfoGoodsDetail data) {
        String spenText = getSpenText(data);
        findViewById(R.id.text_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button and the spec row open the same spec screen with the loaded goods.
                ToolsSkipHelper.startSpecjf(context, data.getGoods());
            }
        });
        findViewById(R.id.buy9580_layout_spec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkipHelper.startSpecjf(context, data.getGoods());
            }
        });
        mTvChooseSpec = ((TextView) findViewById(R.id.tv_choose_spec));
        // The spec text is computed once from the load and does not change after a spec is chosen.
        mTvChooseSpec.setText("请选择 " + spenText);
    }

    private void initBanner(List<String> dbgd_images) {
        Banner banner = findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(dbgd_images);
        //关闭自动轮播
        banner.isAutoPlay(false);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    private void initTextView(final InfoGoodsDetail.GoodsBean goods, final InfoGoodsDetail.CompanyBean company, List<InfoGoodsDetail.CommentListBean> comment_list) {
        findViewById(R.id.buy9580_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareExtra extra = new ShareExtra();
                extra.setBannerArray(goods.getDbgd_images());
                extra.setShareTitle(goods.getDbgd_name());
                extra.setShareUrl(goods.getShare_url());
                extra.setMinapp(goods.getMinapp());
                extra.setShareMini(true);
                extra.setPrice(goods.getPrice());
                extra.setDbgd_credit(goods.getDbgd_credit());
                extra.setOldPrice(goods.getDbgd_price());
                L.e("ShareActivity" + extra);
                ShareHelper.toShare2(context, extra);
            }
        });
        // The points-mall block is shown and the normal block is hidden. The normal block's views
        // below are still filled.
        LinearLayout jfmall_mun = (LinearLayout) findViewById(R.id.ln_jfmall_goods);
        LinearLayout normal_mun = (LinearLayout) findViewById(R.id.ln_goods);
        jfmall_mun.setVisibility(View.VISIBLE);
        normal_mun.setVisibility(View.GONE);
        TextView mTvPrice = (TextView) findViewById(R.id.tv_price_jfmall);
        TextView name_jf = (TextView) findViewById(R.id.tv_dbgd_name_jfmall);
        TextView old_price = (TextView) findViewById(R.id.tv_old_price_jfmall);
        // Combines the price and the credit into one HTML string, which is then rendered as styled
        // text.
        mTvPrice.setText(Html.fromHtml(BaseApplication.getHtmlColorText2(goods.getPrice(), goods.getDbgd_credit())));
        name_jf.setText(goods.getDbgd_name().trim());
        // Prefixes the retail price with the yen sign.
        old_price.setText("零售价:" + "\u00a5" + goods.getDbgd_price() + "元");

        ((TextView) findViewById(R.id.dbgd_name)).setText(goods.getDbgd_name().trim());
        TextView textView = (TextView) findViewById(R.id.dbgd_old_price);
        textView.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay set.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.setText(goods.getDbgd_old_price());
        ((TextView) findViewById(R.id.sold_num)).setText("已售" + goods.getSold_num().trim());
        ((TextView) findViewById(R.id.comment_list)).setText("(" + goods.getComment_num() + ")");
        // The formatted price is used in both price branches below.
        String dbgd_price = ToolsNum.toWan(goods.getDbgd_price());
        // Shows only the price when the points price is empty, equals "0" or "0.00", or the build
        // is TCYP. Otherwise it appends it, e.g. points price "50" gives "<currency><price>+50积分".
        if (TextUtils.isEmpty(goods.getDbgd_jf_price()) || AppName.isTCYP() || (TextUtils.equals("0", goods.getDbgd_jf_price())
                || TextUtils.equals("0.00", goods.getDbgd_jf_price()))) {
            ((TextView) findViewById(R.id.dbgd_price)).setText((AppName.isHaitun() ? goods.getCurrency() : BaseApplication.CURRENCY) + dbgd_price);
        } else {
            ((TextView) findViewById(R.id.dbgd_price)).setText((AppName.isHaitun() ? goods.getCurrency() : BaseApplication.CURRENCY) + dbgd_price + "+" + goods.getDbgd_jf_price() + "积分");
        }
        //快递
        ((TextView) findViewById(R.id.ft_name)).setText("快递:" + goods.getFt_name().trim());
        TextView dbgd_jf_price = (TextView) findViewById(R.id.dbgd_jf_price);
        // Here only "0" and "0.00" count as zero, so "0.0" shows the voucher line. It is visible
        // only for TCYP or Wyc builds.
        if (goods.getDbgd_jf_price() != null && !TextUtils.equals("0", goods.getDbgd_jf_price()) && !TextUtils.equals("0.00", goods.getDbgd_jf_price())) {
            if (AppName.isTCYP() || AppName.isWyc()) {
                dbgd_jf_price.setVisibility(View.VISIBLE);
                dbgd_jf_price.setText(" 需抵用" + goods.getDbgd_jf_price() + "现金券");
            } else {
                dbgd_jf_price.setVisibility(View.GONE);
            }
        } else {
            dbgd_jf_price.setVisibility(View.GONE);
        }

    }


    /**
     * 滚动时切换标题栏样式
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Offsets at or below zero, such as a negative overscroll, use the transparent bar and
        // grey icons.
        if (y <= 0) {   //设置标题的背景颜色
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_tran));
            mImgBack.setImageResource(R.drawable.goods_back_grey);
            mImgCart.setImageResource(R.drawable.goods_cart_grey);
            mImgShare.setImageResource(R.drawable.goods_share_grey);
        } else if (y > 0 && y <= mLayoutTitleHeight) {
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_white_tran2));
            mImgBack.setImageResource(R.drawable.goods_back_grey);
            mImgCart.setImageResource(R.drawable.goods_cart_grey);
            mImgShare.setImageResource(R.drawable.goods_share_grey);
        } else {
            // Past the title height, the bar becomes opaque white and the icons switch to their
            // white-background set.
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_white));
            mImgBack.setImageResource(R.drawable.goods_back_w);
            mImgCart.setImageResource(R.drawable.goods_cart_w);
            mImgShare.setImageResource(R.drawable.goods_share_w);

        }
    }


    //记录滑动结束时，scrllview已滑动的距离
    private int scrollY;

    //scrollView可视高度
    private int height;

    //scrollView可测量的高度
    private int scrollViewMeasuredHeight;

    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // Only a move records the offsets, so a tap without movement leaves them at zero
                // and takes the top branch on release.
                case MotionEvent.ACTION_MOVE:
                    //当手指触点移动时 scrollView以滑动距离
                    scrollY = view.getScrollY();
                    //scrollView可视高
                    height = view.getHeight();
                    //scrollView测量高度
                    scrollViewMeasuredHeight = goodsDetailScrollview.getChildAt(0).getMeasuredHeight();
                    break;
                case MotionEvent.ACTION_UP:
                    {
                        System.out.println("scrollY=" + scrollY);
                        System.out.println("height=" + height);
                        System.out.println("scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        } else if ((scrollY + height) >= scrollViewMeasuredHeight) {
                            Message msg = new Message();
                            msg.what = 0;
                            // The handler opens the content page only if goodsBean is already set.
                            goodsDetailHandler.sendMessage(msg);
                        } else {
                            System.out.println("滑动 height=" + height);
                        }
                        //重置数据
                        scrollY = 0;
                        height = 0;
                        scrollViewMeasuredHeight = 0;
                    }
                    break;
            }
            // Returning false lets the scroll view still handle the touch, so scrolling works
            // normally.
            return false;
        }

    }

    /**
     * Reaching the bottom opens the goods content URL once a successful load has set goodsBean;
     * before that it does nothing.
     */
    private Handler goodsDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is acted on, and that is the only value the touch listener sends.
            if (msg.what == 0 && goodsBean != null) {
                ToolsSkip.toActivityByUrl(context, goodsBean.getDbgd_content());
            }
        }
    };

}
