package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐下载海报：标题、logo、二维码内容与可选的背景图
 */
public class InfoGrallary {

    private String title;
    private String logo;
    private String qrcode;
    private List<String> imgs;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public List<String> getImgs() {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        return imgs;
    }
}
