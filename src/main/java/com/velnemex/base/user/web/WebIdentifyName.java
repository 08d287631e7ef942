/*
 * Maps short identifiers, the constant names, to fully qualified activity class names, plus a
 * canLogout flag. Several identifiers share one target class, for instance the five supplier order
 * entries, the order0 to order5 entries and the five QR code entries, so a class name does not
 * lead back to a single identifier. getName returns the class string, and setName can replace it
 * at runtime.
 */
package com.velnemex.base.user.web;

public enum WebIdentifyName {
    /**
     * Seven constants use the two-argument constructor with canLogout true: mall, prom, income,
     * ucenter, server, setting and book; every other constant leaves it false.
     */
    mall(true, "com.velnemex.base.user.main.WannooMainActivity"),
    prom(true, "com.velnemex.mine.activity.generalize.MineGeneralizeActivity"),
    income(true, "com.velnemex.earnings.EarningsActivity"),
    ucenter(true, "com.velnemex.base.user.main.WannooMainActivity"),/*会员中心*/
    mucenter("com.velnemex.mall.UI.MallCenterActivity"),
    mucenterjf("com.velnemex.mall.UI.jfmall.MallCenterActivityJf"),
    /**
     * These five point to the same class; only the constant itself tells them apart.
     */
    order0_supplier("com.velnemex.mall.supplier.SupplierOrderActivity"),/*0待支付标题名称不同*/
    order1_supplier("com.velnemex.mall.supplier.SupplierOrderActivity"),/*1待确认标题名称不同*/
    order2_supplier("com.velnemex.mall.supplier.SupplierOrderActivity"),/*2已交易标题名称不同*/
    order3_supplier("com.velnemex.mall.supplier.SupplierOrderActivity"),/*3待发货标题名称不同*/
    order4_supplier("com.velnemex.mall.supplier.SupplierOrderActivity"),/*4待收货标题名称不同*/
    /**
     * order0, order1, order2, order3 and order5 all target the same order list class; there is no
     * order4 here.
     */
    order0("com.velnemex.mall.UI.OrderListIndexActivity"),
    order1("com.velnemex.mall.UI.OrderListIndexActivity"),
    order2("com.velnemex.mall.UI.OrderListIndexActivity"),
    order3("com.velnemex.mall.UI.OrderListIndexActivity"),
    order5("com.velnemex.mall.UI.OrderListIndexActivity"),//交易取消
    order41("com.callalio.mallcenter.UI.Buy9580RefundIndexActivity"),//退换货列表
    address("com.velnemex.mall.UI.AddressActivity"),
    cart("com.valravio.mall.shoppingCart.RrgShoppingCartActivity"),
    collection("com.velnemex.mall.UI.CollectionIndexActivity"),
    goods("com.velnemex.mall.UI.GoodsDetailActivity"),
    goodsjf("com.velnemex.mall.UI.jfmall.GoodsDetailActivityJf"),
    message("com.velnemex.base.user.message.WannooMessageActivity"),
    hdcashier("com.velnemex.jfpos.ui.JfposActivity"),
    cashier("com.velnemex.earnings.activity.gathering.EarningsGathering1Activity"),/*传存用*/
    customer("com.callalio.customer.UI.CustomerValidationActivity"),
    bill("com.velnemex.earnings.activity.income.EarningsIncomeBillActivity"),
    trade("com.velnemex.earnings.activity.income.EarningsIncomeActivity"),/*交易明细*/
    level("com.velnemex.mine.activity.grade.MineGradeActivity"),
    level_WYC("com.velnemex.mine.activity.grade.MineGradeActivityWYC"),
    open("com.velnemex.mine.activity.grade.MineGradeFriendsActivity"),/*开通注册*/
    team("com.velnemex.mine.activity.team.MineTeamActivity"),
    crdt("com.velnemex.mine.activity.account.MineCardActivity"),/*信用卡*/
    card("com.velnemex.mine.activity.account.MineAccountActivity"),/*银行卡*/
    credit("com.velnemex.mine.activity.credit.MineCreditActivity"),
    server(true, "com.velnemex.mine.activity.MineServiceActivity"),
    setting(true, "com.velnemex.mine.activity.setting.MineSettingActivity"),
    jf("com.velnemex.mine.activity.integration.MineIntegrationActivity"),
    jf_mall("com.velnemex.mine.activity.integration.MineIntegrationMallActivity"),
    bscard("com.velnemex.earnings.boss.BossCardActivity"),/*信用卡还款*/
    /**
     * bscard and jhpay share a target, as do level and upgrade, and mall and ucenter.
     */
    jhpay("com.velnemex.earnings.boss.BossCardActivity"),/*信用卡还款*/
    person("com.velnemex.mine.activity.details.MineDetailsActivity"),
    upgrade("com.velnemex.mine.activity.grade.MineGradeActivity"),/*升级到vip*/
    charge("com.velnemex.mine.activity.grade.MineGradeUpgradeActivity"),/*充值*/
    withdraw("com.velnemex.earnings.activity.income.EarningsIncomeWithdrawActivity"),/*提现*/
    category("com.velnemex.category.UI.CateGoryIndexActivity"),/*分类*/
    categoryjf("com.velnemex.category.UI.CateGoryIndexJFActivity"),/*分类*/
    /**
     * qrcode, bk, loan, mqr and gasqr all open the same QR code activity.
     */
    qrcode("com.velnemex.mine.activity.generalize.MineGeneralizeQrcodeActivity"),/*推广码*/
    bk("com.velnemex.mine.activity.generalize.MineGeneralizeQrcodeActivity"),/*宝卡专属码*/
    loan("com.velnemex.mine.activity.generalize.MineGeneralizeQrcodeActivity"),/*贷款专属码*/
    mqr("com.velnemex.mine.activity.generalize.MineGeneralizeQrcodeActivity"),/*模拟专属码*/
    gasqr("com.velnemex.mine.activity.generalize.MineGeneralizeQrcodeActivity"),/*加油专属码*/
    cardprofit("com.velnemex.mine.activity.generalize.MineGeneralizeCardActivity"),/*宝卡收益*/
    gasprofit("com.velnemex.mine.activity.generalize.MineGeneralizeRefuelActivity"),/*加油收益*/
    imagetext("com.velnemex.mine.activity.generalize.MineGeneralizeDatabaseActivity"),/*图文推广*/
    book(true, "com.velnemex.index.custom.IndexCustomActivity"),/*美食定制*/
    approve("com.velnemex.approve3.ApproveActivity0"),/*实名认证*/
    approveFace("com.velnemex.approve.ApproveThirdActivity"),/*三方人脸认证*/
    login("com.velnemex.base.user.login.WannooLoginActivity"),
    project("com.velnemex.index.travel.IndexTravelDetailsActivity"),
    profit("com.velnemex.mine.activity.generalize.MineGeneralizeDetailsActivity"),/*收益明细*/
    recharge("com.velnemex.earnings.activity.gathering.tianyan.EarningsGatheringIntegralActivity"),/*充值*/
    store("com.velnemex.earnings.activity.shop.ShopManageActivity"),/*店铺管理*/
    chargejf("com.velnemex.earnings.EarningsRechargeActivity"),/*积分充值*/
    htcashier("com.velnemex.earnings.haitun.EasyMoneyActivity"),/*海屯收款页*/
    orecords("com.velnemex.earnings.haitun.OrderRecordActivity"),/*海屯订单记录*/
    ivtcode("com.velnemex.earnings.haitun.PayInviteCodeActivity"),/*支付邀请码*/
    openlv("com.velnemex.mine.activity.grade.MineGradeFriendsActivityHT"),/*邀请好友*/


    touch_merchant("com.velnemex.touchnfc.TouchMerchantsOpenActivity"), /*商家进件*/

    /**
     * 富邻米webview交互
     */
    flmcard("com.velnemex.fulinm.FlmMyCreditCardActivity"),/*我的信用卡*/
    flmrecharge("com.velnemex.fulinm.FlmPosApplyActivity"),/*机具申请*/
    flmapply("com.velnemex.fulinm.FlmTerminalApplyActivity"),/*终端应用*/
    flmpage1("com.velnemex.fulinm.FlmPosIndexActivity"),/*机具*/
    flmpage2("com.velnemex.fulinm.FlmMyDeviceActivity"),/*设备*/
    flmbind("com.velnemex.fulinm.FlmBindTerminalActivity"),/*绑定终端*/
    flmorder("com.velnemex.fulinm.FlmDealEnquiryActivity"),/*交易明细*/
    flmident("com.velnemex.fulinm.FlmAuthenticationActivity"),/*商户认证*/
    flmsignin("com.velnemex.fulinm.FlmMerchantsSignActivity"),/*商户签到*/
    flmexp("com.velnemex.fulinm.FlmExpressActivity"),/*物流信息*/
    flmguide("com.velnemex.fulinm.FlmMiniAppActivity")/*消费返现指南*/;

    /**
     * False unless set by the two-argument constructor; Java's default for boolean fields.
     */
    private boolean canLogout;

    /**
     * Fully qualified class name; not final, so setName can change it.
     */
    private String name;

    WebIdentifyName(String name) {
        this.name = name;
    }

    WebIdentifyName(boolean canLogout, String name) {
        this.canLogout = canLogout;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so this changes the name for every user of the
     * constant in the process until it ends.
     */
    public void setName(String name) {
        this.name = name;
    }
}
