/*
 * Bundles a payment option's title, id and int image, set once by the constructor, with no
 * setters.
 */
package com.velnemex.info;

public class InfoPayList {

    private int payImage;
    private String payTitle;
    private String payID;

    /**
     * Arguments come in the order title, id, image, which is not the order of the fields.
     */
    public InfoPayList(String title, String id, int image) {
        payTitle = title;
        payID = id;
        payImage = image;
    }

    public int getPayImage() {
        return payImage;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public String getPayID() {
        return payID;
    }
}
