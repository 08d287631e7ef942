/*
 * Holds a receiver address for an upgrade gift, with the same fields and helpers as the grade-3
 * order address. Here the getters for id, province, city, prefecture and street pass through
 * ToolsText.getText, while name, ID card and phone come back raw. Both helpers call those getters,
 * so each one works on the ToolsText.getText form of a field rather than on the stored value.
 */
package com.velnemex.mine.info;

import android.text.TextUtils;

import com.velnemex.base.tools.ToolsText;

public class InfoMineGradeUpgradeGiftAddress {

    private String usad_id;
    private String usad_surename;
    private String usad_idcard;
    private String usad_phone;
    private String province;
    private String city;
    private String prefecture;
    private String usad_address;

    public String getUsad_id() {
        return ToolsText.getText(usad_id);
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
        return ToolsText.getText(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return ToolsText.getText(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrefecture() {
        return ToolsText.getText(prefecture);
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getUsad_address() {
        return ToolsText.getText(usad_address);
    }

    public void setUsad_address(String usad_address) {
        this.usad_address = usad_address;
    }

    /**
     * Reads the id through getUsad_id. A null or empty result by TextUtils.isEmpty means no
     * address; otherwise ToolsText.isEqualsInt decides by comparing the id with 0.
     */
    public boolean isWithoutAddress() {
        return TextUtils.isEmpty(getUsad_id()) || ToolsText.isEqualsInt(getUsad_id(), 0);
    }

    /**
     * Joins the four region parts with single spaces, province first and street last; for example,
     * A, B, C and D become "A B C D".
     */
    public String getusadAddressShow(){
        return getProvince()+" "+getCity()+" "+getPrefecture()+" "+getUsad_address();
    }
}
