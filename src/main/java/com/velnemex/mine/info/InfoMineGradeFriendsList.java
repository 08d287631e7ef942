package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 可为好友开通的等级：等级id、名称、剩余名额说明
 */
public class InfoMineGradeFriendsList {

    private String level;
    private String name;
    private String word;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getWord() {
        return ToolsText.getText(word);
    }
}
