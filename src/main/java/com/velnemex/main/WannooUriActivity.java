/*
 * Opens a screen from a link: the wannooData query value of the incoming URI is mapped by
 * ToolsSkip to an Intent and started for a result, and when that screen returns, or when opening
 * it throws, the app's launcher screen is started and this one finishes.
 */
package com.velnemex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;

/**
 * 链接跳转页
 */
public class WannooUriActivity extends BaseActivity {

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

        openActivity();
    }

    private static final int REQUEST_CLOSE = 299;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returning screen leads to openApp.
        super.onActivityResult(requestCode, resultCode, data);
        openApp();
    }

    private void openActivity() {
        try {
            // URI提供信息
            Uri uri = getIntent().getData();
            String key = uri.getQueryParameter("wannooData");

            // 获取数据
            Intent intent = ToolsSkip.getIntentByIdentify(key);
            startActivityForResult(intent, REQUEST_CLOSE);
        } catch (Exception e) {
            Log.e("wannoo", "链接打开界面失败__", e);
            openApp();
        }
    }

    private void openApp() {
        try {
            Intent launch = context.getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(launch);
        } catch (Exception e) {
            Log.e("wannoo", "链接打开应用失败__", e);
        }
        // Runs whether or not the launch succeeded.
        finish();
    }

}
