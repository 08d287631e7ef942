/*
 * Maps each app identity to an id string, with an optional package name that stays null because
 * every constant uses the one-argument constructor. AppName compares these ids with the running
 * build's id.
 */
package com.velnemex.base.app;

/**
 * 各应用身份标识
 */
public enum AppIdentify {

    funny("10000"),
    juhuitong("10001"),
    miaotong("10002"),
    tibei("10003"),
    bkd("10006"),
    hctx("10007"),
    weizhifu("10008"),
    byht("10009"),
    yyquan("10010"),
    maiqj("10011"),
    rryk("10013"),
    youwx("10016"),
    luqijiu("10017"),
    xfsh("10018"),
    wyc("10019"),
    yxzc("10020"),
    ganbei("10021"),
    jbsc("10022"),
    maibic("10024"),
    wujiuba("10026"),
    lenn("10027"),
    tynb("10028"),
    daxuec("10029"),
    jiasudu("10031"),
    shuangbei("10035"),
    goufu("10077"),
    haitun("10064"),
    cxk("10092"),
    egou("10098"),
    symf("10100"),
    xhm("10110"),
    tcyp("10104"),
    /**
     * Shares "10000" with funny, so a build matching one matches both in AppName.
     */
    jfmall("10000"),
    /**
     * Shares "10027" with lenn.
     */
    rrwsh("10027"),
    jyb("10154"),
    hdfd("10075"),

    ;

    private String appId;
    private String packageName;

    AppIdentify(String appId) {
        this.appId = appId;
    }

    AppIdentify(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The setters change the single enum constant for the whole process, and every later AppName
     * check sees the new value.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
