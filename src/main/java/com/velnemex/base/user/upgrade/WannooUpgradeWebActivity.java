/*
 * Shows a web page whose address arrives in the "wannooData" extra, and turns the first download
 * that page starts into this activity's result. onCreate checks the address, then initView sets a
 * listener on the web view and loads the page. When a download begins, the file is not fetched
 * here. Its URL goes back under the same "wannooData" key with SkipResult.SUCCESS, and the
 * activity finishes, so the caller decides what to do with the link.
 */
package com.velnemex.base.user.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;

/**
 * <b>功能描述：</b>软件版本升级<br>
 */

public class WannooUpgradeWebActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(this.context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_upgrade_web);

        String upgradeUrl = getIntent().getStringExtra("wannooData");

        // An empty or missing address never loads a page. The user only sees a hint dialog, and
        // tapping it closes the activity without setting a result.
        if (TextUtils.isEmpty(upgradeUrl)) {
            ToolsDialog.showHintDialog(context, "下载地址出错啦！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            initView(upgradeUrl);
        }
    }

    private void initView(String upgradeUrl) {
        this.setTitleText("版本更新");

        WebViewWannoo webViewWannoo = (WebViewWannoo) this.findViewById(R.id.wannoo_upgrade_web_web);
        webViewWannoo.setOnWebListener(new WebViewWannooAbstract() {
            /**
             * 控制立即在内部跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
                L.e("WebViewClient__shouldOverrideUrlLoading(跳转)__title" + view.getTitle() + "__url__" + url);
                // Returning false lets the web view follow every link itself rather than handing
                // it to another app; the log line only records the page title and target address.
                return false;
            }

            /**
             * 网页下载
             *
             * @param url                下载链接
             * @param userAgent          请求网页时需要客户端接头传递的userAgent
             * @param contentDisposition content_disposition http头支持
             * @param mimetype           资源的媒体类型
             * @param contentLength      文件长度
             */
            @Override
            public void onDownloadStart(WebViewWannoo view, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The caller started this activity for a result and reads the download link back
                // from "wannooData".
                L.e("返回下载___地址__" + url);
                Intent intent = new Intent();
                intent.putExtra("wannooData", url);
                WannooUpgradeWebActivity.this.setResult(SkipResult.SUCCESS, intent);
                WannooUpgradeWebActivity.this.finish();
            }

        });
        // Loading starts only after the listener is attached, so downloads started by the first
        // page already reach onDownloadStart.
        webViewWannoo.loadUrl(upgradeUrl);
    }


}
