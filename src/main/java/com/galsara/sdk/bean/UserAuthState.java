package com.galsara.sdk.bean;

/**
 * 用户实名认证状态，对应用户信息的 authenFlag
 */
@KeepClass
public enum UserAuthState {
    /** 尚未保存基本信息 **/
    NOT_User("0"),
    /** 已保存基本信息 **/
    OK_User("1"),
    /** 实名认证审核中 **/
    WAIT_RealName("2"),
    /** 已实名认证 **/
    OK_RealName("3"),
    /** 实名认证未通过 **/
    FAIL_RealName("4"),
    /** 实名认证上传中 **/
    UP_RealName("5");

    private final String state;

    UserAuthState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
