package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类信息：类型 sts、sec、level
 */
public class InfoEarnings2IndexContents {

    private String type;// 类型
    private String title;// 标题
    private String data;// 数据
    private String link_url;// 点击跳转的链接
    private int nums;// 每行个数
    private String divisor;// 进度条最大值
    private List<InfoEarnings2IndexContentsDetails> items;// 明细

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getNums() {
        return nums;
    }

    public String getDivisor() {
        return divisor;
    }

    public List<InfoEarnings2IndexContentsDetails> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
