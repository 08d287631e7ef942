/*
 * Holds one interior image in one of two forms: a numeric value from the single-int constructor,
 * or a URL plus ID pair from the two-string constructor. The fields the chosen constructor does
 * not set keep their defaults, 0 or null.
 */
package com.callalio.customer.Info;

public class InfoInterior {
    private int interiorImage;
    private String interiorImageUrl;
    private String interiorImageID;

    public int getInteriorImage() {
        return interiorImage;
    }

    public String getInteriorImageID(){
        return interiorImageID;
    }
    public InfoInterior(String interiorImageUrl, String interiorImageID) {
        this.interiorImageUrl = interiorImageUrl;
        this.interiorImageID = interiorImageID;
    }

    public InfoInterior(int interiorImage) {
        this.interiorImage = interiorImage;
    }

    public String getInteriorImageUrl() {
        return interiorImageUrl;
    }
}
