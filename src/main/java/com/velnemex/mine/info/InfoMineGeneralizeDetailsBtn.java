package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 收益明细底部按钮：is_share 为 1 时分享 share，否则跳转 link
 */
public class InfoMineGeneralizeDetailsBtn {

    private String text;
    private String link;
    private String is_share;
    private InfoMineGeneralizeDetailsBtnShare share;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public boolean isShare() {
        return 1 == ToolsText.getInt(is_share);
    }

    public InfoMineGeneralizeDetailsBtnShare getShare() {
        return share;
    }
}
