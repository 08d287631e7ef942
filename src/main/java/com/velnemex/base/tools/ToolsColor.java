/*
 * Holds two fixed ARGB colour constants for code that needs a colour without a resource lookup.
 * Its methods are thin wrappers over ContextCompat that turn a colour resource id into a colour
 * int or a ColorStateList.
 */
package com.velnemex.base.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ToolsColor {

    public static final int TEXT_RED = 0xffff7854;
    public static final int THEME = 0xffdd4f4b;

    @ColorInt
    public static int getColor(Context context, @ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    public static final ColorStateList getColorStateList(Context context, @ColorRes int color) {
        return ContextCompat.getColorStateList(context, color);
    }
}
