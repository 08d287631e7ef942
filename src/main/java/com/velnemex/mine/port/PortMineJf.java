/*
 * Holds the same endpoint constants as PortMine, with identical route strings, but joins them to a
 * different base in PATH whose last segment is the lowercase api rather than Api. Each value is a
 * compile-time constant that is inlined into callers, so callers must be recompiled after any edit
 * here. The class has no FLM_IDX, GRADE_WYC or HTYG_SETTING field, so code that chooses between
 * the two classes cannot expect those here. It keeps no state and has no methods.
 */
package com.velnemex.mine.port;

@SuppressWarnings("all")
public class PortMineJf {
    /**
     * The trailing slash is what separates the base from every route below, since no route begins
     * with one.
     */
    private static final String PATH = "https://jmall.mall.example/api/";

    public static final String INDEX2 = PATH + "specialView/ucenter_youyouquan";
    public static final String INDEX3 = PATH + "specialView/ucnt679";
    public static final String INDEX3_WYC = PATH + "specialView/ucntwyc";
    /**
     * Gives the same address as INDEX4 on the next line because both append the identical route.
     */
    public static final String INDEX4_JF = PATH + "specialView/uctcom";
    public static final String INDEX4 = PATH + "specialView/uctcom";
    public static final String INDEX4_HTYG = PATH + "specialView/ucnthtyg";

    public static final String INDEX_RECOMMEND = PATH + "mall/index_goods";
    public static final String USER_DETAILS_EDIT = PATH + "user/user_edit";

    //邀请有理由
    public static final String GRADE_FRIENDS_INVITE = PATH + "user/invite"; //提交
    public static final String GRADE_FRIENDS_INVITE_FIRST = PATH + "user/invite_pre";   //是否第一次申请

    //积分首页
    public static final String INTEGRATION = PATH + "jf/index";
    //积分转入转出
    public static final String JF_SEND = PATH + "jf/jf_send";
    //兑换货源
    public static final String JF_ORDER = PATH + "jf/order";
    //积分商品详情
    public static final String JF_DETAIL = PATH + "jf/detail";

    //投资合作
    public static final String ORGAN_APPLY = PATH + "specialView/organ_apply";

    public static final String GENERALIZE_DATABASE = PATH + "user/promotion_repository";

    /**
     * The capitalized SpecialView segment is kept exactly as in PortMine, and the string is sent
     * as written.
     */
    public static final String MORE_QRCODE = PATH + "SpecialView/getPersonality";

    /**
     * Template is capitalized here, while the next two template routes are lowercase.
     */
    public static final String DIY_MINE = PATH + "Template/uct_module";    //店主资料分页
    public static final String DIY_MINE_JF = PATH + "template/ucenter";

    public static final String INDEX_NEW = PATH + "template/user_index";   //个人中心

    //我的
    public static final String GRADE = PATH + "user/level";   //精英等级
    /**
     * Again uses the capitalized SpecialView segment, matching the PortMine entry.
     */
    public static final String GRADE_DETAILS = PATH + "SpecialView/wzf_vip";    //特权标准
    public static final String GRADE_FRIENDS = PATH + "user/privilege";   //精英特权
    public static final String GRADE_UPGRADE = PATH + "recharge/index";    //申请升级选择等级
    public static final String GRADE_UPGRADE_ORDER = PATH + "recharge/order";    //升级下单
    public static final String GRADE_UPGRADE_PAY = PATH + "recharge/pay";  //升级支付
    public static final String GRADE_GIFT = PATH + "recharge/gift";    //升级好礼
    public static final String GRADE_CARD = PATH + "user/level_by_code";    //卡片升级
    public static final String GRADE3_GIFT_LIST = PATH + "recharge/gtlist";//V3赠送商品列表
    public static final String GRADE3_GIFT_DETAILS = PATH + "recharge/gtdetail";//V3赠送商品详情
    public static final String GRADE3_GIFT_ORDER = PATH + "recharge/gtconfirm";


    public static final String TEAM = PATH + "user/team";   //我的团队
    public static final String TEAM_COUNT = PATH + "user/teamcount";    //团队概况
    public static final String TEAM_JUNIOR = PATH + "user/subteam";   //初级，普通等级团队
    public static final String TEAM_DETAIL = PATH + "user/detail";    //团队用户的个人信息

    public static final String GENERALIZE = PATH + "user/promotion";   //我要推广
    public static final String GENERALIZE_QRCODE = PATH + "user/qrcode";    //邀请分享二维码
    public static final String GENERALIZE_CARD = PATH + "specialView/card_profit"; //推广卡
    public static final String GENERALIZE_REFUEL = PATH + "specialView/gas_profit";    //加油卡
    /**
     * The Detailed segment is capitalized, the same as in PortMine.
     */
    public static final String GENERALIZE_DETAILS = PATH + "Detailed/profitDetails";    //明细

    public static final String DEPOSIT = PATH + "user/user_settle";    //我要提现
    public static final String DEPOSIT_ACCOUNT = PATH + "user/user_settle_edit";    //编辑结算账户
    public static final String APPROVE_IMAGE = PATH + "user/user_certificate";    //商家认证
    public static final String APPROVE_IMAGE_EDIT = PATH + "user/user_certificate_edit";    //重新商家认证
    public static final String APPROVE_OCR0 = PATH + "user/user_auth";    //实名认证ocr
    public static final String APPROVE_OCR1 = PATH + "user/cert_face";    //实名认证image

    public static final String CREDIT = PATH + "credit/index";    //信用卡
    public static final String CREDIT_ADD = PATH + "credit/newcard";    //添加信用卡
    public static final String CREDIT_DEL = PATH + "credit/unbind";    //删除信用卡


    public static final String SERVICE = PATH + "user/customer_service";    //客服

    public static final String ACCOUNT = PATH + "channel/bind_channel_list";  //终端设备列表
    public static final String ACCOUNT_REBIND = PATH + "channelpay/rebind";    //终端设备换绑
    public static final String ACCOUNT_HISTORY = PATH + "channel/bind_log";   //终端设备换绑记录

    /**
     * Like every route here, this matches its PortMine counterpart character for character, so the
     * two addresses differ only in their base.
     */
    public static final String APPROVE = PATH + "user/refresh_user";    //认证刷新
}
