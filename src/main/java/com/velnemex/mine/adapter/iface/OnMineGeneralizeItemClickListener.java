package com.velnemex.mine.adapter.iface;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.mine.info.InfoMineGeneralizeBanner;
import com.velnemex.mine.info.InfoMineGeneralizeItem;
import com.velnemex.mine.info.InfoMineGeneralizeList;

/**
 * Besides normal list item clicks, reports taps on header entries and on header banner ads, each
 * with its index.
 */
public interface OnMineGeneralizeItemClickListener
        extends OnItemListener<InfoMineGeneralizeList> {

    /**
     * 头部item点击监听
     * @param info 被点击 item 信息
     * @param position 被点击 item 角标
     */
    void onHeadClick(InfoMineGeneralizeItem info, int position);

    /**
     * 头部广告点击监听
     * @param info 被点击 item 信息
     * @param position 被点击 item 角标
     */
    void onBannerClick(InfoMineGeneralizeBanner info, int position);

}
