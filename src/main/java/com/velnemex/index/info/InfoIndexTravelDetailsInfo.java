package com.velnemex.index.info;

import java.util.List;

/**
 * 旅游项目详情
 */
public class InfoIndexTravelDetailsInfo {
    private String title;
    private String desc;
    private List<String> imgs;
    private List<String> tags;
    private String view;
    private String qq;
    private String weburl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getView() {
        return view;
    }

    public String getQq() {
        return qq;
    }

    public String getWeburl() {
        return weburl;
    }
}
