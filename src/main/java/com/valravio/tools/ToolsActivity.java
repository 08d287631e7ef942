package com.valravio.tools;

import android.content.Context;
import android.content.Intent;

/**
 * 按类名启动本应用的界面，免得模块之间在编译时互相依赖
 */
public class ToolsActivity {

    public static void startActivity(Context context, String className) {
        startActivity(context, new Intent(), className);
    }

    public static void startActivity(Context context, Intent intent, String className) {
        intent.setClassName(context, className);
        context.startActivity(intent);
    }
}
