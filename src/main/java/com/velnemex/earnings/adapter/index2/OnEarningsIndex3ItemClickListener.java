/*
 * Callback contract for the index3 earnings list: a generic click and an upgrade click, each told
 * apart by a type string, plus article taps.
 */
package com.velnemex.earnings.adapter.index2;

import android.view.View;

import com.velnemex.earnings.info.InfoEarnings2IndexArticle;

public interface OnEarningsIndex3ItemClickListener {

    //通用方法，一句歌标识区分
    void onItemClick(View v, String type);

    //升级按钮
    void onUpgradeClick(View v, String type);

    //文章点击跳转
    void onArticleClick(View v, int position, InfoEarnings2IndexArticle item, boolean isTop);

}
