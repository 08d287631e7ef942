/*
 * Builds the request URLs for the mall API by appending a path to the shared PORT base, grouped
 * into project and shopping-cart sets. Every value is a compile-time constant, so Java inlines it
 * into calling classes, and a change to PORT or to a path reaches callers only after they are
 * recompiled.
 */
package com.valravio.mall;

public interface RrgPortKey {
    /**
     * PORT ends in a slash, so every path below is appended without a leading one.
     */
    String PORT = "https://mall-a.example/Api/";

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
         * Unlike its neighbours, this constant has no descriptive comment; its path is
         * cart/fav_goods.
         */
        public static final String CartFavGoods = PORT + "cart/fav_goods";
        //下单接口
        public static final String OrderConfirm = PORT + "order/confirm";
        //sku获取
        public static final String SKU = PORT + "cart/cart_get_sku";
    }
}
