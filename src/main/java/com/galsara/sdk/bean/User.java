package com.galsara.sdk.bean;

/**
 * SDK用户信息，由用户信息查询返回，本地以手机号为主键保存
 */
@KeepClass
public class User {
    private String mobileNo;
    private String realName;
    /** 认证状态 见 UserAuthState **/
    private String authenFlag;
    /** 绑卡状态 0:未绑卡 **/
    private String cashCardFlag;
    /** 高级认证状态 2:已提交 **/
    private String heightAuth;
    private String customerId;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getAuthenFlag() {
        return authenFlag;
    }

    public void setAuthenFlag(String authenFlag) {
        this.authenFlag = authenFlag;
    }

    public String getCashCardFlag() {
        return cashCardFlag;
    }

    public String getHeightAuth() {
        return heightAuth;
    }

    public void setHeightAuth(String heightAuth) {
        this.heightAuth = heightAuth;
    }

    public String getCustomerId() {
        return customerId;
    }
}
