/*
 * Holds one credit card entry: a bank name, a background image, an identifier and a card number.
 * All are plain strings returned exactly as set; nothing is parsed or defaulted, so any getter may
 * return null.
 */
package com.velnemex.mine.info;

public class InfoMineCredit {
    private String bank_name;
    private String bank_bgimg;
    private String cb_id;
    private String cb_number;

    public String getCb_id() {
        return cb_id;
    }

    public void setCb_id(String cb_id) {
        this.cb_id = cb_id;
    }

    public String getCb_number() {
        return cb_number;
    }

    public void setCb_number(String cb_number) {
        this.cb_number = cb_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_bgimg() {
        return bank_bgimg;
    }

    public void setBank_bgimg(String bank_bgimg) {
        this.bank_bgimg = bank_bgimg;
    }
}
