/*
 * Callback contract for the index2 earnings list: one generic click told apart by a type string,
 * plus article taps.
 */
package com.velnemex.earnings.adapter.index2;

import android.view.View;

import com.velnemex.earnings.info.InfoEarnings2IndexArticle;

public interface OnEarningsIndex2ItemClickListener {

    //通用方法，一句歌标识区分
    void onItemClick(View v, String type);

    //文章点击跳转
    void onArticleClick(View v, int position, InfoEarnings2IndexArticle item, boolean isTop);

}
