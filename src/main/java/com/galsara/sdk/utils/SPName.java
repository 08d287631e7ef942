/*
 * Names the three preference files; each constant reads its name from
 * SharedPreferenceManger.spNames by index, so that array's order must match.
 */
package com.galsara.sdk.utils;

/**
 * sharedpreference文件名称
 */

public enum SPName {
    /**
     * 默认的sp文件
     */
    DEFUALT(SharedPreferenceManger.spNames[0]),
    /**
     * 保存用户信息的sp文件
     */
    UserInfo(SharedPreferenceManger.spNames[1]),
    /**
     * 保存应用信息的sp文件
     */
    AppInfo(SharedPreferenceManger.spNames[2]);

    private String spName;

    SPName(String spName) {
        this.spName = spName;
    }

    public String getSpName() {
        return spName;
    }
}
