/*
 * Bean holding one string, bg, which carries a background image address as received.
 */
package com.velnemex.base.info;

public class InfoLoginBackground {

    /**
     * {
     * "bg": "http://xxx/img/bg.jpg"
     * }
     */

    private String bg;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

}
