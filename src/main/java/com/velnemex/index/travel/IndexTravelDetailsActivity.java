/*
 * Shows one travel item's details, keyed by the non-empty id in the "wannooData" intent extra.
 * When the app is not Lenn it hands the id to another activity and closes. Otherwise initView
 * wires the views and listeners, and initData posts the id to the detail API and fills the banner,
 * title, read count, tags, description, service button and web view from the reply. The fetched
 * title and service QQ are kept in fields for the two buttons to use later. Pull-to-refresh reruns
 * initData, and a success result from the write screen is passed back to this screen's caller.
 */
package com.velnemex.index.travel;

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
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.index.R;
import com.velnemex.index.custom.CustomScrollView;
import com.velnemex.index.info.InfoIndexTravelDetails;
import com.velnemex.index.info.InfoIndexTravelDetailsInfo;
import com.velnemex.index.travel.tag.TagContainerLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class IndexTravelDetailsActivity extends BaseActivity {

    /**
     * Never empty once setup goes on; it is sent as "id" to the detail API and passed on to the
     * write screen.
     */
    private String travelId;// 编号
    /**
     * Set only when a detail request succeeds, so it is null if the write button is tapped before
     * the first reply.
     */
    private String travelName;// 名称

    private Banner mBanner;// 图片banner
    private TextView mTextTitle;// 标题
    private TextView mTextDesc;// 简介
    private TextView mTextRead;// 阅读
    private TagContainerLayout mTag;// 标签
    private WebViewWannoo mWeb;

    private View mBtnService;// 客服
    /**
     * Replaced on each successful load; it decides whether the service button shows and is the
     * fallback used in its click handler.
     */
    private String serviceQQ;// 客服QQ
    private InfoIndexTravelDetailsInfo travel;// 详情数据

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
        setContentView(R.layout.wannoo_activity_index_travel_details);

        // A missing or empty id ends the screen through showDataErrorMustFinish, and the return
        // stops all further setup.
        travelId = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(travelId)) {
            showDataErrorMustFinish();
            return;
        }

        // 非Lenn应用跳转到项目详情界面
        if (!AppName.isLenn()) {
            // The target is named by a class-name string under this context's package, and it gets
            // the id under "id" rather than "wannooData".
            Intent intent = new Intent();
            intent.setClassName(context, "com.valravio.mall.project.ActivityDetail");
            intent.putExtra("id", travelId);
            startActivity(intent);
            // Closing here takes this screen out of the back stack, so going back skips it.
            finish(); // 关闭本界面
            return;
        }

        // initView must run first because the request callback writes to the view fields it
        // assigns.
        initView();
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", travelId);

        ToolsHttp.post(context, "https://oem.mall.example/Api/Project/detail",
                map, new HttpCallback<InfoIndexTravelDetails>() {

                    @Override
                    public void onSuccess(int code, String msg, InfoIndexTravelDetails bean) {
                        // A reply with no info object counts as a data error and closes the
                        // screen, so the code below never reads a null travel.
                        travel = bean.getInfo();
                        if (travel == null) {
                            showDataErrorMustFinish();
                            return;
                        }

                        List<String> imgs = travel.getImgs();
                        // An empty list hides the banner and stops its auto-play, which also stops
                        // a banner that an earlier load had started when a refresh returns no
                        // images.
                        if (imgs.isEmpty()) {
                            mBanner.setVisibility(View.GONE);
                            mBanner.stopAutoPlay();
                        } else {
                            mBanner.setVisibility(View.VISIBLE);
                            mBanner.setImages(imgs);
                            mBanner.start();
                        }

                        travelName = travel.getTitle();
                        mTextTitle.setText(travelName);
                        mTextRead.setText(travel.getView());

                        // Tags are cleared first so a refresh replaces them instead of adding to
                        // them: two loads of ["a","b"] still show two tags.
                        mTag.removeAllTags();
                        for (String str : travel.getTags()) {
                            mTag.addTag(str);
                        }

                        String desc = travel.getDesc();
                        mTextDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
                        mTextDesc.setText(desc);

                        serviceQQ = travel.getQq();
                        mBtnService.setVisibility(TextUtils.isEmpty(serviceQQ) ? View.GONE : View.VISIBLE);
                        mWeb.loadUrl(travel.getWeburl());
                    }
                });
    }

    // ====================================================

    private void initView() {
        setTitleText("详情");
        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_index_custom_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initData();
                // The spinner is cleared as soon as the request is started, without waiting for
                // its reply.
                mSwipe.setRefreshing(false);
            }
        });

        final CustomScrollView mScroll = (CustomScrollView) findViewById(R.id.wannoo_index_custom_scroll);

        mBanner = (Banner) findViewById(R.id.wannoo_index_custom_banner);// 图片
        // The banner turns every 5000 ms, and the loader below casts each path to String because
        // setImages is given a List<String>.
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        mTextTitle = (TextView) findViewById(R.id.wannoo_index_travel_details_title);
        mTextDesc = (TextView) findViewById(R.id.wannoo_index_travel_details_desc);
        mTextRead = (TextView) findViewById(R.id.wannoo_index_travel_details_read);
        mTag = (TagContainerLayout) findViewById(R.id.wannoo_index_travel_details_tag);

        mWeb = (WebViewWannoo) findViewById(R.id.wannoo_index_custom_web);
        mWeb.setProgressVisibility(View.GONE);
        mWeb.setOnWebListener(new WebViewWannooAbstract() {

            @Override
            public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
                // Each link tapped in the page goes to ToolsSkip.toActivityByUrl, and returning
                // true stops the web view from loading it itself.
                ToolsSkip.toActivityByUrl(context, url);
                return true;
            }

            @Override
            public void onPageFinished(final WebViewWannoo view) {
                super.onPageFinished(view);

                // Scrolls the outer scroll view back to the top 1000 ms after the page finishes
                // loading.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mScroll.scrollTo(0, 0);//置顶
                    }
                }, 1000);
            }
        });

        mBtnService = findViewById(R.id.wannoo_index_custom_btn0);// 客服
        mBtnService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When ToolsSkip.toService returns true the tap is treated as handled; only
                // otherwise is the QQ number used, with a toast when it is empty.
                if (ToolsSkip.toService(context)) {
                    return;
                }

                if (TextUtils.isEmpty(serviceQQ)) {
                    ToolsToast.showToast("数据出错！");
                    return;
                }

                ToolsSkip.toQQ(context, serviceQQ);
            }
        });

        findViewById(R.id.wannoo_index_custom_btn1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 跳转
                Intent intent = new Intent(context, IndexTravelWriteActivity.class);//填写
                intent.putExtra("wannooData", travelId);
                intent.putExtra("travelName", travelName);
                // The result comes back through onActivityResult, which checks only the result
                // code, not this 299 request code.
                startActivityForResult(intent, 299);
            }
        });

        mScroll.setOnCustomScrollListener(new CustomScrollView.OnCustomScrollListener() {

            // One counter for the life of this listener: the first ten bottom events adjust the
            // web height, and from the eleventh on they are ignored.
            private int scrollCount;// 拖动次数

            @Override
            public void onScrollBottom() {
                scrollCount++;
                if (scrollCount > 10) {
                    return;
                }

                setWebHeight(mWeb);
            }
        });
    }

    /**
     * 调整web界面高度
     */
    private void setWebHeight(WebViewWannoo web) {
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with no size, so the view
        // reports its full wanted height; its params must be LinearLayout params or the cast
        // fails.
        web.measure(0, 0);
        int height = web.getMeasuredHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWeb.getLayoutParams();
        lp.height = height;
        mWeb.setLayoutParams(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 跳转结束
        if (SkipResult.isSuccess(resultCode)) {
            setResult(SkipResult.SUCCESS);
        }
    }
}
