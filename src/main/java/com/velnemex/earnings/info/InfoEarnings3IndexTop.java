/*
 * Holds the top section of an earnings home screen: image links, two tips, a notice string and a
 * list of InfoEarnings3IndexType groups. Most accessors pass fields straight through, but two do
 * extra work on read. getNotice pads short text with full-width spaces to a fixed width, and
 * getData replaces a null list with an empty one stored in the field. toString lists every field
 * for logging.
 */
package com.velnemex.earnings.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
     * lfimg(string):左侧按钮图片，为链接（点击图片跳转的链接统一放在扩展接口，interface_extend-start_station.action中）
     * （若有顶部信息，空字符串返回，默认展示”币种logo icon.png“）
     * bgimg( stirng): 背景图
     * tip1( string): 提示1
     * tip2( string): 提示2
     * notice( string): 顶部显示信息
     * nbtnimg( stirng):通知按钮图片，为链接（点击图片跳转的链接统一放在扩展接口，interface_extend-start_station.action中）
     * type( string):slide图集合（空数组代表不展示）
     * type( string):比例图集合（空数组代表不展示）
     * type( string):排版图集合（空数组代表不展示）
     * type( string):抽象图集合（空数组代表不展示）
     */

public class InfoEarnings3IndexTop {

    private String lfimg;//左侧按钮图片，为链接（点击图片跳转的链接统一放在扩展接口，interface_extend-start_station.action中）（若有顶部信息，空字符串返回，默认展示”币种logo icon.png“）
    private String bgimg;//背景图
    private String tip1;//提示1
    private String tip2;//提示2
    private String notice;//顶部显示信息
    private String nbtnimg;//通知按钮图片，为链接（点击图片跳转的链接统一放在扩展接口，interface_extend-start_station.action中）
    private List<InfoEarnings3IndexType> data;//上述图集合

    @Override
    public String toString() {
        return "InfoEarnings3IndexTop{" +
                "lfimg='" + lfimg + '\'' +
                ", bgimg='" + bgimg + '\'' +
                ", tip1='" + tip1 + '\'' +
                ", tip2='" + tip2 + '\'' +
                ", notice='" + notice + '\'' +
                ", nbtnimg='" + nbtnimg + '\'' +
                ", data=" + data +
                '}';
    }

    public String getLfimg() {
        return lfimg;
    }

    public void setLfimg(String lfimg) {
        this.lfimg = lfimg;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getTip1() {
        return tip1;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }

    public String getNotice() {
        // TextUtils.isEmpty is true for both null and "", so either comes back as it is, without
        // padding.
        if (TextUtils.isEmpty(notice)) {
            return notice;
        } else {
            // Target width in chars. A 20-char notice gets 3 U+3000 ideographic spaces appended
            // and comes back 23 long, while a notice of 23 or more chars is returned as is and
            // never cut.
            int len = 23;
            if (notice.length() < len) {
                // 末尾用全角空格补足长度
                int lens = (len - notice.length());
                // Padding is built in a new StringBuilder on each call, so the stored field keeps
                // the server text and every read pads again from scratch.
                StringBuilder builder = new StringBuilder(notice);
                for (int i = 0; i < lens; i ++) {
                    builder.append("\u3000");
                }
                return builder.toString();
            }
            return notice;
        }
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNbtnimg() {
        return nbtnimg;
    }

    public void setNbtnimg(String nbtnimg) {
        this.nbtnimg = nbtnimg;
    }

    /**
     * Lazily stores an empty ArrayList, so callers can loop or add without a null check, and
     * additions stay in this object.
     */
    public List<InfoEarnings3IndexType> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<InfoEarnings3IndexType> data) {
        this.data = data;
    }
}
