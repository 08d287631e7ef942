package com.velnemex.base.user.main;

import com.velnemex.base.R;
import com.velnemex.base.port.RouteName;

/**
 * 主界面片段路径：字符串数组 wannoo_main_fragment_route 按常量名列出主界面的标签，
 * 每个常量给出片段类名、标签名称与图标
 */
public enum MainFragmentPath {
    index(RouteName.INDEX.INDEX, "首页", R.drawable.wannoo_main_tab_index),
    index2(RouteName.INDEX.INDEX2, "首页", R.drawable.wannoo_main_tab_index),
    message(RouteName.MESSAGE.INDEX, "消息", R.drawable.wannoo_main_tab_message),
    cart(RouteName.MALL.CART, "购物车", R.drawable.wannoo_main_tab_cart),
    earnings(RouteName.EARNINGS.INDEX, "收益", R.drawable.wannoo_main_tab_earnings),
    earnings2(RouteName.EARNINGS.INDEX2, "收益", R.drawable.wannoo_main_tab_earnings),
    earnings4(RouteName.EARNINGS.INDEX3, "收益", R.drawable.wannoo_main_tab_earnings),
    generalize(RouteName.MINE.GENERALIZE, "推广", R.drawable.wannoo_main_tab_generalize),
    mine(RouteName.MINE.INDEX, "我的", R.drawable.wannoo_main_tab_mine),
    mine2(RouteName.MINE.INDEX2, "我的", R.drawable.wannoo_main_tab_mine),
    mine3(RouteName.MINE.INDEX3, "我的", R.drawable.wannoo_main_tab_mine);

    private final String path;
    private final String name;
    private final int icon;

    MainFragmentPath(String path, String name, int icon) {
        this.path = path;
        this.name = name;
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
