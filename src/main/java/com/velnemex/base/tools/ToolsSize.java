package com.velnemex.base.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.velnemex.base.BaseApplication;

/**
 * 尺寸换算（dp、sp 转 px）和屏幕宽高
 */
public class ToolsSize {

    private static DisplayMetrics getMetrics() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics();
    }

    /** dp 转 px */
    public static int getSize(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getMetrics()));
    }

    /** 尺寸资源的像素值 */
    public static float getSize(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }

    /** sp 转 px */
    public static int getSizeBySp(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getMetrics()));
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }
}
