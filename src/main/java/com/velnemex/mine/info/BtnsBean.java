package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 个人中心模板中的一个按钮：文字、图标、角标、跳转链接，以及显示与等级限制
 */
public class BtnsBean {

    private String text;
    private String img;
    private String tag_img;//角标
    private String link;
    private String display;//是否显示，1显示，0隐藏
    private String mlid;//入口等级，用户等级高于它时提示 errMsg
    private String errMsg;

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getLink() {
        return link;
    }

    public int getDisplay() {
        return ToolsText.getInt(display, 1);
    }

    public int getMlid() {
        return ToolsText.getInt(mlid, 99);
    }

    public String getErrMsg() {
        return errMsg;
    }
}
