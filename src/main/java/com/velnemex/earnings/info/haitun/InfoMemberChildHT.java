package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 分组成员
 */
public class InfoMemberChildHT {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String nick;
        private String mobile;

        public String getNick() {
            return nick;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
