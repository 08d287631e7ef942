package com.velnemex.info;

/**
 * 商城个人中心的头部：头像、昵称、默认收货地址（mall/mallcenter）
 */
public class InfoMallContextAddress {

    private String headimgurl;
    private String nickname;
    private String address;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }
}
