/*
 * Holds a delivery address: id, receiver name, ID card number, phone, three region levels and a
 * street line, all as raw strings. Its getters return the fields unchanged. One helper decides
 * from the id alone whether an address exists, and the other joins the region parts into a single
 * display line.
 */
package com.velnemex.mine.info;

import android.text.TextUtils;

import com.velnemex.base.tools.ToolsText;

public class InfoMineGrade3OrderAddress {

    private String usad_id;
    private String usad_surename;
    private String usad_idcard;
    private String usad_phone;
    private String province;
    private String city;
    private String prefecture;
    private String usad_address;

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
     * True when usad_id is null or empty, as TextUtils.isEmpty reports; otherwise
     * ToolsText.isEqualsInt compares the id with 0 and decides, so a filled-in name or street
     * plays no part here.
     */
    public boolean isWithoutAddress() {
        return TextUtils.isEmpty(getUsad_id()) || ToolsText.isEqualsInt(getUsad_id(), 0);
    }

    /**
     * Joins province, city, prefecture and street in that order with single spaces, so A, B, C and
     * D give "A B C D"; the getters pass the fields through unchanged.
     */
    public String getusadAddressShow(){
        return getProvince()+" "+getCity()+" "+getPrefecture()+" "+getUsad_address();
    }
}
