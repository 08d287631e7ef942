/*
 * Row kinds of the points home list; their ordinals index the adapter's layout table, and ordinals
 * of BODY1 to BODY9 equal block_id minus 1000.
 */
package com.velnemex.index.adapter.indexjf;

/**
 * 首页数据类型
 *
 * BODY1-BODY9 的序号为 block_id-1000
 */
enum EnumTypejf {
    HEAD,
    BODY1,
    BODY2,
    BODY3,
    BODY4,
    BODY5,
    BODY6,
    BODY7,
    BODY8,
    BODY9,
    BODY12,// 1012  1013  1014
    BODY15,// 1015  1016  1017
    BODY_DOUBLE,// 双商品左右结构区块 1023  1024  1025
    BODY_HOT,
    FOOT_TITLE,
    FOOT,
    MORE;
}
