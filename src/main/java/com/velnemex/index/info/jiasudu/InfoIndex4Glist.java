/*
 * Holds one list entry: id, name, image, old and current price, start, end and creation times, and
 * join count. All of these are strings and are returned exactly as set. Two extra getters build
 * display text by putting a fixed Chinese label in front of the end time and the start time.
 * toString lists every field with its raw value.
 */
package com.velnemex.index.info.jiasudu;

public class InfoIndex4Glist {

    private String dbgd_id;
    private String dbgd_name;
    private String dbgd_tbimage;
    private String dbgd_old_price;
    private String dbgd_price;
    private String dbgd_start_time;
    private String dbgd_end_time;
    private String join_num;
    private String dbgd_create_time;

    /**
     * Each value is wrapped in single quotes, so a field that was never set appears as 'null'.
     */
    @Override
    public String toString() {
        return "InfoIndex4Glist{" +
                "dbgd_id='" + dbgd_id + '\'' +
                ", dbgd_name='" + dbgd_name + '\'' +
                ", dbgd_tbimage='" + dbgd_tbimage + '\'' +
                ", dbgd_old_price='" + dbgd_old_price + '\'' +
                ", dbgd_price='" + dbgd_price + '\'' +
                ", dbgd_start_time='" + dbgd_start_time + '\'' +
                ", dbgd_end_time='" + dbgd_end_time + '\'' +
                ", join_num='" + join_num + '\'' +
                ", dbgd_create_time='" + dbgd_create_time + '\'' +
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

    public String getDbgd_old_price() {
        return dbgd_old_price;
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

    public String getDbgd_start_time() {
        return dbgd_start_time;
    }

    public void setDbgd_start_time(String dbgd_start_time) {
        this.dbgd_start_time = dbgd_start_time;
    }

    public String getDbgd_end_time() {
        return dbgd_end_time;
    }

    public void setDbgd_end_time(String dbgd_end_time) {
        this.dbgd_end_time = dbgd_end_time;
    }

    /**
     * Builds the label plus the end time via getDbgd_end_time. The time string is not reformatted,
     * and string concatenation turns a null time into the text null.
     */
    public String getTime0() {
        return "报名截止时间：" + getDbgd_end_time();
    }

    /**
     * Same pattern as getTime0, but for the start time. The end-time text is index 0 and the
     * start-time text is index 1.
     */
    public String getTime1() {
        return "开始时间：" + getDbgd_start_time();
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    public String getDbgd_create_time() {
        return dbgd_create_time;
    }

    public void setDbgd_create_time(String dbgd_create_time) {
        this.dbgd_create_time = dbgd_create_time;
    }
}
