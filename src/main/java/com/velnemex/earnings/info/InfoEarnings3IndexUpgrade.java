package com.velnemex.earnings.info;

/**
 * 升级页说明
 */
public class InfoEarnings3IndexUpgrade {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
