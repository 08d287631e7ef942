/*
 * Lists every request kind the executors can run. Each constant carries its request identifier
 * string, which value() returns, and a Chinese display name, which getName() builds with a switch.
 * toString returns the display name, so string concatenation or logging of a TAG shows that name,
 * not the constant name or the identifier. QueryProvince and QueryCity carry a DataArray suffix
 * instead of Req, matching the executors that read local DataArray data.
 */
package com.galsara.sdk.excute;

import com.galsara.sdk.bean.KeepClass;

/**
 * 请求Excute的Tag.
 */
@KeepClass
public enum TAG {

    /**认证查询 **/
    AppAuth("Authorization.Req"),
    /**用户信息查询  **/
    UserQuery("UserInfoQuery.Req"),
    /**用户实名认证状态查询 **/
    AuthQuery("AuthQuery.Req"),
    /**用户信息保存 **/
    UserSave("UserInfoSave.Req"),
    /**实名认证上传照片  **/
    RealAuth("AuthenImageUpload.Req"),
    /**实名认证高级认证  **/
    HeightAuth("VipCertificat.Req"),
    /**查询省份列表  **/
    QueryProvince("GetProvinceList.DataArray"),
    /**查询城市列表  **/
    QueryCity("GetCityList.DataArray"),
    /**查询支行列表  **/
    QueryBranch("GetBankBranch.Req"),
    /**查询银行列表  **/
    QueryBank("BankListQuery.Req"),
    /**结算卡绑定   **/
    CardBind("CashCardNoBind.Req"),
    /**结算卡解除绑定  **/
    CardUnBind("CashCardNoDelete.Req"),
    /**结算卡查询  **/
    CardQuery("CashCardNoQuery.Req"),
    /**支付请求.**/
    Pay("RequestOrder.Req"),
    /**签名信息上传.**/
    PaySingnature("UserSignatureUpload.Req"),
    /**刷卡支付.**/
    PayCard("OrderPayCard.Req"),
    /**终端激活.**/
    DeviceActive("TerminalDeposit.Req"),
    /**获取密码控件的Pasm.**/
    GetPasm("TerminalDeposit.Req"),
    /**
     * 证件识别OCR验证
     * */
    CertificateRecognitionOCR("CertificateRecognitionOCR.Req"),
    /** 身份证OCR验证.**/
    OCRAuth("IdentityAuth.Req"),
    /**人脸识别 **/
    FaceAuth("FaceAuth.Req"),
    /**
     * OCR and Face have no case in getName, so their display name and toString are empty strings.
     */
    OCR("OCR.Req"),
    Face("Face.Req"),

    /**云闪付收款生成二维码.**/
    CollectMoneyCreateQr("PASM01.Req"),
    /**云闪付收款查询二维码.**/
    CollectMoneyQueryeQr("PASM02.Req"),
    /**云闪付扫描收款.**/
    CollectMoneyPayQr("PASM03.Req"),
    /**
     * 银联绑卡
     * */
    UnionPayBindBankCard("UnionPayBindBankCard.Req"),
    /**
     * 银联解绑
     * */
    UnionPayUnbindBankCar("UnionPayUnbindBankCard.Req"),
    /**
     * 创建二维码
     * */
    CreateQRCode("QueryQRCode.Req"),
    /**
     * 查询二维码
     * */
    QueryQRCode("CheckTransactionStatus.Req"),
    /**
     * 关闭二维码
     * */
    CloseQRCode("CloseQRCode.Req"),
    /**
     * 查询二维码反馈交易单号
     * */
    QueryTransactionNo("QueryTransactionNo.Req"),
    /**
     * 云闪付收款查询优惠
     * */
    QuerySales("QuerySales.Req"),
    /**
     * 云闪付二维码付款
     * */
    QRCodePay("QRCodePay.Req"),

    /**
     * 查询信用卡绑卡结果
     * */
    UnionPayBindBankCardQuery("UnionPayBindBankCardQuery.Req"),
    /**
     * 查询银联绑卡信息
     * */
    QueryUnionPayBindBankCard("QueryUnionPayBindBankCard.Req"),

    /**
     * 发起验密成功请求
     * */
    ReturnPwdCheckSuccess("ReturnPwdCheckSuccess.Req"),

    /**
     * 信用卡认证
     * */
    CreditCardCertification("CreditCardCertification.Req"),
    /**
     * 信用卡认证删除
     * */
    CreditCardCertificationDelete("CreditCardCertificationDelete.Req"),
    /**
     * 信用卡认证查询
     * */
    CreditCardCertificationQuery("CreditCardCertificationQuery.Req"),

    /**
     * 终端vip查询
     * */
    TerminalVipQuery("TerminalVipQuery.Req"),
    /**
     * 优惠券查询
     * */
    DiscountQuery("GetMyDiscountInfo.Req"),
    /**
     * This semicolon ends the constant list, and the field, constructor and methods follow. A new
     * constant needs its identifier passed to the constructor and, for a non-empty name, a
     * matching case in getName.
     */
    ;


    /**tag标志.**/
    private String tag;
    /**
     * Enum constructors are implicitly private. Each constant's identifier is set once here and is
     * never changed afterwards.
     */
    private TAG(String tag) {
        this.tag = tag;
    }

    /**
     * Delegates to getName, so a constant with no case in the switch prints as an empty string.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * 获取标志.
     */
    public String value() {
        // Returns the identifier passed to the constructor. DeviceActive and GetPasm both carry
        // the same string, so value() alone does not tell them apart.
        return tag;
    }

    /**
     * 具体含义.
     */
    public String getName() {
        // Maps each listed constant to its display text. For example, CardQuery gives 查询结算卡列表, and
        // Pay gives 请求支付订单, which differs from its constant comment.
        switch (this) {
            case AppAuth: //认证查询
                return "认证查询";
            case UserQuery: //用户信息查询
                return "用户信息查询";
            case AuthQuery: //用户实名状态查询
                return "用户实名状态查询";
            case UserSave: //用户信息保存
                return "用户信息保存";
            case OCRAuth: //身份证OCR验证
                return "身份证OCR验证";
            case RealAuth: //实名认证上传照片
                return "实名认证上传照片";
            case HeightAuth: //高级实名认证
                return "高级实名认证";
            case FaceAuth: //人脸识别
                return "人脸识别";
            case QueryBranch: //查询支行列表
                return "查询支行列表";
            case QueryBank: //查询银行列表
                return "查询银行列表";
            case QueryProvince: //查询省份列表
                return "查询省份列表";
            case QueryCity: //查询城市列表
                return "查询城市列表";
            case CardBind: //结算卡绑定
                return "结算卡绑定";
            case CardUnBind: //结算卡解除绑定
                return "结算卡解除绑定";
            case CardQuery: //结算卡列表查询
                return "查询结算卡列表";
            case Pay: //支付
                return "请求支付订单";
            case PaySingnature: //签名信息上传.
                return "签名信息上传";
            case PayCard: //刷卡支付
                return "刷卡支付";
            case DeviceActive: //终端激活
                return "终端激活";

            case CollectMoneyCreateQr: //云闪付收款生成二维码.
                return "云闪付收款生成二维码";
            case CollectMoneyQueryeQr: //云闪付收款查询二维码.
                return "云闪付收款查询二维码";
            case CollectMoneyPayQr: //云闪付扫描收款
                return "云闪付扫描收款";

            case UnionPayBindBankCard: //银联绑卡.
                return "银联绑卡";
            case QueryUnionPayBindBankCard: //查询银联绑卡.
                return "查询银联绑卡";
            case UnionPayUnbindBankCar: //银联解绑.
                return "银联解绑";
            case CreateQRCode: //创建二维码.
                return "创建二维码";
            case QueryQRCode: //查询二维码.
                return "查询二维码";
            case CloseQRCode: //关闭二维码.
                return "关闭二维码";
            case ReturnPwdCheckSuccess: //发起验密成功请求.
                return "发起验密成功请求";
            case UnionPayBindBankCardQuery: //查询信用卡绑卡结果.
                return "查询信用卡绑卡结果";

            case QRCodePay: //云闪付付款
                return "云闪付付款";

            case QuerySales: //云闪付收款查询优惠
                return "云闪付收款查询优惠";

            case QueryTransactionNo: //云闪付收款查询TXT-NO
                return "云闪付收款查询TXT-NO";

            case CreditCardCertification: //信用卡认证
                return "信用卡认证";

            case CreditCardCertificationQuery: //信用卡认证查询
                return "信用卡认证查询";

            case CreditCardCertificationDelete: //信用卡认证删除
                return "信用卡认证删除";
            // This name is worded differently from the constant's own comment. For this constant,
            // getName returns exactly the string below.
            case TerminalVipQuery:
                return "2019终端vip";
            case DiscountQuery:
                return "优惠券查询";
        }
        // Reached by constants with no case, namely GetPasm, CertificateRecognitionOCR, OCR and
        // Face. Each of them gets an empty name.
        return "";
    }
}
