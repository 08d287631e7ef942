package com.velnemex.base.info;

/**
 * An envelope that carries only code and msg, for answers that have no data.
 */
public class InfoBaseNoData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The same code and msg as an InfoBase whose data is null.
     */
    public InfoBase<Void> getBase() {
        InfoBase<Void> base = new InfoBase<>();
        base.setCode(code);
        base.setMsg(msg);
        return base;
    }
}
