/*
 * Runs app-wide setup only in the main process: onCreate looks up the current process name, stops
 * if it differs from the package name, and otherwise sets up the base context, the Bugly and Umeng
 * tools (Umeng is skipped on x86 CPUs) and the payment SDK with its location mode.
 */
package com.velnemex.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valravio.mall.R;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.bugly.ToolsBugly;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.utils.location.LocationMode;

import java.util.List;

/**
 * 应用初始化类 <br />
 */
public class WannooMainApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 获取processName
        String processName = getProcessName(this);
        // A null or empty name, as returned when the lookup fails, is treated as the main process
        // and setup goes ahead.
        if (isNoCreate(processName)) {
            Log.e("wannoo_应用初始化", "MainApplication___获取processName" + processName);
            return;
        }

        // 初始化应用上下文
        init();

        // Bugly初始化
        ToolsBugly.init(this, false);

        // umeng初始化
        if (!TextUtils.equals(Build.CPU_ABI, "x86")) {
            ToolsUmeng.init(this, false);
        }

        // 初始化支付SDK
        initFLmPay();
    }

    /**
     * 初始化sdk
     */
    private void initFLmPay() {
        PaySDK.getInstance().init(getAppContext());
        PaySDK.getInstance().setLocationMode(LocationMode.BaiDu,
                getString(R.string.wannoo_baidu_appkey));
    }

    /**
     * @return 进程名称
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches this process by pid; the method returns null when the list is null or holds
            // no match.
            if (process.pid == android.os.Process.myPid() && process.processName != null) {
                return process.processName;
            }
        }
        return null;
    }

    private boolean isNoCreate(String processName) {
        // A process named after the package plus a suffix such as :push returns true, so its
        // onCreate skips setup.
        return !TextUtils.isEmpty(processName) && !TextUtils.equals(processName, getPackageName());
    }
}
