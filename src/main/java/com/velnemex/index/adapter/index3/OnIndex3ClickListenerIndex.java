package com.velnemex.index.adapter.index3;

import com.velnemex.index.extra.ExtraCommodity;
import com.velnemex.index.info.InfoIndexButton;

/**
 * 首头列表按钮
 */

public interface OnIndex3ClickListenerIndex {

    /** 普通商品点击 */
    void onCommodityClick(ExtraCommodity extra);

    /** 按钮点击 */
    void onOtherClick(int uid, int guid, InfoIndexButton info); // 普通按钮点击

    /** WEB */
    void onWebClick(String url);
}
