/*
 * Splash screen that, unless the app is already in the foreground, waits two seconds on the main
 * thread and then opens either the main screen or, once per install for four AppName variants, the
 * guide pager, finishing itself without a transition animation.
 */
package com.velnemex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.base.user.upgrade.WannooUpgradeHelper;
import com.velnemex.jyb.R;

public class WannooFirstActivity extends BaseActivity {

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
        setContentView(R.layout.wannoo_activity_first);
        // 透明导航栏并隐藏导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        initData();
    }

    private void initData() {
        // When BaseApplication reports the app in the foreground, this screen closes without
        // navigating anywhere.
        if (BaseApplication.isAppForeground()) {
            finish();
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                WannooFirstActivity.this.toMainActivity();
            }
        };
        // 延时后在主线程跳转
        new Handler().postDelayed(run, sleepTime);
    }

    private static final int sleepTime = 2000;

    private void toMainActivity() {
        Intent intent = new Intent(context, WannooMainActivity.class);

        if (AppName.isByht() || AppName.isGoufu() || AppName.isJFmall() || AppName.isBkd()) {
            SharedPreferences settings = getSharedPreferences("wannooApp", 0);
            // Defaults to true, so a missing key counts as a first run; writing false before
            // starting the guide keeps it from showing again.
            boolean firstRun = settings.getBoolean("toGuide", true);
            if (firstRun) {
                settings.edit().putBoolean("toGuide", false).apply();
                intent = new Intent(context, WannooSecondActivity.class);
            }
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the close animation for every finish, including the early one in
        // initData.
        overridePendingTransition(0, 0);
    }

    private void getUpgradeInfoByPhp() {
        // 提前获取更新信息
        WannooUpgradeHelper.getUpgradeInfo(context, null);
    }

}
