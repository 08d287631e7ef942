/*
 * Fetches one project's details by type and id, then fills the page with an embedded web page, a
 * horizontal tag row, an image carousel, a paid marker and the text fields. Each successful
 * response runs the five init steps in a fixed order against views from activity_detail. The price
 * button opens a payment dialog for a result. When that dialog returns result code 9999, the whole
 * detail request runs again and every section is rebuilt. The analytics resume and pause calls
 * follow the activity lifecycle.
 */
package com.valravio.mall.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravio.mall.R;
import com.valravio.mall.adapter.AdapterTag;
import com.valravio.mall.helper.ToolsSkipHelper;
import com.valravio.mall.info.InfoProjectDetail;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebRoute;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ActivityDetail extends BaseActivity {

    private static final String TYPE1 = "1";
    /**
     * Request code for the payment dialog; onActivityResult looks only at the result code.
     */
    private static final int REQUEST_CODE = 8888;
    private static final int RESULT_CODE = 9999;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initData();
    }


    /**
     * Reads type and id from the launching intent, which ActivityProjectSearch.startLinkType
     * fills. It runs again after a payment result and posts the same request once more.
     */
    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String id = intent.getStringExtra("id");
        setTitleText("详情");

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", type);
        map.put("id", id);

        ToolsHttp.post(context, "http://api.mall.example/Api/Project/detail", map, new HttpCallback<InfoProjectDetail>() {
            @Override
            public void onSuccess(int code, String msg, InfoProjectDetail infoProjectDetail) {
                // Every section is built from this one info object, and the web view is set up
                // first.
                InfoProjectDetail.InfoBean info = infoProjectDetail.getInfo();
                initProjectWeb(info.getWeburl());
                initTagArray(info.getTags());
                initBanner(info.getImgs());
                initPaied(info.isPaied());
                initDetail(info);
            }
        });
    }

    private void initPaied(boolean paied) {
        View paiedView = findViewById(R.id.paied);
        // The marker shows only while the project is unpaid; when paid is true, GONE hides it and
        // frees its space.
        paiedView.setVisibility(paied ? View.GONE : View.VISIBLE);
    }

    private void initTagArray(List<String> tags) {
        RecyclerView tagsList = findViewById(R.id.tag_array);
        AdapterTag adapterTag = new AdapterTag(R.layout.item_tag, tags);
        // A horizontal, non-reversed layout keeps the tags in one row that scrolls sideways.
        tagsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagsList.setAdapter(adapterTag);
    }

    private void initBanner(List<String> imgs) {
        Banner banner = findViewById(R.id.img_banner);
        // The loader is set before start so each image path is drawn through BannerLoader.
        banner.setImageLoader(new BannerLoader());
        banner.setImages(imgs);
        banner.isAutoPlay(true);
        banner.start();
    }


    private void initDetail(final InfoProjectDetail.InfoBean info) {
        TextView title = findViewById(R.id.title);
        title.setText(info.getTitle());
        TextView desc = findViewById(R.id.desc);
        desc.setText(info.getDesc());
        TextView view = findViewById(R.id.view);
        view.setText(info.getView());
        TextView status = findViewById(R.id.status);
        status.setText(info.getStatus());
        TextView btnPrice = findViewById(R.id.project_btn_price);
        btnPrice.setText(info.getPrice());
        btnPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is final and captured, so the click pays for the project that was loaded
                // when this listener was set.
                toPay(info.getId());
            }
        });
    }

    private final void toPay(String projectId) {
        Intent in = new Intent();
        in.putExtra(ToolsSkipHelper.PROJECT_ID, projectId);
        // The target is named by string inside this app's package, and the project id goes under
        // ToolsSkipHelper.PROJECT_ID.
        in.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.ProjectPayDialog");
        startActivityForResult(in, REQUEST_CODE);
    }


    private void initProjectWeb(String webUrl) {
        WebView web = findViewById(R.id.web);

        WebSettings setting = web.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDatabaseEnabled(true);
        // The app's private database directory, reused below as the geolocation database path.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        // 启用地理定位
        setting.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        setting.setGeolocationDatabasePath(dir);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);

        // 将图片调整到适合webView的大小
        setting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        setting.setLoadWithOverviewMode(true);

        String agent = setting.getUserAgentString();
        // Keeps the default user agent and appends a fixed token after a space.
        setting.setUserAgentString(agent + " 9580");

        if (!WebRoute.isHttp(webUrl)) {
            webUrl = "http://" + webUrl;
        }

        web.loadUrl(webUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 9999 triggers a full reload through initData.
        if (resultCode == RESULT_CODE) {
            initData();
        }
    }

    private class BannerLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to fill the banner and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The path comes from the imgs list and is turned into a string before loading.
            ToolsImage.loader(String.valueOf(path), imageView);
        }
    }


}
