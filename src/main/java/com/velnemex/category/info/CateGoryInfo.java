package com.velnemex.category.info;

import java.util.List;

/**
 * 商城分类：一级分类和它的下级分类
 */
public class CateGoryInfo {
    private String pname;
    private String pimg;
    private List<ListBean> list;

    public String getPname() {
        return pname;
    }

    public String getPimg() {
        return pimg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String img;
        private String type;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }
    }
}
