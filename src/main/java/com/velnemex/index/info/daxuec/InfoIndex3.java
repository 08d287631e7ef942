/*
 * Holds two lists for one page of data, InfoIndex3Banner entries and InfoIndex3Group entries. Each
 * getter creates and keeps an empty list when its field is null, so callers can iterate without
 * null checks and items they add stay in the object.
 */
package com.velnemex.index.info.daxuec;

import java.util.ArrayList;
import java.util.List;

public class InfoIndex3 {

    private List<InfoIndex3Banner> banner;
    private List<InfoIndex3Group> group;

    public List<InfoIndex3Banner> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public void setBanner(List<InfoIndex3Banner> banner) {
        this.banner = banner;
    }

    public List<InfoIndex3Group> getGroup() {
        if (group == null) {
            group = new ArrayList<>();
        }
        return group;
    }

    public void setGroup(List<InfoIndex3Group> group) {
        this.group = group;
    }
}
