package com.velnemex.index.info.coupon;

import java.util.List;

/**
 * 优惠券首页：轮播、金刚区、头条、活动和商品分类
 */
public class InfoIndexCoupon {
    private List<BannersBean> banners;
    private List<CsmallBean> csmall;
    private List<TtiaoBean> ttiao;
    private List<ActivitiesBean> activities;
    private List<CategoryBean> category;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<CsmallBean> getCsmall() {
        return csmall;
    }

    public List<TtiaoBean> getTtiao() {
        return ttiao;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
