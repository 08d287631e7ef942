/*
 * Describes a promotional QR code placement: an image, a URL, four position and size values and
 * share settings. Position and size are stored as strings and converted on every read by the
 * private helper getFloat, so the setters accept the text form and the getters return floats.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.L;

import java.math.BigDecimal;

public class InfoMineGeneralizeQrcode {

    private String img;
    private String url;
    private String left_distance;
    private String top_distance;
    private String width;
    private String height;

    private InfoMineGeneralizeListShare share;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parses again on every call, so repeated reads of a malformed value go through the failure
     * path each time.
     */
    public float getLeft_distance() {
        return getFloat(left_distance);
    }

    public void setLeft_distance(String left_distance) {
        this.left_distance = left_distance;
    }

    public float getTop_distance() {
        return getFloat(top_distance);
    }

    public void setTop_distance(String top_distance) {
        this.top_distance = top_distance;
    }

    public float getWidth() {
        return getFloat(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public float getHeight() {
        return getFloat(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    // Server values are in hundredths; invalid or missing values give 0
    private float getFloat(String s) {
        // movePointLeft(2) divides exactly by 100 before the float conversion: "1250" gives 12.5
        // and "7" gives 0.07. A null string throws inside new BigDecimal and is caught below like
        // any other parse failure.
        try {
            return new BigDecimal(s).movePointLeft(2).floatValue();
        } catch (Exception e) {
            L.e("转成float失败", e);
        }
        return 0f;
    }

    public InfoMineGeneralizeListShare getShare() {
        return share;
    }

    public void setShare(InfoMineGeneralizeListShare share) {
        this.share = share;
    }
}
