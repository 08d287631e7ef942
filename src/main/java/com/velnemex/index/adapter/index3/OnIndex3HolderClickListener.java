package com.velnemex.index.adapter.index3;

import com.velnemex.index.info.InfoIndexFoot;
import com.velnemex.index.info.daxuec.InfoIndex3Banner;
import com.velnemex.index.info.daxuec.InfoIndex3Group;

/**
 * holder 点击
 */

interface OnIndex3HolderClickListener {

    /** banner 点击 */
    void onBannerClick(InfoIndex3Banner info, int position);

    /** 链接组 点击 */
    void onGroupClick(InfoIndex3Group group, int position);

    /** 底部 */
    void onFootClick(InfoIndexFoot info, int position);
}
