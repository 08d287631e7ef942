/*
 * Mall home payload: banner image addresses plus a list of InfoGoods.
 */
package com.velnemex.index.info.mall;

import java.util.ArrayList;

/**
 * 商城主页
 */
@SuppressWarnings("ALL")
public class InfoGoodsOut {

    /**
     * Banner上面的广告图
     */
    private ArrayList<String> banner;

    /**
     * 商品
     */
    private ArrayList<InfoGoods> glist;

    /**
     * Lazily creates and stores an empty list, so this getter never returns null, even after
     * setBanner(null); getGlist works the same way.
     */
    public ArrayList<String> getBanner() {
        if (banner == null) {
            banner = new ArrayList<String>();
        }
        return banner;
    }

    public void setBanner(ArrayList<String> banner) {
        this.banner = banner;
    }

    public ArrayList<InfoGoods> getGlist() {
        if (glist == null) {
            glist = new ArrayList<InfoGoods>();
        }
        return glist;
    }

    public void setGlist(ArrayList<InfoGoods> glist) {
        this.glist = glist;
    }

}
