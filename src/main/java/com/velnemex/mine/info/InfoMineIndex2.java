/*
 * Top-level data for a profile page: a lid, a header object, a row of middle buttons and a list of
 * button groups. The header is returned as stored and may be null. Both lists are created empty on
 * first read when missing.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoMineIndex2 {

    private String lid;
    private InfoMineIndex2Head top;
    private List<InfoMineIndex2Btn> mid_btns;
    private List<InfoMineIndex2Item> btn_groups;

    /**
     * lid is set as text but read as an int, converted by ToolsText.getInt on every call.
     */
    public int getLid() {
        return ToolsText.getInt(lid);
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public InfoMineIndex2Head getTop() {
        return top;
    }

    public void setTop(InfoMineIndex2Head top) {
        this.top = top;
    }

    public List<InfoMineIndex2Btn> getMid_btns() {
        if (mid_btns == null) {
            mid_btns = new ArrayList<>();
        }
        return mid_btns;
    }

    public void setMid_btns(List<InfoMineIndex2Btn> mid_btns) {
        this.mid_btns = mid_btns;
    }

    public List<InfoMineIndex2Item> getBtn_groups() {
        if (btn_groups == null) {
            btn_groups = new ArrayList<>();
        }
        return btn_groups;
    }

    public void setBtn_groups(List<InfoMineIndex2Item> btn_groups) {
        this.btn_groups = btn_groups;
    }

}
