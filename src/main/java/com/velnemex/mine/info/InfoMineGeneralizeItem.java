package com.velnemex.mine.info;

/**
 * 推广页头部入口：二维码、办卡、贷款、资料库
 */
public class InfoMineGeneralizeItem {

    private String title;
    private String desc;
    private String icon;
    private InfoMineGeneralizeListShare share;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public InfoMineGeneralizeListShare getShare() {
        return share;
    }
}
