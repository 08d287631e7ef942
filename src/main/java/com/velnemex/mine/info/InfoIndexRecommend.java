/*
 * Holds a block of recommended goods and a flag that decides whether real prices are shown. The
 * flag arrives as text but is read as a boolean.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoIndexRecommend {
    private String price_display;//是否显示商品实际价格; [0:不显示|1:显示]
    private List<InfoIndexFoot> goods_list;

    public boolean getPrice_display()
    {
        return 1 == ToolsText.getInt(price_display);
    }

    public void setPrice_display(String price_display)
    {
        this.price_display = price_display;
    }

    public List<InfoIndexFoot> getGoods_list()
    {
        // When no list was set, an empty list is created and stored here, so callers can add to it
        // and iterate it without null checks.
        if (goods_list == null) {
            goods_list = new ArrayList<>();
        }
        return goods_list;
    }

    public void setGoods_list(List<InfoIndexFoot> goods_list)
    {
        this.goods_list = goods_list;
    }
}
