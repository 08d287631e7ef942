package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 申请升级的等级：名称、价格、说明网页、提示，gift 为 1 时先选赠品
 */
public class InfoMineGradeUpgrade {

    private String title;
    private String price;
    private String url;
    private String tip;
    private String gift;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getTip() {
        return tip;
    }

    public boolean getGift() {
        return 1 == ToolsText.getInt(gift);
    }
}
