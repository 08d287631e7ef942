package com.velnemex.index.info.sign;

import java.util.List;

/**
 * 每日签到：是否已签、连续天数、每天的积分和下面的商品板块
 */
public class InfoSign {
    private boolean signed;
    private String count;
    private List<DaysBean> days;
    private List<BlocksBean> blocks;

    public boolean isSigned() {
        return signed;
    }

    public String getCount() {
        return count;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public List<BlocksBean> getBlocks() {
        return blocks;
    }

    public static class DaysBean {
        private String day;
        private String point;
        private boolean gift;
        private boolean signed;

        public String getDay() {
            return day;
        }

        public String getPoint() {
            return point;
        }

        public boolean isGift() {
            return gift;
        }

        public boolean isSigned() {
            return signed;
        }
    }

    public static class BlocksBean {
        private String block_name;
        private String block_subname;
        private List<ContentBean> content;
        private MoreBean more;

        public String getBlock_name() {
            return block_name;
        }

        public String getBlock_subname() {
            return block_subname;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public MoreBean getMore() {
            return more;
        }

        public static class MoreBean {
            private String link_type;
            private String link_url;
            private String show_page;

            public String getLink_type() {
                return link_type;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getShow_page() {
                return show_page;
            }
        }

        public static class ContentBean {
            private String goods_name;
            private String tbimage;
            private String price;
            private String credit;
            private String num;
            private double percentage;
            private List<String> tags;
            private String link_type;
            private String link_url;

            public String getGoods_name() {
                return goods_name;
            }

            public String getTbimage() {
                return tbimage;
            }

            public String getPrice() {
                return price;
            }

            public String getCredit() {
                return credit;
            }

            public String getNum() {
                return num;
            }

            public double getPercentage() {
                return percentage;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getLink_type() {
                return link_type;
            }

            public String getLink_url() {
                return link_url;
            }
        }
    }
}
