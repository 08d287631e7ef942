/*
 * Holds the customer endpoint URLs, each built at class load by appending a path to the one shared
 * API base, so changing PATH moves them all.
 */
package com.callalio.customer.port;

public class CustomerPort {

    private static final String PATH = "https://api.shop.example/Api/";

    public static final String IMGS = PATH + "customer/imgs";

    public static final String CATEGORY = PATH + "customer/category";

    public static final String INDEX = PATH + "customer/index";

    public static final String ENTITY = PATH + "customer/entity";

    public static final String REGISTER = PATH + "customer/register";
}
