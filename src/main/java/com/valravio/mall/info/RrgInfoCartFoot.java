package com.valravio.mall.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 购物车底部“猜你喜欢”的一件商品（cart/fav_goods）
 */
public class RrgInfoCartFoot {

    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_tbimage;
    private String dbgd_type;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public int getDbgd_type() {
        return ToolsText.getInt(dbgd_type);
    }
}
