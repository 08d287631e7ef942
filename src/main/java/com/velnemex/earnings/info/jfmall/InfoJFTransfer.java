package com.velnemex.earnings.info.jfmall;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券积分
 */
public class InfoJFTransfer {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {

        private int id;
        private String name;
        private String desc;
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
