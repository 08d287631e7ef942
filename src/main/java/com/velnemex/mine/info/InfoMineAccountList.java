/*
 * Describes one bound account: identity, card number, bank, image and audit outcome. Two status
 * fields arrive as text but are read as a boolean and an int.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

public class InfoMineAccountList {
    private String id;
    private String name;
    private String rebind_type;
    private String audit_status;
    private String acc_no;// 银行卡
    private String bank_name;
    private String audit_msg;// 审核不通过的原因
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True only when rebind_type parses to 1; any other parsed result, including 0, reads as
     * false.
     */
    public boolean getRebind_type() {
        return 1 == ToolsText.getInt(rebind_type);
    }

    public void setRebind_type(String rebind_type) {
        this.rebind_type = rebind_type;
    }

    /**
     * Returns the parsed audit code as an int for callers to branch on; a rejected state pairs
     * with audit_msg for its reason.
     */
    public int getAudit_status() {
        return ToolsText.getInt(audit_status);
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getAcc_no() {
        return acc_no;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public String getAudit_msg() {
        return audit_msg;
    }

    public void setAudit_msg(String audit_msg) {
        this.audit_msg = audit_msg;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
