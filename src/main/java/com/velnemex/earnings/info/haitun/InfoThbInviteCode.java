package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 邀请码
 */
public class InfoThbInviteCode {

    private int total;// 剩余数量
    private List<ListsBean> lists;

    public int getTotal() {
        return total;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
