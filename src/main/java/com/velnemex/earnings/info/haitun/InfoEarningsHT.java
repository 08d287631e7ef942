package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 汇通优购会员首页
 */
public class InfoEarningsHT {

    private String nick_name;
    private String head_img;
    private String user_level;
    private String level_rate;// 我的评级链接
    private MainBean main;
    private List<MenusBean> menus;
    private ProfitBean profit;
    private LevelUpBean level_up;
    private BottomBean bottom;

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getLevel_rate() {
        return level_rate;
    }

    public MainBean getMain() {
        return main;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    public ProfitBean getProfit() {
        return profit;
    }

    public LevelUpBean getLevel_up() {
        return level_up;
    }

    public BottomBean getBottom() {
        return bottom;
    }

    public static class MainBean {

        private String title;
        private List<BtnsBean> btns;
        private HelpBean helps;

        public String getTitle() {
            return title;
        }

        public List<BtnsBean> getBtns() {
            return btns;
        }

        public HelpBean getHelps() {
            return helps;
        }

        public static class BtnsBean {

            private String title;
            private String subtitle;
            private String icon;
            private String link_url;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink_url() {
                return link_url;
            }
        }

        public static class HelpBean {

            private String link_url;

            public String getLink_url() {
                return link_url;
            }
        }
    }

    public static class MenusBean {

        private String title;
        private String icon;
        private String link_url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink_url() {
            return link_url;
        }
    }

    public static class ProfitBean {

        private String title;
        private CashBean cash;
        private NoticeBean notice;

        public String getTitle() {
            return title;
        }

        public CashBean getCash() {
            return cash;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public static class CashBean {

            private String title;
            private String withdraw;
            private String total_amount;

            public String getTitle() {
                return title;
            }

            public String getWithdraw() {
                return withdraw;
            }

            public String getTotal_amount() {
                return total_amount;
            }
        }

        public static class NoticeBean {

            private String title;
            private List<String> content;

            public String getTitle() {
                return title;
            }

            public List<String> getContent() {
                return content;
            }
        }
    }

    public static class LevelUpBean {

        private String tips;
        private String mobile;

        public String getTips() {
            return tips;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public static class BottomBean {

        private ServerBean server;

        public ServerBean getServer() {
            return server;
        }

        public static class ServerBean {

            private String link_url;

            public String getLink_url() {
                return link_url;
            }
        }
    }
}
