/*
 * Flat holder for one address record: the usad_ identity and contact fields plus province, city,
 * prefecture and usad_address. All of them are strings with plain getters and setters and no
 * validation, so any field can be null or empty.
 */
package com.velnemex.info;

public class InfoOrderConfirmAddressBean {

    private String usad_id;
    private String usad_surename;
    private String usad_idcard;
    private String usad_phone;

    public String getUsad_id() {
        return usad_id;
    }

    public void setUsad_id(String usad_id) {
        this.usad_id = usad_id;
    }

    public String getUsad_surename() {
        return usad_surename;
    }

    public void setUsad_surename(String usad_surename) {
        this.usad_surename = usad_surename;
    }

    public String getUsad_idcard() {
        return usad_idcard;
    }

    public void setUsad_idcard(String usad_idcard) {
        this.usad_idcard = usad_idcard;
    }

    public String getUsad_phone() {
        return usad_phone;
    }

    public void setUsad_phone(String usad_phone) {
        this.usad_phone = usad_phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrefecture() {
        return prefecture;
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getUsad_address() {
        return usad_address;
    }

    public void setUsad_address(String usad_address) {
        this.usad_address = usad_address;
    }
    /**
     * These region and street fields are declared after their accessors, which has no effect on
     * behaviour; like the others they start as null.
     */
    private String province;
    private String city;
    private String prefecture;
    private String usad_address;
}
