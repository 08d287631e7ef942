/*
 * Callback contract handed to Holder4HeadWdb and its Holder4BodyWdb parent: a generic click keyed
 * by a type string, a tap on one type detail item, and article taps.
 */
package com.velnemex.earnings.adapter.index2;

import android.view.View;

import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings3IndexTypeDetails;

public interface OnEarningsIndex4ItemClickListener {

    //通用方法，一句歌标识区分
    void onItemClick(View v, String type);

    //类型点击跳转
    void onItemDetailsClick(View v, InfoEarnings3IndexTypeDetails item);

    //文章点击跳转
    void onArticleClick(View v, int position, InfoEarnings2IndexArticle item, boolean isTop);
}
