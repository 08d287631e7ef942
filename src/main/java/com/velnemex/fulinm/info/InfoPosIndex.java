package com.velnemex.fulinm.info;

import java.util.List;

/**
 * 微刷首页：page1 为POS申领页的菜单，page2 为设备页的菜单
 */
public class InfoPosIndex {
    private Page1Bean page1;
    private Page2Bean page2;

    public Page1Bean getPage1() {
        return page1;
    }

    public Page2Bean getPage2() {
        return page2;
    }

    public static class Page1Bean {
        /**
         * show_tip : 是否弹出提示
         * load_tip : 提示内容
         * menus : 菜单
         */
        private boolean show_tip;
        private String load_tip;
        private List<MenusBean> menus;

        public boolean getshow_tip() {
            return show_tip;
        }

        public String getload_tip() {
            return load_tip;
        }

        public List<MenusBean> getMenus() {
            return menus;
        }

        public static class MenusBean {
            /**
             * icon : 图标
             * btnword : 按钮文字
             * link_url : 链接
             * disable : 1 不可用
             * hidden : 1 隐藏
             * tips : 不可用时的提示
             */
            private String icon;
            private String btnword;
            private String link_url;
            private int disable;
            private int hidden;
            private String tips;

            public String getIcon() {
                return icon;
            }

            public String getBtnword() {
                return btnword;
            }

            public String getLink_url() {
                return link_url;
            }

            public int getDisable() {
                return disable;
            }

            public int getHidden() {
                return hidden;
            }

            public String getTips() {
                return tips;
            }
        }
    }

    public static class Page2Bean {
        private List<MenusBeanX> menus;

        public List<MenusBeanX> getMenus() {
            return menus;
        }

        public static class MenusBeanX {
            /**
             * title : 设备名
             * 其余同 Page1Bean.MenusBean
             */
            private String title;
            private String icon;
            private String btnword;
            private String link_url;
            private int disable;
            private int hidden;
            private String tips;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getBtnword() {
                return btnword;
            }

            public String getLink_url() {
                return link_url;
            }

            public int getDisable() {
                return disable;
            }

            public int getHidden() {
                return hidden;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
