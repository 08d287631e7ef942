/*
 * Holds the endpoint constants that CateGoryIndexJfFragment posts to for its categories.
 */
package com.velnemex.category;

public interface CateGoryPortJf {
    // 商城接口地址
    String PORT = "http://jmall.shop.example/api/";
    // 商城分类接口
    String category = PORT + "Mall/category";
}
