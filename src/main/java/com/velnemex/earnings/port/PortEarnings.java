/*
 * Holds server endpoint URLs as string constants, each built by appending a relative route to one
 * shared base prefix. The class has no methods and no state, so callers read the constants
 * directly. The base and every route are string literals joined with +, so each constant is a
 * compile-time constant that the compiler copies into the code using it. A change here therefore
 * reaches those callers only after they are recompiled too.
 */
package com.velnemex.earnings.port;

/**
 * Routes fall loosely into groups by their first path segment, such as income, channel, card,
 * store, specialView and Htyg. Constant names do not always mirror the route: INDEX4_VIP_HTYG_NEW
 * resolves to "Htyg/vip", and several INDEX constants point at specialView pages. When looking for
 * an endpoint, search by the route string rather than by the name.
 */
public class PortEarnings {

    /**
     * Shared prefix for every route below. It ends in "Api/", so each route is appended without a
     * leading slash: PATH + "income/index" ends in "Api/income/index". Editing the scheme or host
     * here moves every endpoint at once, with the recompilation caveat for inlined constants.
     */
    private final static String PATH = "http://shop.example/Api/";

    /**
     * 获取应用首页
     */
    public final static String INDEX_LOGIN = PATH + "income/index";

    /**
     * app自营v1汇通优购首页
     */
    public static final String INDEX2_LOGIN = PATH+"specialView/vipsection";

    /**
     * 我收款下单页面
     */
    public static final String RECHARGE_ORDER = PATH + "recharge/order";

    /**
     * app自营v1汇通优购首页
     */
    public static final String INDEX3_LOGIN = PATH+"specialView/vip679";
	
	/**
     * app自营v1汇通优购首页
     */
    public static final String INDEX4_LOGIN = PATH+"specialView/vipcom";

    /**
     * 汇通优购精法
     */
    public static final String INDEX4_VIP_HTYG = PATH+"specialView/viphtyg";

    /**
     * 汇通优购精法
     */
    public static final String INDEX4_VIP_HTYG_NEW = PATH+"Htyg/vip";

    /**
     * 富豪界[专属会员福利]
     */
    public static final String INDEX4_RICHES = PATH+"template/riches";

    /**
     * 收款项目下单页面
     */
    public static final String INDEX4_RECHARGE = PATH+"recharge/index";

    /**
     * 推广码推广二维码
     */
    public static final String GENERALIZE_QRCODE = PATH + "user/qrcode";

    /**
     * 赚钱未登录首页
     */
    public static final String INDEX_LOGOUT = PATH+"template/income_nologin";

    /**
     * 获取首页数据
     */
    public static final String INCOME = PATH + "income/my_income";
    /**
     * 汇通优购订单
     */
    public static final String HT_ORDER = PATH + "channel/my_order_thb";
    /**
     * 获取渠道数据
     */
    public static final String CHANNEL = PATH + "channel/channel_list";
    /**
     * 查询支付类型  --支付宝 微信  账期
     */
    public static final String PAY_TYPE = PATH + "channel/pay_type";

    /**
     * 查询支付类型  --支付宝 微信  账期
     */
    public static final String PAY_TYPE_NEW = PATH + "channel/get_paytype_new";
    /**
     * 检查是否绑定了代付银行卡
     */
    public static final String CHECK_MONEY = PATH + "channelpay/check_money";
    /**
     * 查询支付类型  --支付宝 微信
     */
    public static final String CHANNEL_PAY_TYPE = PATH + "channelpay/pay_thb_before";
    /**
     * 查询支付类型  --账期
     */
    public static final String CHANNEL_JHPAY = PATH + "channeljhpay/before";

    /**
     * 获取渠道银行卡数据
     */
    public static final String ACCOUNT = PATH + "channel/bind_channel_list";
    /**
     * 获取绑定渠道类型
     */
    public static final String CHOOSE_CHANNEL = PATH + "card/choose_channel";

    /**
     * 添加银行卡
     */
    public static final String CARD_ADD = PATH + "card/add";
    /**
     * 编辑银行卡
     */
    public static final String CARD_EDIT = PATH + "card/edit";
    /**
     * 银行卡扣率编辑
     */
    public static final String CARD_SAVE = PATH + "card/save";
    /**
     * 银行卡删除
     */
    public static final String CARD_DEL = PATH + "card/del";


    /**
     * 查询订单
     */
    public static final String BILL = PATH + "channel/order_query";
    /**
     * 获取订单分类
     */
    public static final String BILL_CATEGORY = PATH + "channel/order_category";
    /**
     * 获取绑定订单数据接口
     */
    public static final String ACCOUNT_HISTORY = PATH + "channel/bind_log";
    /**
     * 获取单个订单详情数据
     */
    public static final String BILL_DETAILS = PATH + "channel/order_detail";

    /**
     * 获取我的收入
     */
    public static final String INCOME_SOURCE = PATH + "income/income_source";
    /**
     * 获取我的收入记录
     */
    public static final String INCOME_SOURCE_QUERY = PATH + "income/income_query";
    /**
     * 获取我的收入详情
     */
    public static final String INCOME_SOURCE_DETAILS = PATH + "income/income_detail";
    /**
     * 提现申请页面
     */
    public static final String INCOME_WITHDRAW_BEFORE = PATH + "income/withdraw_before";
    /**
     * 提现申请
     */
    public static final String INCOME_WITHDRAW = PATH + "income/withdraw";

    /**
     * 获取小店数据
     */
    public static final String STORE_INFO = PATH + "store/info";

    /**
     * 设置小店信息
     */
    public static final String STORE_SET_INFO = PATH + "store/set_info";

    /**
     * 获取小店主页数据
     */
    public static final String STORE_INDEX = PATH + "store/index";

    /**
     * 设置小店语音
     */
    public static final String STORE_SET_VOICE = PATH + "store/set_voice";

    /**
     * 设置小店积分赠送率
     */
    public static final String STORE_SET_CREDIT = PATH + "store/set_credit";

    /**
     * 获取小店会员积分统计
     */
    public static final String STORE_CREDIT = PATH + "store/credit";

    /**
     * 获取刷卡赠送积分的银行卡列表
     */
    public static final String CARD_INDEX = PATH + "card/index";

    /**
     * 设置银行卡积分是否扣除
     */
    public static final String SET_DEDUCT = PATH + "card/set_deduct";


    /**
     * 查询指定渠道定制费用
     */
    public static final String CUSTOMIZE_INFO = PATH + "card/customize_info";


    /**
     * 保存定制费用
     */
    public static final String CUSTOMIZE_SAVE = PATH + "card/customize_save";


    /**
     * 申请定制
     */
    public static final String ITEM_DATA = PATH + "channelItem/user_item_data";
    /**
     * Like ITEM_DATA above, this and the next three constants target the channelItem group, and
     * each value is only PATH plus the route, with no query string attached.
     */
    public static final String YYZZ_OCR = PATH + "channelItem/yyzz_ocr";
    public static final String YYZZ_MCC_LIST = PATH + "channelItem/mcc_list";
    /**
     * Sits in the same channelItem group as ITEM_COMMIT on the next line; the two differ only in
     * their final route segment.
     */
    public static final String ITEM_LIST = PATH + "channelItem/item_list";
    public static final String ITEM_COMMIT = PATH + "channelItem/item_commit";
    /**
     * Holds the same string as BILL, "channel/order_query", so both names reach one endpoint.
     * Editing one of them does not update the other, and the two would then silently diverge.
     */
    public static final String ORDER_QUERY = PATH + "channel/order_query";
    /**
     * 积分下单主通道
     */
    public static final String TIANYAN_GATHERING_INTEGRAL = PATH + "specialCharge/recharge_jf_order_10028";


    /***********
     * 积分卡片保存设置 刷卡积分设置
     **********/
    public static final String JF_CARD_CDTSAVE = PATH + "card/cdtsave";

    /***********
     * 积分卡片 积分扣除设置
     **********/
    public static final String JF_CARD_CDTSET = PATH + "card/cdtset";

    /**
     * 华通授权码分配
     */
    public static final String CODE_ASSIGN = PATH + "Htyg/code_assign";
    /**
     * 获取邀请码
     */
    public static final String IVCODE = PATH + "Htyg/ivtcode";
    /**
     * 获取汇通优购的有子团
     */
    public static final String MEMBER_CHILD = PATH + "Htyg/members";
    /**
     * 获取汇通优购的团队
     */
    public static final String MEMBER_GROUP = PATH + "Htyg/team";

    /**
     * 绑定支付通道（重新申请代理）
     */
    public static final String ACCOUNT_REBIND = PATH + "channelpay/rebind";

    /**
     * 获取当前代理信息
     */
    public static final String GET_AGENT = PATH + "Htyg/getagent";
    /**
     * 提现页面
     */
    public static final String WITHDRAW = PATH + "Htyg/withdraw";
    /**
     * 提现提交
     */
    public static final String WDSUBMIT = PATH + "Htyg/wdsubmit";
    /**
     * 提现记录
     */
    public static final String WDLIST = PATH + "Htyg/wdlist";

    /**
     * 账户充值押金页面，以及被封之后查询是否有充值
     */
    public static final String GET_ORDER = PATH + "channelpay/order";

    /**
     * 收款平台参数配置
     */
    public static final String USER_CHN_INFO = PATH + "chrrgpay/user_chn_info";

    /**
     * 收款平台参数配置取代user_chn_info 两收一付
     */
    public static final String GET_USER_CHN_INFO = PATH + "chrrgpay/get_user_chn_info";

    /**
     * 受理渠道列表
     */
    public static final String RECEIPT_CHANNEL = PATH + "channel/jhchn_list";

}
