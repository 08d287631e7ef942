/*
 * Holds the endpoint URLs of one mall API as string constants, grouped by cart, address, goods,
 * supplier orders, buyer orders and collections. The constant names and relative paths match
 * MallPort's, but on a different base host with a lowercase api segment. MallPort alone adds
 * SUPPLIER_ORDER_EXPRESS, and this class has no state or methods.
 */
package com.velnemex.mall.port;

public class MallJfmallPort {
    /**
     * Ends in a slash, so each path below is appended without one. Changing it moves only the
     * constants built from it, not the fully written order and collection URLs further down.
     */
    private static final String PATH = "https://points.shop.example/api/";

    /**
     * PATH plus a literal is a compile-time constant, so its value is inlined into calling
     * classes, and they must be recompiled after a change here.
     */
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

    public static final String SUPPLIER_ORDER_INDEX = PATH + "SupplierOrder/index";
    public static final String ORDER_SEND  = PATH + "SupplierOrder/order_send";// 订单发货

    //订单
    public static final String ORDER_BUILD="https://points.shop.example/api/order/build";//结算页面接口
    /**
     * Like ORDER_BUILD, this URL and the ones below repeat PATH's text in full, so a host change
     * has to be made in each of them.
     */
    public static final String ORDER_PAY="https://points.shop.example/api/order/pay";//订单下单接口
    public static final String ORDER_INDEX ="https://points.shop.example/api/order/index";//我的订单列表
    public static final String ORDER_CANCEL="https://points.shop.example/api/order/cancel";//取消订单
    public static final String ORDER_CONFIRM="https://points.shop.example/api/order/confirm";//点击确认收货
    public static final String ORDER_INFO="https://points.shop.example/api/order/info";//订单详情接口
    public static final String ORDER_RECEIVE="https://points.shop.example/api/order/receive";//领取接口

    public static final String ORDER_COMMENT="https://points.shop.example/api/order/comment";
    public static final String ORDER_REMIND="https://points.shop.example/api/order/remind";
    /**
     * Collection endpoints use the collection/ path, although they are listed among the order
     * URLs.
     */
    public static final String COLLECTION="https://points.shop.example/api/collection/goods";
    public static final String ORDER_DELETE="https://points.shop.example/api/order/delete";
    public static final String COLLECTION_INDEX="https://points.shop.example/api/collection/index";

    /** 查询物流信息接口 */
    public static final String ORDER_EXPRESS="https://points.shop.example/api/order/express";

    /** 点击修改商品数量改变总价 */
    public static final String ORDER_CHG_NUM = "https://points.shop.example/api/order/chg_num";
    /** 商品详情页评论分页 */
    public static final String COMMENT = "https://points.shop.example/api/goods/comment";
}
