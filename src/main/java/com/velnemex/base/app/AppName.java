/*
 * Tells which app the current build is by comparing an AppIdentify app id with
 * BaseApplication.APPID. Each public is-method passes one constant to the private isEquals
 * overload, which reads that constant's id and compares the two strings with TextUtils.equals.
 * Because two constants can carry the same id, more than one is-method can return true for a
 * single build.
 */
package com.velnemex.base.app;

import android.text.TextUtils;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.Tools;

/**
 * The class is static-only and keeps no state, so each call compares afresh against the current
 * APPID.
 */
public class AppName {

    /**
     * Reads the id at call time, so a setAppId on the constant changes what every is-method here
     * returns.
     */
    private static boolean isEquals(AppIdentify appIdentify) {
        return isEquals(appIdentify.getAppId());
    }

    private static boolean isEqualsPackageName(AppIdentify appIdentify) {
        return isEqualsPackageName(appIdentify.getPackageName());
    }

    private static boolean isEquals(String appId) {
        // TextUtils.equals compares contents and treats two nulls as equal, so it does not throw
        // when APPID is null.
        return TextUtils.equals(appId, BaseApplication.APPID);
    }

    private static boolean isEqualsPackageName(String packageName) {
        return TextUtils.equals(packageName, Tools.getApplicationId());
    }

    /**
     * Also true for jfmall builds, since both constants carry the same id.
     */
    public static boolean isFunny() {
        return isEquals(AppIdentify.funny);
    }

    public static boolean isJuhuitong() {
        return isEquals(AppIdentify.juhuitong);
    }

    public static boolean isMiaotong() {
        return isEquals(AppIdentify.miaotong);
    }

    public static boolean isTibei() {
        return isEquals(AppIdentify.tibei);
    }

    public static boolean isBkd() {
        return isEquals(AppIdentify.bkd);
    }

    public static boolean isHctx() {
        return isEquals(AppIdentify.hctx);
    }

    public static boolean isWeizhifu() {
        return isEquals(AppIdentify.weizhifu);
    }

    public static boolean isByht() {
        return isEquals(AppIdentify.byht);
    }

    public static boolean isYyquan() {
        return isEquals(AppIdentify.yyquan);
    }

    public static boolean isMaiqj() {
        return isEquals(AppIdentify.maiqj);
    }

    public static boolean isRryk() {
        return isEquals(AppIdentify.rryk);
    }

    public static boolean isYouwx() {
        return isEquals(AppIdentify.youwx);
    }

    public static boolean isXfsh() {
        return isEquals(AppIdentify.xfsh);
    }

    public static boolean isLuqijiu() {
        return isEquals(AppIdentify.luqijiu);
    }

    public static boolean isWyc() {
        return isEquals(AppIdentify.wyc);
    }

    public static boolean isGanbei() {
        return isEquals(AppIdentify.ganbei);
    }

    public static boolean isJbsc() {
        return isEquals(AppIdentify.jbsc);
    }

    public static boolean isMaibic() {
        return isEquals(AppIdentify.maibic);
    }

    public static boolean isWuJiuBa() {
        return isEquals(AppIdentify.wujiuba);
    }

    public static boolean isYxzc() {
        return isEquals(AppIdentify.yxzc);
    }

    /**
     * Also true for rrwsh builds, since both carry the same id; isRRWSH likewise returns true for
     * lenn.
     */
    public static boolean isLenn() {
        return isEquals(AppIdentify.lenn);
    }

    public static boolean isTynb() {
        return isEquals(AppIdentify.tynb);
    }

    public static boolean isDaxuec() {
        return isEquals(AppIdentify.daxuec);
    }

    public static boolean isJiasudu() {
        return isEquals(AppIdentify.jiasudu);
    }

    public static boolean isGoufu() {
        return isEquals(AppIdentify.goufu);
    }

    public static boolean isHaitun() {
        return isEquals(AppIdentify.haitun);
    }

    public static boolean isCXK() {
        return isEquals(AppIdentify.cxk);
    }

    public static boolean isHDFD() {
        return isEquals(AppIdentify.hdfd);
    }

    public static boolean isEgou() { return isEquals(AppIdentify.egou); }

    public static boolean isSymf() {
        return isEquals(AppIdentify.symf);
    }

    public static boolean isXHM() { return isEquals(AppIdentify.xhm); }

    public static boolean isTCYP() {
        return isEquals(AppIdentify.tcyp);
    }

    /**
     * Gives the same result as isFunny, because jfmall and funny share an id.
     */
    public static boolean isJFmall() {
        return isEquals(AppIdentify.jfmall);
    }

    public static boolean isShuangbei() { return isEquals(AppIdentify.shuangbei); }

    /**
     * Gives the same result as isLenn, for the same shared-id reason.
     */
    public static boolean isRRWSH() { return isEquals(AppIdentify.rrwsh); }

    public static boolean isJYB() {
        return isEquals(AppIdentify.jyb);
    }

}
