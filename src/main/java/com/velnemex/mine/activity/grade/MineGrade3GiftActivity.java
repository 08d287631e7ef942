/*
 * Shows one gift's details for a grade: an image banner, a title, a price and an HTML description
 * in a web view. The details are loaded by a post keyed on the grade and gift ids. After the page
 * loads, the web view is resized to its content so the outer ScrollView scrolls the whole screen.
 * The order button, a login result and a skip result follow the same pattern as the grade list
 * screen that opens this one.
 */
package com.velnemex.mine.activity.grade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade3Gift;
import com.velnemex.mine.info.InfoMineGrade3GiftDetails;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MineGrade3GiftActivity extends BaseActivity {

    private Banner mBanner;
    private TextView mTextTitle;
    private TextView mTextMoney;
    private WebViewWannoo mWeb;

    private String giftId;
    private String gradeId;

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
        setContentView(R.layout.wannoo_activity_mine_grade3_gift);

        initView();

        Intent intent = getIntent();
        giftId = intent.getStringExtra("wannooData");
        gradeId = intent.getStringExtra("gradeId");

        // Both ids are needed because both go into the request. Under the isJFmall flavor the
        // check is skipped and empty values are sent.
        if (!AppName.isJFmall() && (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(gradeId))) {
            showDataErrorMustFinish();
            return;
        }

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("lid", gradeId);
        map.put("gid", giftId);

        ToolsHttp.post(context, "http://api.example/Api/recharge/gtdetail", map, new HttpCallback<InfoMineGrade3Gift>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGrade3Gift info) {
                // A missing body or gift leaves the screen as it was, including any values from an
                // earlier load.
                if (info == null) return;
                InfoMineGrade3GiftDetails details = info.getGift();
                if (details == null) return;

                List<String> imgs = details.getImgs();
                // With no images the banner is hidden and its autoplay is stopped, so a banner
                // left over from an earlier load does not keep rotating while hidden.
                if (imgs.isEmpty()) {
                    mBanner.setVisibility(View.GONE);
                    mBanner.stopAutoPlay();
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setImages(imgs);
                    mBanner.start();
                }

                mTextTitle.setText(details.getTitle());
                mTextMoney.setText(details.getPrice());
                // The content field is handed to loadUrl, so it must be a loadable URL.
                mWeb.loadUrl(details.getContent());
            }
        });
    }

    private void initView() {
        setTitleText("礼包详情");

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_grade3_gift_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        final ScrollView mScroll = (ScrollView) findViewById(R.id.wannoo_mine_grade3_gift_scroll);
        mBanner = (Banner) findViewById(R.id.wannoo_mine_grade3_gift_banner);
        // The banner advances every 5000 ms.
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The path is cast to String, which holds because the banner is only given the
                // List<String> from the response.
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        mTextTitle = (TextView) findViewById(R.id.wannoo_mine_grade3_gift_title);
        mTextMoney = (TextView) findViewById(R.id.wannoo_mine_grade3_gift_money);
        mWeb = (WebViewWannoo) findViewById(R.id.wannoo_mine_grade3_gift_web);
        mWeb.setProgressVisibility(View.GONE);
        mWeb.setOnWebListener(new WebViewWannooAbstract() {
            @Override
            public void onPageFinished(final WebViewWannoo view) {
                super.onPageFinished(view);
                // resize the web view to its content once it has rendered
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured
                        // height is the page's full content height and not the space on screen.
                        // The one-second delay gives the page time to lay out before it is
                        // measured.
                        view.measure(0, 0);
                        int measuredHeight = view.getMeasuredHeight();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWeb.getLayoutParams();
                        layoutParams.height = measuredHeight;
                        mWeb.setLayoutParams(layoutParams);
                        // Returns to the top, since the height change can leave the ScrollView
                        // scrolled away from the start of the page.
                        mScroll.scrollTo(0, 0);
                    }
                }, 1000);
            }
        });

        // Opens the order screen with the same two ids and the same request code that the list
        // screen uses. A success from the order screen then closes this screen and the list
        // screen.
        findViewById(R.id.wannoo_mine_grade3_gift_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MineGrade3OrderActivity.class);
                intent.putExtra("wannooData", giftId);
                intent.putExtra("gradeId", gradeId);
                startActivityForResult(intent, 299);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is ignored, just as in the list screen. A skip success passed up with
        // setResult reaches MineGrade3Activity, which also finishes on it.
        if (WannooLoginHelper.isLoginSuccess(resultCode)) {
            initData();
        } else if (SkipResult.isSuccess(resultCode)) {
            setResult(resultCode);
            finish();
        }
    }
}
