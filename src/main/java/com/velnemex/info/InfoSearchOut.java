/*
 * Groups a search response into banner strings, InfoSearch items and CategoryInfo entries, each
 * held as an ArrayList.
 */
package com.velnemex.info;

import java.util.ArrayList;

public class InfoSearchOut {

    private ArrayList<String> banner;
    private ArrayList<InfoSearch> glist;
    private ArrayList<CategoryInfo> clist;

    @Override
    public String toString() {
        // Reads the fields directly, so unset lists print as null even though getBanner and
        // getGlist would return empty lists.
        return "InfoSearchOut{" +
                "banner=" + banner +
                ", glist=" + glist +
                ", clist=" + clist +
                '}';
    }

    public ArrayList<String> getBanner() {
        // Stores a new empty list on first read, so getBanner and getGlist never return null, even
        // after a set with null; getClist has no such guard and can return null.
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public void setBanner(ArrayList<String> banner) {
        this.banner = banner;
    }

    public ArrayList<InfoSearch> getGlist() {
        if (glist == null) {
            glist = new ArrayList<>();
        }
        return glist;
    }

    public void setGlist(ArrayList<InfoSearch> glist) {
        this.glist = glist;
    }

    public ArrayList<CategoryInfo> getClist() {
        return clist;
    }

    public void setClist(ArrayList<CategoryInfo> clist) {
        this.clist = clist;
    }
}
