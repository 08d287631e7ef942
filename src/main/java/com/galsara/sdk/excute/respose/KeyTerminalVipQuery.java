/*
 * Parses the list field of a terminal-expiry response as a JSON array and builds one ViPTerminal
 * per entry, copying its dates, status, terminal number and purchase flag. A JSONException,
 * including one raised by any missing required key, makes the method return null instead of a
 * partial list.
 */
package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.ViPTerminal;
import com.galsara.sdk.excute.ApiRespose;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：设备是否过期
 * 描述：返回终端是否过期
 */
@KeepClass
public class KeyTerminalVipQuery extends Key {
    private String list;//设备信息

    public KeyTerminalVipQuery(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public ArrayList<ViPTerminal> GetTermialList() {
        ArrayList<ViPTerminal> list = new ArrayList<ViPTerminal>();
        try {
            JSONArray array = new JSONArray(respose.getParam("list"));
            for (int i = 0; i < array.length(); i++) {
                ViPTerminal terminal = new ViPTerminal();
                terminal.setStartDate(array.getJSONObject(i).getString("startDate"));
                terminal.setStatus(array.getJSONObject(i).getString("status"));
                // vipAmt is the only optional key; when it is absent, the terminal keeps whatever
                // default ViPTerminal gives it.
                if (array.getJSONObject(i).has("vipAmt"))
                    terminal.setVipAmt(array.getJSONObject(i).getString("vipAmt"));
                terminal.setTerminalNo(array.getJSONObject(i).getString("terminalNo"));
                terminal.setActivateDate(array.getJSONObject(i).getString("activateDate"));
                terminal.setEndDate(array.getJSONObject(i).getString("endDate"));
                terminal.setBuyVipFlag(array.getJSONObject(i).getString("buyVipFlag"));
                list.add(terminal);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }


}
