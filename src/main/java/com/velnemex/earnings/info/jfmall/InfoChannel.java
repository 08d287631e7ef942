package com.velnemex.earnings.info.jfmall;

import java.util.List;

/**
 * 受理渠道
 */
public class InfoChannel {

    private List<ChannelListBean> channel_list;

    public List<ChannelListBean> getChannel_list() {
        return channel_list;
    }

    public static class ChannelListBean {

        private int id;
        private String name;
        private String remark;
        private int state;// 1 已开通，2 审核中，3 未通过，-1 未开通
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getState() {
            return state;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
