/*
 * Holds one customer-service contact as five plain strings: id, the qq_number and qq_name fields,
 * an icon and a company_service text. Every getter returns its field unchanged, so unset values
 * come back as null.
 */
package com.velnemex.mine.info;

public class InfoMineServiceListService {

    private String id;
    private String qq_number;
    private String qq_name;
    private String icon;
    private String company_service;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQq_number() {
        return qq_number;
    }

    public void setQq_number(String qq_number) {
        this.qq_number = qq_number;
    }

    public String getQq_name() {
        return qq_name;
    }

    public void setQq_name(String qq_name) {
        this.qq_name = qq_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCompany_service() {
        return company_service;
    }

    public void setCompany_service(String company_service) {
        this.company_service = company_service;
    }
}
