package com.valravio.mall.info;

import java.util.List;

/**
 * 项目详情（Project/detail）；paied 为 true 时已付款，不再显示付款按钮
 */
public class InfoProjectDetail {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String title;
        private String desc;
        private String view;
        private String status;
        private String price;
        private String weburl;
        private List<String> tags;
        private List<String> imgs;
        private boolean paied;

        public String getId() {
            return id;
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

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getWeburl() {
            return weburl;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public boolean isPaied() {
            return paied;
        }
    }
}
