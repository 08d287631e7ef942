/*
 * Collects an order review: three star ratings, an anonymity flag and one PutOrderAppraiseGoods
 * entry per reviewed item. The setters convert their inputs to the stored forms, and isNoGraded
 * tells whether all three ratings have been given.
 */
package com.velnemex.mall.info;

import android.text.TextUtils;

import java.util.List;

public class PutOrderAppraise {

    /**
     * describe_star 描述星级
     * isanonymous	是否匿名
     * logistics_star	物流星级
     * service_star	服务质量星级
     * comments : [
     *      {com_type 评价类型
     *       comment 评价文字
     *       imgs 图片
     *       good_id 商品id
     *       sku_id 商品skuid
     *       }
     *      ]
     */

    private int isanonymous;

    private String describe_star;
    private String logistics_star;
    private String service_star;

    private List<PutOrderAppraiseGoods> comments;

    public int getIsanonymous() {
        return isanonymous;
    }

    /**
     * Stored as 1 for true and 0 for false.
     */
    public void setIsanonymous(boolean isanonymous) {
        this.isanonymous = isanonymous ? 1 : 0;
    }

    public String getDescribe_star() {
        return describe_star;
    }

    /**
     * Stored as its decimal text, so 4 becomes "4".
     */
    public void setDescribe_star(int describe_star) {
        this.describe_star = String.valueOf(describe_star);
    }

    public String getLogistics_star() {
        return logistics_star;
    }

    public void setLogistics_star(int logistics_star) {
        this.logistics_star = String.valueOf(logistics_star);
    }

    public String getService_star() {
        return service_star;
    }

    public void setService_star(int service_star) {
        this.service_star = String.valueOf(service_star);
    }

    public List<PutOrderAppraiseGoods> getComments() {
        return comments;
    }

    public void setComments(List<PutOrderAppraiseGoods> comments) {
        this.comments = comments;
    }

    /**
     * True while any rating is still null. Each star setter always produces non-empty text, so
     * even a rating of 0, stored as "0", counts as graded.
     */
    public boolean isNoGraded() {
        return TextUtils.isEmpty(describe_star)
                || TextUtils.isEmpty(logistics_star)
                || TextUtils.isEmpty(service_star);
    }
}
