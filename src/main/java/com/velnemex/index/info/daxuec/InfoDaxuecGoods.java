package com.velnemex.index.info.daxuec;

/**
 * 大学城商品
 */
public class InfoDaxuecGoods {
    private String id;
    private int dbgd_type;
    private String title;
    private String img;
    private String price;
    private String oprice;
    private String sold_num;

    public String getId() {
        return id;
    }

    public int getDbgd_type() {
        return dbgd_type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }

    public String getSold_num() {
        return sold_num;
    }
}
