package com.velnemex.mine.info;

/**
 * 收益页底部按钮：文字与跳转链接
 */
public class InfoMineGeneralizeCardBtn {

    private String text;
    private String link;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
