package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * vip等级：用户、当前等级与各等级，每个等级下有可选的开通方式
 */
public class InfoMineGradeWyc {

    private String user_headimgurl;
    private String user_nickname;
    private String curr_level;
    private List<LevelListBean> level_list;

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getCurr_level() {
        return curr_level;
    }

    public List<LevelListBean> getLevel_list() {
        if (level_list == null) {
            level_list = new ArrayList<>();
        }
        return level_list;
    }

    public static class LevelListBean {
        private String logo;
        private String name;
        private String desc1;
        private String desc2;
        private List<LevelsBean> levels;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getDesc1() {
            return desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public List<LevelsBean> getLevels() {
            if (levels == null) {
                levels = new ArrayList<>();
            }
            return levels;
        }

        public static class LevelsBean {
            private String usgr_id;
            private String usgr_name;
            private boolean selected;

            public String getUsgr_id() {
                return usgr_id;
            }

            public String getUsgr_name() {
                return usgr_name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
