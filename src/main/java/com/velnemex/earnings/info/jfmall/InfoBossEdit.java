package com.velnemex.earnings.info.jfmall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * BOSS卡样式
 */
public class InfoBossEdit {

    @SerializedName("default")
    private List<DefaultBean> defaultX;
    private List<UserAddBean> user_add;

    public List<DefaultBean> getDefaultX() {
        return defaultX;
    }

    public List<UserAddBean> getUser_add() {
        return user_add;
    }

    public static class DefaultBean implements Serializable {

        private String id;
        private String title;
        private String logo;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class UserAddBean implements Serializable {

        private String id;
        private String title;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
