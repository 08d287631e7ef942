package com.valravio.mall.info;

import java.util.List;

/**
 * 项目列表的一页（Project/getList）
 */
public class InfoProjectList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String type;
        private String title;
        private String desc;
        private String view;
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

        public String getView() {
            return view;
        }

        public String getTbimage() {
            return tbimage;
        }
    }
}
