/*
 * Holds a recommended goods list and whether prices are shown. The flag is true only when
 * ToolsText.getInt reads the stored string as 1, and the goods list getter lazily creates and
 * keeps an empty list.
 */
package com.velnemex.index.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoIndexRecommend {
    private String price_display;
    private List<InfoIndexFoot> goods_list;

    public boolean getPrice_display() {
        return 1 == ToolsText.getInt(price_display);
    }

    public void setPrice_display(String price_display) {
        this.price_display = price_display;
    }

    public List<InfoIndexFoot> getGoods_list() {
        if (goods_list == null) goods_list = new ArrayList<>();
        return goods_list;
    }

    public void setGoods_list(List<InfoIndexFoot> goods_list) {
        this.goods_list = goods_list;
    }
}
