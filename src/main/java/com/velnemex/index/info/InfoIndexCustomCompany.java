/*
 * Holds a company's QQ number and phone number as plain strings, returned by the getters exactly
 * as they were set, with no checks.
 */
package com.velnemex.index.info;

public class InfoIndexCustomCompany {
    private String company_qq;
    private String company_phone;

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_qq() {
        return company_qq;
    }

    public void setCompany_qq(String company_qq) {
        this.company_qq = company_qq;
    }
}
