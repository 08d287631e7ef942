/*
 * Describes the review of one item: its type, text, item and SKU ids, and the uploaded pictures.
 * The picture ids are joined into the imgs string each time getImgs is called.
 */
package com.velnemex.mall.info;

import com.velnemex.base.info.InfoUpload;

import java.util.ArrayList;

public class PutOrderAppraiseGoods {

/* 商品
        comments	评价内容[
                {
                com_type 评价类型 ,
                comment 评价文字 ,
                imgs 图片 ,
                good_id 商品id	 ,
                sku_id 商品skuid	 ,
                }
            ]
*/

    private String com_type = "1";
    private String comment;
    private String imgs;
    private String good_id;
    private String sku_id;

    private ArrayList<InfoUpload> image = new ArrayList<>();

    public String getCom_type() {
        return com_type;
    }

    public void setCom_type(String com_type) {
        this.com_type = com_type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImgs() {
        // Image ids 12 and 34 build ",12,34", and dropping the leading comma stores and returns
        // "12,34". With no images the field is left as it was, so the result is whatever setImgs
        // last stored, or null if it was never set.
        StringBuilder sb = new StringBuilder();
        for (InfoUpload upload : image) {
            sb.append("," + upload.getImage_id());
        }
        if (sb.length() > 0) {
            imgs = sb.substring(1);
        }
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public ArrayList<InfoUpload> getImage() {
        return image;
    }

    /**
     * Replaces the list that getImgs reads; by default it is an empty list.
     */
    public void setImage(ArrayList<InfoUpload> image) {
        this.image = image;
    }
}
