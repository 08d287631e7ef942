package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：用户信息查询
 * 描述：该类返回用户信息
 */
@KeepClass
public class KeyUserQuery extends Key {

    /**
     * mobileNo	String(11) =	否	客户绑定的手机号码 ，唯一标识，区分客户身份
     * realName	String(256)	否	客户真实姓名
     * certPid	String(256)	否	客户身份证类型：
     * 01：本国人身份证
     * authenFlag	String(10)	是 示例：0  认证类型   0：身份证+卡  2:一类户 3:二类户 4:三类户 9:身份证+卡
     * cashCardFlag	String(10)	否	认证卡信息 0：银联卡 1：贷记卡 2:借记卡
     * customerId	String(50)	否	客户Id
     * viplevel	String(12)	否	用户等级
     * 0:体验用户
     * 1:vip1-银卡
     * 2:vip2-金卡
     * 3:vip3-白金卡
     * 4:vip4-钻石卡
     * 5:vip5-黑金卡
     * 6:vip6-钛金卡
     * 7:vip7-黑钻卡
     * 8:vip8-超级VIP
     * 9:超级用户
     * branchId	String(50)	否	分行id
     */
    String mobileNo;
    String realName;
    String certPid;
    String authenFlag;
    String cashCardFlag;
    String customerId;
    String viplevel;
    String branchId;

    public KeyUserQuery(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public String mobileNo() {
        return respose.getParam("mobileNo");
    }

    public String realName() {
        return respose.getParam("realName");
    }

    /**
     * Per the table above, "0" and "9" mean ID card plus bank card, and 2, 3 and 4 are account
     * classes one to three.
     */
    public String authenFlag() {
        return respose.getParam("authenFlag");
    }

    public String cashCardFlag() {
        return respose.getParam("cashCardFlag");
    }

    public String certPid() {
        return respose.getParam("certPid");
    }

    public String customerId() {
        return respose.getParam("customerId");
    }

    /**
     * Per the table above, a level from "0" to "9".
     */
    public String viplevel() {
        return respose.getParam("viplevel");
    }

    public String branchId() {
        return respose.getParam("branchId");
    }

    /**
     * Reads the same certPid field as certPid().
     */
    public String getPersonId() {
        return respose.getParam("certPid");
    }
}
