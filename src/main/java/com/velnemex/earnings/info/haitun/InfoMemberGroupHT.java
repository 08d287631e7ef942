package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 团队分组
 */
public class InfoMemberGroupHT {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String id;
        private String name;
        private String members;
        private String color;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMembers() {
            return members;
        }

        public String getColor() {
            return color;
        }
    }
}
