package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板化的个人中心：page 为样式与用户等级，item 为各个模块
 */
public class InfoMine {

    private PageBean page;
    private ItemBean item;

    public PageBean getPage() {
        return page;
    }

    public ItemBean getItem() {
        return item;
    }

    public static class PageBean {
        private String module_type;//展示样式 1、2、3
        private String lid;//用户等级
        private String header_img;

        public String getModule_type() {
            return module_type;
        }

        public int getLid() {
            return ToolsText.getInt(lid);
        }

        public String getHeader_img() {
            return header_img;
        }
    }

    public static class ItemBean {
        private ModuleBean top;
        private MemberBean member;
        private ModuleBean mid_btns;
        private OrderBean order;
        private AccManageBean acc_manage;
        private RecommondBean recommond;
        private ServiceBean service;
        private UserLeverBean user_level;

        public ModuleBean getTop() {
            return top;
        }

        public MemberBean getMember() {
            return member;
        }

        public ModuleBean getMid_btns() {
            return mid_btns;
        }

        public OrderBean getOrder() {
            return order;
        }

        public AccManageBean getAcc_manage() {
            return acc_manage;
        }

        public RecommondBean getRecommond() {
            return recommond;
        }

        public ServiceBean getService() {
            return service;
        }

        public UserLeverBean getUser_level() {
            return user_level;
        }

        /**
         * 一个模块：标题、按钮，以及显示与等级限制（用户等级高于 mlid 时提示 errMsg）
         */
        public static class ModuleBean {
            private String title;
            private String display;
            private String mlid;
            private String errMsg;
            private List<BtnsBean> btns;

            public String getTitle() {
                return title;
            }

            public int getDisplay() {
                return ToolsText.getInt(display, 1);
            }

            public int getMlid() {
                return ToolsText.getInt(mlid, 99);
            }

            public String getErrMsg() {
                return errMsg;
            }

            public List<BtnsBean> getBtns() {
                if (btns == null) {
                    btns = new ArrayList<>();
                }
                return btns;
            }
        }

        public static class MemberBean extends ModuleBean {
            private String img;
            private String nickname;
            private String edit_icon;
            private String edit_text;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getEdit_icon() {
                return edit_icon;
            }

            public String getEdit_text() {
                return edit_text;
            }
        }

        public static class OrderBean extends ModuleBean {
            private String right_link;

            public String getRight_link() {
                return right_link;
            }
        }

        public static class AccManageBean extends ModuleBean {
        }

        public static class RecommondBean extends ModuleBean {
        }

        public static class ServiceBean extends ModuleBean {
        }

        public static class UserLeverBean extends ModuleBean {
        }
    }
}
