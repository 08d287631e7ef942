package com.velnemex.index.adapter.index3;

/**
 * Ordinals are used as view types and to index layoutIds, so keep the order.
 */
enum EnumType {
    // 顺序与 layoutIds 对应
    HEAD,      // 头部
    /**
     * The lowercase names must equal the group type strings from the server, because valueOf
     * matches names exactly.
     */
    goods,     // 各分类
    intro,     // 各分类
    read,      // 各分类
    video,     // 各分类
    FOOT_TITLE, // 底部标题
    FOOT,      // 底部商品集合
    MORE,      // 底部显示更多
}
