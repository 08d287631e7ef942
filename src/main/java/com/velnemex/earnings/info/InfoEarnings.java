package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * Earnings home payload. The banner, recom and btns lists are never null through their getters,
 * but income and button may be null.
 */
public class InfoEarnings {

    /**
     * "income": {//收益统计
     * "month": 100,//本月至今收益
     * "day": 300,//昨日至今收益
     * "total": 5000//总收益
     * },
     * "button": {//按钮信息
     * "day": {//收益明细按钮(必有)
     * "show": true,    点击展示
     * "text": "收益明细",  按钮文字
     * "url": ""  点击跳转的链接
     * },
     * "exrecord": {//兑换明细按钮（空数组为不展示）
     * "show": true,   点击展示
     * "text": "兑换记录",   按钮文字
     * "url": ""     点击跳转的链接
     * },
     * "gold":{//金币资产按钮(必有)
     * "show": 1,//展示
     * "text": "消费金",//按钮文字
     * "title": "",//对话框名称
     * "message": "",//对话框文案
     * "cancel": "",//取消按钮名
     * "sure": ""//确定按钮名
     * }
     * },
     * "banner": [ //banner链接
     * {
     * "img": "",//图片
     * "url": ""  点击跳转的URL
     * }
     * ],
     * "recom": [//新手必看信息
     * {
     * "title": "新手必看",
     * "subtitle": "请仔细认真的看完这里关于新手必看中的内容信息",//副标题
     * "level": "Vip代理商",//代理商等级
     * "imgurl": "http://xxx.jpg",//图标
     * "url": ""//点击跳转的链接
     * }
     * ]
     */

    // 收益统计
    private InfoEarningsIndexIncome income;
    // 按钮信息
    private InfoEarningsIndexButton button;
    // banner链接
    private List<InfoEarningsIndexBanner> banner;
    // 新手必看信息
    private List<InfoEarningsIndexRecommend> recom;
    // 按钮信息组
    private List<InfoEarningsIndexBtns> btns;

    public InfoEarningsIndexIncome getIncome() {
        return income;
    }

    public void setIncome(InfoEarningsIndexIncome income) {
        this.income = income;
    }

    public InfoEarningsIndexButton getButton() {
        return button;
    }

    public void setButton(InfoEarningsIndexButton button) {
        this.button = button;
    }

    public List<InfoEarningsIndexBanner> getBanner() {
        // A missing JSON array becomes an empty list, stored on the field, so callers can iterate
        // without a null check.
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public void setBanner(List<InfoEarningsIndexBanner> banner) {
        this.banner = banner;
    }

    public List<InfoEarningsIndexRecommend> getRecom() {
        if (recom == null) {
            recom = new ArrayList<>();
        }
        return recom;
    }

    public void setRecom(List<InfoEarningsIndexRecommend> recom) {
        this.recom = recom;
    }

    public List<InfoEarningsIndexBtns> getBtns() {
        if (btns == null) {
            btns = new ArrayList<>();
        }
        return btns;
    }

    public void setBtns(List<InfoEarningsIndexBtns> btns) {
        this.btns = btns;
    }
}
