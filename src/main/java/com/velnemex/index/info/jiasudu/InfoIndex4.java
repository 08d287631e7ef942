/*
 * Pairs a banner list with a list of InfoIndex4Glist entries. Both getters create and store an
 * empty list when the field is null, so callers can iterate over the list or add to it directly.
 */
package com.velnemex.index.info.jiasudu;

import java.util.ArrayList;
import java.util.List;

public class InfoIndex4 {

    private List<InfoIndex4Banner> banner;
    private List<InfoIndex4Glist> glist;

    /**
     * Reads the fields directly instead of going through the getters, so a list that was never set
     * prints as null rather than [].
     */
    @Override
    public String toString() {
        return "InfoIndex4{" +
                "banner=" + banner +
                ", glist=" + glist +
                '}';
    }

    public List<InfoIndex4Banner> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public void setBanner(List<InfoIndex4Banner> banner) {
        this.banner = banner;
    }

    /**
     * Gives access to the glist field under the names getGroup and setGroup.
     */
    public List<InfoIndex4Glist> getGroup() {
        if (glist == null) {
            glist = new ArrayList<>();
        }
        return glist;
    }

    public void setGroup(List<InfoIndex4Glist> glist) {
        this.glist = glist;
    }
}
