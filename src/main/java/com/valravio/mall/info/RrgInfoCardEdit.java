package com.valravio.mall.info;

/**
 * 购物车修改的一行：规格、购物车 id 和新的数量
 */
public class RrgInfoCardEdit {

    private String sku_id;
    private String cart_id;
    private String quantity;

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
