package com.velnemex.base.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velnemex.base.BaseApplication;

/**
 * 用应用上下文弹出提示，可在任意线程调用（非主线程时转到主线程）
 */
public class ToolsToast {

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (BaseApplication.getAppContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getAppContext(), text, duration).show();
                }
            });
        }
    }
}
