/*
 * Holds the endpoint URLs of a mall API as string constants, each a relative path appended to the
 * private base PATH. It has the same constant names and paths as MallJfmallPort on a different
 * host, plus SUPPLIER_ORDER_EXPRESS. The supplier screens in this package post to
 * SUPPLIER_ORDER_INDEX, ORDER_INFO, ORDER_EXPRESS and PARAM_DOWNLOAD.
 */
package com.velnemex.mall.port;

public class MallPort {
    /**
     * Every public constant here is built from this prefix. As constant expressions they are
     * inlined into callers, so changing the prefix means rebuilding those callers.
     */
    private static final String PATH = "https://main.shop.example/Api/";

    public static final String MALL_CENTER = PATH + "mall/mallcenter";

    public static final String CART_INDEX = PATH + "cart/index";
    public static final String CART_DELETE = PATH + "cart/delete";
    public static final String CART_ADD = PATH + "cart/add";
    public static final String CART_GET_SKU = PATH + "cart/cart_get_sku";
    public static final String CART_SAVE_CART_EDIT = PATH + "cart/save_cart_edit";

    public static final String ADDRESS_INDEX = PATH + "address/index";
    public static final String ADDRESS_ADD = PATH + "address/add";
    public static final String ADDRESS_SET_DEFAULT = PATH + "address/set_default";
    public static final String ADDRESS_EDIT = PATH + "address/edit";
    public static final String ADDRESS_DELETE = PATH + "address/delete";

    public static final String GOODS_MORE = PATH + "goods/more_new";

    public static final String PARAM_DOWNLOAD = PATH + "param/download";

    public static final String DETAIL = PATH + "goods/detail";

    /**
     * Posted with status and page by the supplier order screens; status is a tab position plus
     * one, so it runs from 1 to 4.
     */
    public static final String SUPPLIER_ORDER_INDEX = PATH + "SupplierOrder/index";
    public static final String ORDER_SEND  = PATH + "SupplierOrder/order_send";// 订单发货

    /**
     * Its segment is supplierOrder with a lowercase s, unlike the two SupplierOrder constants
     * above.
     */
    public static final String SUPPLIER_ORDER_EXPRESS = PATH + "supplierOrder/express";// 订单物流

    //订单
    public static final String ORDER_BUILD = PATH + "order/build";//结算页面接口
    public static final String ORDER_PAY   = PATH + "order/pay";//订单下单接口
    public static final String ORDER_INDEX = PATH + "order/index";//我的订单列表
    public static final String ORDER_CANCEL = PATH + "order/cancel";//取消订单
    public static final String ORDER_CONFIRM = PATH + "order/confirm";//点击确认收货
    /**
     * SupplierOrderDetailActivity posts here with page, schedule and order_id.
     */
    public static final String ORDER_INFO = PATH + "order/info";//订单详情接口
    public static final String ORDER_RECEIVE= PATH + "order/receive";//领取接口
    public static final String ORDER_COMMENT= PATH + "order/comment";
    public static final String ORDER_REMIND = PATH + "order/remind";
    public static final String COLLECTION = PATH + "collection/goods";
    public static final String ORDER_DELETE = PATH + "order/delete";
    public static final String COLLECTION_INDEX = PATH + "collection/index";

    /** 查询物流信息接口 */
    public static final String ORDER_EXPRESS = PATH + "order/express";

    /** 点击修改商品数量改变总价 */
    public static final String ORDER_CHG_NUM = PATH + "order/chg_num";
    /** 商品详情页评论分页 */
    public static final String COMMENT = PATH + "goods/comment";

    /**
     * Holds the same base text as MallJfmallPort's PATH; being private, it is visible only inside
     * this class.
     */
    private static final String PATH_JF = "https://points.shop.example/api/";
}
