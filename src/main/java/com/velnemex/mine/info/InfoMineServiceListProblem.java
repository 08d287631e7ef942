package com.velnemex.mine.info;

/**
 * 常见问题：标题、网页地址与分享内容
 */
public class InfoMineServiceListProblem {

    private String title;
    private String url;
    private InfoMineServiceListProblemShare share;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public InfoMineServiceListProblemShare getShare() {
        return share;
    }
}
