package com.velnemex.index.info;

import java.util.List;

/**
 * 项目首页：轮播、本期推荐、热门项目
 */
public class InfoNewIndex {
    private List<BannerBean> banner;
    private Pro1Bean pro1;
    private Pro2Bean pro2;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public Pro1Bean getPro1() {
        return pro1;
    }

    public Pro2Bean getPro2() {
        return pro2;
    }

    public static class BannerBean {
        private String title;
        private String tbimage;
        private String proj_type;
        private String link_type;
        private String link_url;

        public String getTitle() {
            return title;
        }

        public String getTbimage() {
            return tbimage;
        }

        public String getProj_type() {
            return proj_type;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getLink_url() {
            return link_url;
        }
    }

    public static class Pro1Bean {
        private FilterBean filter;
        private List<ListBean> list;

        public FilterBean getFilter() {
            return filter;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class FilterBean {
            private String value;

            public String getValue() {
                return value;
            }
        }

        public static class ListBean {
            private String id;
            private String type;
            private String title;
            private String tbimage;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getTbimage() {
                return tbimage;
            }
        }
    }

    public static class Pro2Bean {
        private Pro1Bean.FilterBean filter;
        private List<ListBeanX> list;

        public Pro1Bean.FilterBean getFilter() {
            return filter;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String id;
            private String type;
            private String title;
            private String desc;
            private String tbimage;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getTbimage() {
                return tbimage;
            }
        }
    }
}
