/*
 * Holds one search result item as string fields with getters and setters, two of which transform
 * the value on read. getDbgd_old_price builds display text from the stored price using
 * ToolsNum.toWan, the AppName flags and a currency sign. getDbgd_type turns the stored text into
 * an int through ToolsText.getInt. All other getters return the stored value unchanged.
 */
package com.velnemex.info;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsText;

public class InfoSearch {

    private String dbgd_id;
    private String dbgd_name;
    private String dbgd_tbimage;
    private String dbgd_old_price;
    private String dbgd_price;
    private String dbgd_type;
    private String dbgd_total_brokerage;
    private String currency;
    private String dbgd_jf_price;
    private String price;
    private String dbgd_credit;

    /**
     * Prints every field as stored, dbgd_old_price unformatted.
     */
    @Override
    public String toString() {
        return "InfoSearch{" +
                "dbgd_id='" + dbgd_id + '\'' +
                ", dbgd_name='" + dbgd_name + '\'' +
                ", dbgd_tbimage='" + dbgd_tbimage + '\'' +
                ", dbgd_old_price='" + dbgd_old_price + '\'' +
                ", dbgd_price='" + dbgd_price + '\'' +
                ", dbgd_type='" + dbgd_type + '\'' +
                ", dbgd_total_brokerage='" + dbgd_total_brokerage + '\'' +
                ", currency='" + currency + '\'' +
                ", dbgd_jf_price='" + dbgd_jf_price + '\'' +
                ", price='" + price + '\'' +
                ", dbgd_credit='" + dbgd_credit + '\'' +
                '}';
    }

    public String getDbgd_id() {
        return dbgd_id;
    }

    public void setDbgd_id(String dbgd_id) {
        this.dbgd_id = dbgd_id;
    }

    public String getDbgd_name() {
        return dbgd_name;
    }

    public void setDbgd_name(String dbgd_name) {
        this.dbgd_name = dbgd_name;
    }

    public String getDbgd_tbimage() {
        return dbgd_tbimage;
    }

    public void setDbgd_tbimage(String dbgd_tbimage) {
        this.dbgd_tbimage = dbgd_tbimage;
    }

    /**
     * The old (list) price, formatted with the currency sign.
     */
    public String getDbgd_old_price() {

        // The stored value is converted on every call, so the field keeps the raw input and
        // setDbgd_old_price must be given the raw form; passing a getter result back in would add
        // a second prefix.
        String wanPrice = ToolsNum.toWan(dbgd_old_price);
        // The AppName.isJFmall check runs first, so when it is true the fixed label replaces any
        // currency sign and the isHaitun branch is never reached.
        if (AppName.isJFmall()) {
            return "门市价:" + wanPrice;
        }
        // When isHaitun is true the per-item currency field is used, otherwise the shared
        // BaseApplication.CURRENCY. For example, sign "$" and a toWan result of "12.5" give
        // "$12.5", and an unset currency yields the text null before the number.
        String sign = AppName.isHaitun() ? currency : BaseApplication.CURRENCY;
        return sign + wanPrice;
    }

    public void setDbgd_old_price(String dbgd_old_price) {
        this.dbgd_old_price = dbgd_old_price;
    }

    public String getDbgd_price() {
        return dbgd_price;
    }

    public void setDbgd_price(String dbgd_price) {
        this.dbgd_price = dbgd_price;
    }

    public String getDbgd_total_brokerage() {
        return dbgd_total_brokerage;
    }

    public void setDbgd_total_brokerage(String dbgd_total_brokerage) {
        this.dbgd_total_brokerage = dbgd_total_brokerage;
    }

    public void setDbgd_type(String dbgd_type) {
        this.dbgd_type = dbgd_type;
    }

    /**
     * Parses on each read, so the setter keeps the raw string while callers only ever see an int.
     */
    public int getDbgd_type() {
        return ToolsText.getInt(dbgd_type);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDbgd_jf_price() {
        return dbgd_jf_price;
    }

    public void setDbgd_jf_price(String dbgd_jf_price) {
        this.dbgd_jf_price = dbgd_jf_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDbgd_credit() {
        return dbgd_credit;
    }

    public void setDbgd_credit(String dbgd_credit) {
        this.dbgd_credit = dbgd_credit;
    }
}
