package com.valravio.mall.info;

/**
 * 购物车的一行（cart/index）：价格、积分和数量都是服务器给的字符串；status "1" 正常，"2" 已下线；
 * choosed 是界面上的勾选状态
 */
public class RrgInfoShoppingCart {

    private String cart_id;
    private String good_id;
    private String good_name;
    private String sku_id;
    private String spec;
    private String tbimage;
    private String price;
    private String credit;
    private String currency;
    private String quantity;
    private String status;
    private boolean choosed;

    public String getCart_id() {
        return cart_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSpec() {
        return spec;
    }

    public String getTbimage() {
        return tbimage;
    }

    public String getPrice() {
        return price;
    }

    public String getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
