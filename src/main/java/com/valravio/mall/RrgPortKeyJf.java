/*
 * Mirrors RrgPortKey member by member on a different base URL, so a caller can move between the
 * two sets by changing only the interface name. Every value is a compile-time constant and is
 * inlined into callers.
 */
package com.valravio.mall;

public interface RrgPortKeyJf {
    /**
     * This base differs from RrgPortKey.PORT, including the case of its last path segment. It ends
     * in a slash, so the paths below are appended without one.
     */
    String PORT = "https://mall-b.example/api/";

    //项目
    final class Project {
        //项目列表
        public static final String projectGetList = PORT + "Project/getList";
        //项目信息
        public static final String projectGetInfo = PORT + "Project/getInfo";
        //项目详情
        public static final String project_detail = PORT + "Project/detail";
        //下单
        public static final String project_order = PORT + "order/prorder";
        //支付
        public static final String project_pay = PORT + "order/propay";
    }

    //购物车
    final class ShoppingCart {
        //购物车首页
        public static final String cart_index = PORT + "cart/index";
        //购物车保存编辑
        public static final String cart_save_cart_edit = PORT + "cart/save_cart_edit";
        //购物车删除
        public static final String cart_delete = PORT + "cart/delete";
        /**
         * The same cart/fav_goods path as in RrgPortKey, resolved against this interface's PORT.
         */
        public static final String CartFavGoods = PORT + "cart/fav_goods";
        //下单接口
        public static final String OrderConfirm = PORT + "order/confirm";
        //sku获取
        public static final String SKU = PORT + "cart/cart_get_sku";
    }
}
