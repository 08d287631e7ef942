/*
 * Builds endpoint URLs as compile-time constants by appending path segments to the main API base,
 * grouped into nested classes by feature; only USER.GET_ACCTOKEN is built on the points API base.
 * Because Info.PATH is a constant expression, every concatenation here is inlined into callers at
 * compile time, so a changed base takes effect only after those callers are recompiled.
 */
package com.velnemex.base.port;

public class Port {

    public static final String PATH = Info.PATH;//接口路径
    /**
     * Private, so the points base is not re-exported; the nested classes can still read it because
     * they sit inside this outer class.
     */
    private static final String PATH_JF = Info.PATH_JF;//积分接口路径

    /**
     * Identity-check endpoints: APPROVE and APPROVE_FACE sit under user/, while the OCR, second
     * face and remaining-count calls sit under ocr/.
     */
    public static final class MINE {//我的
        public static final String APPROVE = PATH + "user/user_auth";//用户认证
        public static final String APPROVE_OCR = PATH + "ocr/send_ocr";//用户OCR识别
        public static final String APPROVE_FACE = PATH + "user/cert_face";//用户人脸识别
        public static final String APPROVE_FACE2 = PATH + "ocr/send_face";//用户人脸识别2
        public static final String APPROVE_RESIDUE = PATH + "ocr/check_residue";//用户-OCR剩余次数
    }

    //启动/登录
    public static final class USER {
        /**
         * Startup and account endpoints; the supplier variants sit beside the ordinary login and
         * forget-password calls and differ from them only by a supplier_ prefix in the path.
         */
        public static final String VERIFICATION = PATH + "index/verify";//验证供应商口令
        public static final String UPDATE = PATH + "update/version";//检测更新
        public static final String LOGIN_BACKGROUND = PATH + "public/login_bgimg";//登录背景获取

        public static final String SUPPLIER_FORGET = PATH + "public/supplier_forget_pwd";//供应商-忘记密码,修改密码
        public static final String SUPPLIER_FORGET0 = PATH + "public/supplier_forget_phone";//供应商-忘记密码,手机号检测
        public static final String SUP_LOGIN = PATH + "public/supplier_login";//供应商登录
        public static final String LOGIN = PATH + "public/login";//登录
        public static final String LOGIN_CODE = PATH + "public/login_smscode";//快速登录
        public static final String LOGOUT = PATH + "public/logout";//注销登录
        public static final String FORGET = PATH + "public/forget_pwd";//忘记密码,修改密码
        public static final String FORGET0 = PATH + "public/forget_phone";//忘记密码,手机号检测
        public static final String REGISTER = PATH + "public/register";//注册
        public static final String REGISTER0 = PATH + "public/register_prep";//注册,手机号检测
        public static final String SMS = PATH + "sms/send_sms";//发送短信
        public static final String UPLOAD = PATH + "file/upload";//文件上传
        public static final String SETPSW = PATH + "public/setpwd";//设置密码
        public static final String REGION = PATH + "region/index";//地区接口
        public static final String UPGRADE = PATH + "public/version";//版本升级提示
        public static final String PROTOCOL = PATH + "public/register_agreement";//注册协议
        public static final String CLAUSE = PATH + "public/ystk";//隐私条款
        public static final String ABOUT = PATH + "public/aboutus";  //关于我们

        public static final String CHANGE = PATH + "public/edit_pwd";  //修改登录密码
        public static final String PARAM_DOWNLOAD = PATH + "param/download";    //参数下载
        public static final String WITHDRAW_PASSWORD = PATH + "public/set_pay_pwd";  //设置取款密码
        public static final String WITHDRAW_PASSWORD_CHANGE = PATH + "public/edit_pay_pwd";  //修改取款密码
        public static final String WITHDRAW_PASSWORD_FORGET_SMS = PATH + "public/forget_pay_pwd_sms";//忘记取款密码，发送短信
        public static final String WITHDRAW_PASSWORD_FORGET = PATH + "public/forget_pay_pwd";//忘记取款密码
        /**
         * Resolves to the points API base followed by specialView/acc2token, so this call goes to
         * a different host from every other USER entry.
         */
        public static final String GET_ACCTOKEN = PATH_JF + "specialView/acc2token";//获取token
        public static final String MESSAGE = PATH + "MsgManage/index";//消息

        public static final String BANK = PATH + "bank/bank_list";//银行列表
        public static final String BANK_BY_NO = PATH + "bank/get_bank";//根据银行卡卡号获取所属行
        public static final String BRANCH = PATH + "bank/get_branch";//开户网点
        public static final String MESSAGE_LIST = PATH + "MsgManage/msg_list";//消息列表
        public static final String MESSAGE_UNREAD = PATH + "msgManage/unread";//消息-未读消息
    }

    /**
     * Payment endpoints, all built on the main base.
     */
    public static final class RECHARGE {//充值
        public static final String MALL_ORDER_PAY = PATH + "order/pay";//商城订单支付

        public static final String GRADE_UPGRADE_PAY = PATH + "recharge/pay";//升级支付
        public static final String JIASUDU_ORDER_PAY = PATH + "jsdjy/pay";//加速豆订单支付
        /**
         * Despite the points wording in its comment, this is built on PATH, so it resolves to the
         * main API base plus specialCharge/recharge_jf_pay_10028.
         */
        public static final String TIANYAN_GATHERING_INTEGRAL_PAY = PATH + "specialCharge/recharge_jf_pay_10028";//积分充值支付
    }

    public static final class TOUCH {
    }
}
