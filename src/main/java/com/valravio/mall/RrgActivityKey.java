/*
 * Holds fully qualified class-name strings for the app's screens and dialogs, grouped by feature
 * into nested final classes of an interface. Each public constant is a compile-time string built
 * by joining a private package prefix, which ends in a dot, with a simple class name. Entries
 * whose names end in jf or Jf mostly point into the jfmall package, and the shopping-cart and
 * project entries use the com.valravio.mall tree instead.
 */
package com.valravio.mall;

public interface RrgActivityKey {

    //分类首页
    final class CateGory {
        private static final String CateGoryPackage = "com.velnemex.category.UI.";
        /**
         * Resolves to "com.velnemex.category.UI.CateGoryIndexActivity", because the prefix already
         * supplies the separating dot.
         */
        public static final String CateGoryIndex = CateGoryPackage + "CateGoryIndexActivity";
    }

    //商品
    final class Goods {
        private static final String GoodsPackage = "com.velnemex.mall.UI.";
        /**
         * Like the other package constants, this one has a trailing dot, so GoodsDetailjf resolves
         * to a class inside the jfmall package.
         */
        private static final String GoodsPackage2 = "com.velnemex.mall.UI.jfmall.";
        //商品详细
        public static final String GoodsDetail = GoodsPackage + "GoodsDetailActivity";
        public static final String GoodsDetailjf = GoodsPackage2 + "GoodsDetailActivityJf";

    }

    //确认订单
    final class OrderConfirm {
        /**
         * These prefixes repeat the Goods ones rather than sharing them, so moving a package means
         * editing every nested class that spells it out.
         */
        private static final String OrderConfirmPackage = "com.velnemex.mall.UI.";
        private static final String OrderConfirmPackage2 = "com.velnemex.mall.UI.jfmall.";
        public static final String OrderConfirmActivity = OrderConfirmPackage + "OrderConfirmActivity";
        public static final String OrderConfirmActivityJf = OrderConfirmPackage2 + "OrderConfirmActivityJf";
    }

    //加入购物车SKU
    final class SKU {
        private static final String SKUPackage = "com.velnemex.mall.UI.";
        private static final String SKUPackage2 = "com.velnemex.mall.UI.jfmall.";

        public static final String SpecDialog = SKUPackage + "Buy9580SpecDialog";
        public static final String SpecDialog_jf = SKUPackage2 + "Buy9580SpecDialogJf";
        /**
         * The modify dialog takes the jfmall prefix even though its name has no jf suffix.
         */
        public static final String SpecDialog_modify = SKUPackage2 + "Buy9580SpecModifyDialog";
    }

    //购物车
    final class ShoppingCart {
        /**
         * This package is in the com.valravio.mall tree, not under com.velnemex like the entries
         * above.
         */
        private static final String shoppingCartPackage = "com.valravio.mall.shoppingCart.";
        //购物车
        public static final String ShoppingCartActivity = shoppingCartPackage + "RrgShoppingCartActivity";
        /**
         * Unlike the other Jf variants, this one stays in the same shoppingCart package as its
         * plain counterpart.
         */
        public static final String ShoppingCartActivity2 = shoppingCartPackage + "RrgShoppingCartActivityJf";
    }

    //项目
    final class ProjectIndex {
        private static final String projectCartPackage = "com.valravio.mall.project.";
        //项目详情
        public static final String Detail = projectCartPackage + "ActivityDetail";
    }
}
