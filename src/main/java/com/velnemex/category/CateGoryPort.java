/*
 * Holds the shop API base address and its category endpoint.
 */
package com.velnemex.category;

public interface CateGoryPort {
    // 商城接口地址
    String PORT = "http://oem.shop.example/Api/";
    // 商城分类接口
    String category = PORT + "Mall/category";
}
