package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 等级列表的一项。upway 0：不可升级，1：可以开通（按 link_type 升级），2：可邀请注册
 */
public class InfoMineGradeList {

    private String id;
    private String name;
    private String logo;
    private String desc1;
    private String desc2;
    private String url;
    private String upway;
    private String link_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getUrl() {
        return url;
    }

    public int getUpway() {
        return ToolsText.getInt(upway);
    }

    public int getLink_type() {
        return ToolsText.getInt(link_type, 1);
    }
}
