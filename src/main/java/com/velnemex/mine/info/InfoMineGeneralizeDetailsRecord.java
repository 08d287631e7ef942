/*
 * Holds one card record: phone identifier, real name, money and an action time that is formatted
 * when read.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsTime;

public class InfoMineGeneralizeDetailsRecord {
    private String phone_id;
    private String phone_realname;
    private String usac_money;
    private String usac_action_time;

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    public String getPhone_realname() {
        return phone_realname;
    }

    public void setPhone_realname(String phone_realname) {
        this.phone_realname = phone_realname;
    }

    public String getUsac_money() {
        return usac_money;
    }

    public void setUsac_money(String usac_money) {
        this.usac_money = usac_money;
    }

    public String getUsac_action_time() {
        // Formats the stored time through ToolsTime.getTimeByPhp with the pattern yyyy-MM-dd
        // HH:mm. The getter returns display text, while the field keeps the raw value passed to
        // the setter.
        return ToolsTime.getTimeByPhp(usac_action_time, "yyyy-MM-dd HH:mm");
    }

    public void setUsac_action_time(String usac_action_time) {
        this.usac_action_time = usac_action_time;
    }
}
