/*
 * Carries the sid, uid and ksn that HttpsRequest.send writes into its POST body as
 * sid=...&uid=...&ksn=.... Callers use the no-arg constructor and the setters, since the
 * three-argument constructor is private.
 */
package com.zenrebex.anf01.lib.bluetooth4;

/**
 * POST 请求参数
 */
public final class RequestParam{
    private String sid;
    private String uid;
    private String ksn;

    public RequestParam(){

    }

    private RequestParam(String sid, String uid, String ksn) {
        this.sid = sid;
        this.uid = uid;
        this.ksn = ksn;
    }

    public final String getSid() {
        return sid;
    }

    public final void setSid(String sid) {
        this.sid = sid;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getKsn() {
        return ksn;
    }

    public final void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * A null field prints as the text null, e.g. sid='null'.
     */
    @Override
    public final String toString() {
        return "RequestParam{" +
                "sid='" + sid + '\'' +
                ", uid='" + uid + '\'' +
                ", ksn='" + ksn + '\'' +
                '}';
    }
}
