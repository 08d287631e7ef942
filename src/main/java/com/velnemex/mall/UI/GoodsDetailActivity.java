/*
 * Shows one mall goods item. onCreate first reads the goods id from the launching intent's
 * "wannooData" extra and requests the detail from the server. On success it either hands types 2
 * and 5 to another detail screen and closes, or fills the views and wires the click handlers for
 * share, customer service, collection, comments and spec selection. The scroll offset restyles the
 * title bar through the ObservableScrollView callback, which is registered only after the first
 * layout has measured the title. Releasing a touch at the bottom of the content posts a handler
 * message that opens the goods content URL. The fields goodsID, goodsBean and IsFollow are filled
 * from the response and read later by click and touch handlers.
 */
package com.velnemex.mall.UI;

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
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.GlideImageLoader;
import com.velnemex.share.ShareExtra;
import com.velnemex.share.ShareHelper;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * Implements ScrollViewListener so that onScrollChanged receives the scroll view's offsets once
 * setScrollListener registers this activity.
 */
public class GoodsDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    private ImageView mImgBack;
    private ImageView mImgCart;
    private ImageView mImgShare;

    private ObservableScrollView goodsDetailScrollview;
    private AutoLinearLayout mLayoutTitle;
    /**
     * Stays 0 until the first global layout. onScrollChanged uses it as the top of the
     * half-transparent band.
     */
    private int mLayoutTitleHeight;//标题布局高度
    /**
     * This field, height and scrollViewMeasuredHeight are written on ACTION_MOVE, read on
     * ACTION_UP, and then reset to 0.
     */
    private int scrollY;//控件顶端距离顶部偏移量
    private int height;//控件自己所占的控件高度
    private int scrollViewMeasuredHeight;//ScrollView的高度
    /**
     * Mirrors the collection icon. It is set from is_follow on load and flipped on each tap before
     * the request is posted.
     */
    private boolean IsFollow;
    private TextView mTvChooseSpec;

    /**
     * Assigned inside initData while the request map is built, so it is set before any collection
     * click reads it.
     */
    private String goodsID;//商品的key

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
        // initData only starts the request. Its callback runs later, after initView has found the
        // title views used by onScrollChanged.
        setContentView(R.layout.activity_goods_detail);
        initData();
        initView();

    }

    private void initView() {

        //title
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgCart = (ImageView) findViewById(R.id.buy9580_cart_add);
        mImgShare = (ImageView) findViewById(R.id.buy9580_share);
        goodsDetailScrollview = (ObservableScrollView) findViewById(R.id.goods_detail_scrollview);
        mLayoutTitle = (AutoLinearLayout) findViewById(R.id.layout_title);

        // Opens the cart screen by class name through ToolsActivity rather than by a class
        // reference.
        findViewById(R.id.buy9580_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsActivity.startActivity(context, "com.valravio.mall.shoppingCart.RrgShoppingCartActivity");
            }
        });

        //监听ScrollView是否在底部
        goodsDetailScrollview.setOnTouchListener(new TouchListenerImpl());

        setScrollListener();
    }

    //监听滑动首页
    private void setScrollListener() {
        //获取控件的高度
        ViewTreeObserver vto = mLayoutTitle.getViewTreeObserver();

        // Height is 0 before layout. The listener removes itself on its first call, so the height
        // is read only once, and the scroll callback is attached only after that height is known.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mLayoutTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mLayoutTitleHeight = mLayoutTitle.getHeight();
                //为ObservableScrollView的监听事件
                goodsDetailScrollview.setScrollViewListener(GoodsDetailActivity.this);

            }
        });
    }

    private void initData() {
        //获取intetn传递过来的wannooData
        String goodsID = getIntent().getStringExtra("wannooData");

        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("gid", this.goodsID = goodsID);
        ToolsHttp.get(context, "http://oem.mall.example/Api/goods/detail", httpMap, new HttpCallback<InfoGoodsDetail>() {
            @Override
            public void onSuccess(int i, String s, InfoGoodsDetail infoGoodsDetail) {
                InfoGoodsDetail.GoodsBean goods = infoGoodsDetail.getGoods();
                int dbgd_type = goods.getDbgd_type();

                // Goods of type 2 or 5 go to ToolsSkip.toGoodsDetails with their dbgd_id and type.
                // finish() closes this screen so it does not stay behind the forwarded one.
                if (2 == dbgd_type || 5 == dbgd_type) {
                    ToolsSkip.toGoodsDetails(context, goods.getDbgd_id(), dbgd_type);
                    finish();
                } else {

                    InfoGoodsDetail.CompanyBean company = infoGoodsDetail.getCompany();

                    // initIsFollow reads the goodsID field, and initContext stores goods so that
                    // the scroll-to-bottom handler can open its content.
                    initTextView(goods, company, infoGoodsDetail.getComment_list());
                    initBanner(goods.getDbgd_images());
                    initService(company);
                    initShareProfit(goods);
                    initIsFollow(goods);
                    initContext(goods);
                    initComment(goods);
                    initSpecText(infoGoodsDetail);
                }
            }

            @Override
            public void onError(int i, String s, Throwable throwable) {
                // Falls back to this text only when the server gives no message. Confirming the
                // dialog closes the activity.
                String message = "商品ID有问题。。。";
                if (!TextUtils.isEmpty(s)) {
                    message = s;
                }
                ToolsDialog.showHintDialog(context, message, new DialogInterface.OnClickListener() {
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
        // Compares literal strings only, so "0", "0.0" and "0.00" hide the profit, but a form such
        // as "0.000" would show it. In the zero case the method returns before touching the layout
        // or attaching its click handler.
        if ("0".equals(dbgd_profit) || "0.0".equals(dbgd_profit) || "0.00".equals(dbgd_profit)) {//赚钱为0时不显示
            return;
        }
        View layout = findViewById(R.id.buy9580_layout_profit);
        if (AppName.isJFmall()) {
            layout.setVisibility(View.GONE);//积分商城不显示
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) findViewById(R.id.buy9580_text_profit);
        // Haitun builds take the currency from the goods, and other builds use
        // BaseApplication.CURRENCY.
        textView.setText("赚" + (AppName.isHaitun() ? goods.getCurrency() : BaseApplication.CURRENCY) + ToolsNum.toWan(dbgd_profit) + "元");
        findViewById(R.id.buy9580_layout_profit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareExtra extra = new ShareExtra();
                extra.setBannerArray(goods.getDbgd_images());
                extra.setShareTitle(goods.getDbgd_name());
                extra.setShareUrl(goods.getShare_url());
                // In the points mall the share price is getPrice plus credit, with dbgd_price as
                // the old price. Elsewhere dbgd_price is the price and dbgd_old_price is the old
                // one.
                if (AppName.isJFmall()) {
                    extra.setPrice(goods.getPrice());
                    extra.setDbgd_credit(goods.getDbgd_credit());
                    extra.setOldPrice(goods.getDbgd_price());
                } else {
                    extra.setOldPrice(goods.getDbgd_old_price());
                    extra.setPrice(goods.getDbgd_price());
                }

                ShareHelper.toShare(context, extra);
            }
        });
    }

    private void initService(final InfoGoodsDetail.CompanyBean company) {
        final String qq = company.getCompany_qq();
        final String phone = company.getCompany_phone();
        findViewById(R.id.buy9580_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points mall opens the company service URL. Otherwise it tries the in-app service
                // first, then QQ if a number exists and the jump succeeds, then dials the phone,
                // and finally toasts an error when no phone is given.
                if (AppName.isJFmall()) {
                    ToolsSkip.toActivityByUrl(context, company.getCompany_service());
                } else {
                    if (ToolsSkip.toService(context)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(qq) && ToolsSkip.toQQ(context, qq)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        ToolsSkip.toActionView(context, "tel:" + phone);
                    } else {
                        ToolsToast.showToast("数据出错！");
                    }
                }
            }
        });
    }

    //收藏接口
    private void initIsFollow(final InfoGoodsDetail.GoodsBean bean) {
        // Only a value of 1 counts as collected. Any other value shows the off icon.
        int is_follow = bean.getIs_follow();

        final ImageView collectionView = (ImageView) findViewById(R.id.image_collection);
        if (1 == is_follow) {
            collectionView.setImageResource(R.drawable.commodity_collect_on);
            IsFollow = true;
        } else {
            collectionView.setImageResource(R.drawable.commodity_collect_off);
            IsFollow = false;
        }

        // Built once per load and reused by every tap. The "type" key is overwritten each time,
        // with "1" when now collected and "2" otherwise.
        final ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("goods_id", goodsID);

        findViewById(R.id.layout_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state and icon change immediately. The success callback only toasts the
                // server's message.
                IsFollow = !IsFollow;//切换状态

                httpMap.put("type", IsFollow ? "1" : "2");

                collectionView.setImageResource(IsFollow ? R.drawable.commodity_collect_on : R.drawable.commodity_collect_off);

                ToolsHttp.post(context, "http://oem.mall.example/Api/collection/goods", httpMap, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int i, String s, Object o) {
                        ToolsToast.showLongToast(s);
                    }
                });
            }
        });
    }

    private void initContext(final InfoGoodsDetail.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    private InfoGoodsDetail.GoodsBean goodsBean;
    /**
     * A Handler created without a Looper binds to the thread that builds it, here the main thread
     * during activity construction. goodsBean stays null until a non-forwarded load succeeds, so a
     * release at the bottom before that does nothing.
     */
    private Handler goodsDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0 && goodsBean != null) {
                ToolsSkip.toActivityByUrl(context, goodsBean.getDbgd_content());
            }

        }
    };

    //评论详情界面
    private void initComment(final InfoGoodsDetail.GoodsBean goods) {
        findViewById(R.id.layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentActivity.class);
                // Passes the goods id under the same "wannooData" key that this activity reads.
                intent.putExtra("wannooData", goods.getDbgd_id());
                startActivity(intent);
            }
        });
    }


    private String getSpenText(InfoGoodsDetail data) {
        // Appends each spec name followed by a space. For example, names "颜色" and "尺码" give "颜色 尺码
        // ".
        List<InfoGoodsDetail.GoodsBean.SpecTextBean> spec_text = data.getGoods().getSpec_text();
            StringBuffer buffer=new StringBuffer();
            for (int i = 0; i < spec_text.size(); i++) {
                String str=spec_text.get(i).getSpec_name()+" ";
                buffer.append(str);
            }
        return buffer.toString();


    }

    /**
     * 选择型号跳转
     * 购买
     */
    private void initSpecText(final InfoGoodsDetail data) {

        String spenText = getSpenText(data);
        // The buy button and the spec row both open the same spec selection page with the full
        // goods bean.
        findViewById(R.id.text_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转规格选择页面
                ToolsSkipHelper.startSpec(context,data.getGoods());

            }
        });

        findViewById(R.id.buy9580_layout_spec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转规格选择页面
                ToolsSkipHelper.startSpec(context,data.getGoods());
            }
        });
           mTvChooseSpec = (TextView) findViewById(R.id.tv_choose_spec);
           // With the example above, this shows "请选择 颜色 尺码 ".
           mTvChooseSpec.setText("请选择 "+spenText);

    }


    private void initBanner(List<String> bannerArray) {
        Banner banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerArray);
        //关闭自动轮播
        banner.isAutoPlay(false);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Besides the texts, it wires the top share button, whose points-mall branch also fills the
     * mini-program fields.
     */
    private void initTextView(final InfoGoodsDetail.GoodsBean goods, InfoGoodsDetail.CompanyBean company, List<InfoGoodsDetail.CommentListBean> comment_list) {
        findViewById(R.id.buy9580_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ShareExtra extra = new ShareExtra();
                extra.setBannerArray(goods.getDbgd_images());
                extra.setShareTitle(goods.getDbgd_name());
                extra.setShareUrl(goods.getShare_url());

                // Only the points mall shares to the mini program. Its price mapping matches the
                // profit share in initShareProfit.
                if (AppName.isJFmall()) {
                    //积分小程序分享
                    extra.setMinapp(goods.getMinapp());
                    //是否分享至小程序
                    extra.setShareMini(true);
                    extra.setPrice(goods.getPrice());
                    extra.setDbgd_credit(goods.getDbgd_credit());
                    extra.setOldPrice(goods.getDbgd_price());
                    L.e("ShareActivity" + extra);
                } else {
                    extra.setOldPrice(goods.getDbgd_old_price());
                    extra.setPrice(goods.getDbgd_price());
                }

                ShareHelper.toShare(context, extra);
            }
        });


        //积分商城的布局和普通商品的布局
        LinearLayout ln_jfmall_goods = (LinearLayout) findViewById(R.id.ln_jfmall_goods);
        LinearLayout ln_goods = (LinearLayout) findViewById(R.id.ln_goods);
        // Exactly one of the two price layouts is visible. The hidden one's texts are still filled
        // below.
        if (AppName.isJFmall()) {
            ln_jfmall_goods.setVisibility(View.VISIBLE);
            ln_goods.setVisibility(View.GONE);
        } else {
            ln_jfmall_goods.setVisibility(View.GONE);
            ln_goods.setVisibility(View.VISIBLE);
        }


        //积分商城显示的
        TextView tv_price = (TextView) findViewById(R.id.tv_price_jfmall);
        TextView tv_dbgd_name = (TextView) findViewById(R.id.tv_dbgd_name_jfmall);
        TextView tv_dbgd_old_price = (TextView) findViewById(R.id.tv_old_price_jfmall);
        // Builds the points-mall price as HTML from the price and the credit, then parses it with
        // Html.fromHtml.
        tv_price.setText(Html.fromHtml(BaseApplication.getHtmlColorText2(goods.getPrice(), goods.getDbgd_credit())));
        tv_dbgd_name.setText(goods.getDbgd_name().trim());
        tv_dbgd_old_price.setText("零售价:" + '\u00a5' + goods.getDbgd_price() + "元");

        //普通商品显示的

        ((TextView) findViewById(R.id.dbgd_name)).setText(goods.getDbgd_name().trim());
        TextView dbgd_old_price = ((TextView) findViewById(R.id.dbgd_old_price));
        //添加中划线
        dbgd_old_price.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces all of the paint's flags, so only strike-through and anti-alias remain
        // set.
        dbgd_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
        dbgd_old_price.setText(goods.getDbgd_old_price());
        ((TextView) findViewById(R.id.sold_num)).setText("已售" + goods.getSold_num().trim());
        ((TextView) findViewById(R.id.comment_list)).setText("(" + goods.getComment_num() + ")");

        //判断如果不是特产屋，显示的价格就加上现金券的价格
        String wanPrice = ToolsNum.toWan(goods.getDbgd_price());
            // Adds "+N积分" only when the points price is non-empty, is not "0" or "0.00", and the
            // build is neither TCYP nor Wyc. For example, price "99" and points "10" give CURRENCY
            // + toWan("99") + "+10积分".
            if (!TextUtils.isEmpty(goods.getDbgd_jf_price()) && !AppName.isTCYP() && !AppName.isWyc() &&
                    !TextUtils.equals("0",goods.getDbgd_jf_price()) && !TextUtils.equals("0.00",goods.getDbgd_jf_price())) {
                ((TextView) findViewById(R.id.dbgd_price)).setText((AppName.isHaitun() ? goods.getCurrency() : BaseApplication.CURRENCY) + wanPrice + "+" + goods.getDbgd_jf_price() + "积分");
            }else {
                ((TextView) findViewById(R.id.dbgd_price)).setText((AppName.isHaitun() ? goods.getCurrency() : BaseApplication.CURRENCY) + wanPrice);
            }

        ((TextView) findViewById(R.id.ft_name)).setText("快递:" + goods.getFt_name().trim());


        //增加现金券的显示
        TextView dbgd_jf_price = ((TextView) findViewById(R.id.dbgd_jf_price));
        // The reverse case: TCYP and Wyc builds show the non-zero points price here as a voucher
        // line instead of in the price text.
        if (goods.getDbgd_jf_price() != null &&
                !TextUtils.equals("0",goods.getDbgd_jf_price()) && !TextUtils.equals("0.00",goods.getDbgd_jf_price())){
            if (AppName.isTCYP() || AppName.isWyc()) {
                dbgd_jf_price.setVisibility(View.VISIBLE);
                dbgd_jf_price.setText("需抵用" + goods.getDbgd_jf_price() + "现金券");
            }else {
                dbgd_jf_price.setVisibility(View.GONE);
            }

        } else {
            dbgd_jf_price.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // There are three bands. At y ≤ 0 the bar is transparent with grey icons. From 1 up to the
        // title height it is semi-transparent. Beyond that it is white with the "_w" icons. With a
        // 120 px title, y=60 falls in the middle band and y=121 in the last.
        if (y <= 0) {   //设置标题的背景颜色
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_tran));
            mImgBack.setImageResource(R.drawable.goods_back_grey);
            mImgCart.setImageResource(R.drawable.goods_cart_grey);
            mImgShare.setImageResource(R.drawable.goods_share_grey);
        } else if (y > 0 && y <= mLayoutTitleHeight) { //滑动中的titlebar
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_white_tran2));
            mImgBack.setImageResource(R.drawable.goods_back_grey);
            mImgCart.setImageResource(R.drawable.goods_cart_grey);
            mImgShare.setImageResource(R.drawable.goods_share_grey);
        } else {
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.wannoo_white));
            mImgBack.setImageResource(R.drawable.goods_back_w);
            mImgCart.setImageResource(R.drawable.goods_cart_w);
            mImgShare.setImageResource(R.drawable.goods_share_w);
        }
    }

    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the last ACTION_MOVE before ACTION_UP supplies the values checked on release.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scrollY = view.getScrollY();//滚动条距离顶部的高度
                    height = view.getHeight();//获取scrollView的高度
                    // Measured height of the single content child, which is compared against the
                    // visible bottom edge.
                    scrollViewMeasuredHeight = goodsDetailScrollview.getChildAt(0).getMeasuredHeight();//获取ScrollView 的中的内容高度
                    break;
                case MotionEvent.ACTION_UP:
                    System.out.println("scrollY=" + scrollY);
                    System.out.println("height=" + height);
                    System.out.println("scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);

                    // A zero offset is treated as the top and never triggers the jump, so content
                    // that fits without scrolling never opens the URL.
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                    } else if ((scrollY + height) >= scrollViewMeasuredHeight) {
                        Message message = new Message();
                        message.what = 0;
                        goodsDetailHandler.sendMessage(message);
                    } else {

                        System.out.println("滑动 height=" + height);
                    }

                    // Resetting means a tap with no move reads all zeros and takes the top branch.
                    scrollY = 0;
                    height = 0;
                    scrollViewMeasuredHeight = 0;
                    break;
            }
            // Not consuming the event leaves scrolling and clicks to the ScrollView.
            return false;
        }
    }
}
