package com.velnemex.fulinm.info;

import java.io.Serializable;
import java.util.List;

/**
 * 微刷的省份或城市列表
 */
public class InfoFlmCity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
