package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格图片加载器
 */
public interface INineGridImageLoader {
        /**
         * 显示图片
         */
        void displayNineGridImage(Context context, String url, ImageView imageView);


        /**
         * 显示图片
         * @param width 显示宽度
         * @param height 显示高度
         */
        void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height);
}
