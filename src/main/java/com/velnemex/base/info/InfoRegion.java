package com.velnemex.base.info;

/**
 * One region of a level (province, city or district).
 */
public class InfoRegion {

    /**
     * {
     * "region_id": "440100",
     * "region_name": "广州市"
     * }
     */

    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
