package com.velnemex.earnings.info.jfmall;

import java.util.List;

/**
 * 随机赠送积分设置
 */
public class InfoRandom {

    private int numbers;// 次数
    private ScopeBean scope;
    private List<TipsBean> tips;

    public int getNumbers() {
        return numbers;
    }

    public ScopeBean getScope() {
        return scope;
    }

    public List<TipsBean> getTips() {
        return tips;
    }

    public static class ScopeBean {

        private int low;
        private int height;

        public int getLow() {
            return low;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class TipsBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
