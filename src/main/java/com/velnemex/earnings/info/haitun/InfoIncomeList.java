package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 提现记录
 */
public class InfoIncomeList {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String title;
        private String icon;
        private String amount;
        private String realamount;
        private String addtime;
        private String state;// 1 处理中，3 失败，4 成功
        private String state_desc;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getAmount() {
            return amount;
        }

        public String getRealamount() {
            return realamount;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getState() {
            return state;
        }

        public String getState_desc() {
            return state_desc;
        }
    }
}
