/*
 * Pairs a title string with an int value, both set once in the constructor; the class offers
 * getters and no setters, so neither changes afterwards.
 */
package com.velnemex.info;

public class InfoMallContext {
    private String mallContextTitle;
    private int mallContextImage;

    public InfoMallContext(String mallContextTitle, int mallContextImage) {
        this.mallContextTitle = mallContextTitle;
        this.mallContextImage =mallContextImage;
    }

    public int getMallContextImage() {
        return mallContextImage;
    }

    public String getMallContextTitle() {
        return mallContextTitle;
    }
}
