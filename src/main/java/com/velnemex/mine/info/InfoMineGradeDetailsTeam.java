package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 会员详情中的一名成员：头像、昵称、注册时间、达标情况
 */
public class InfoMineGradeDetailsTeam {

    private String headimgurl;
    private String nickname;
    private String regtime;
    private String standard;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getStandard() {
        return ToolsText.getText(standard);
    }
}
