/*
 * Holds the server endpoint addresses used by the touch screens, each built by appending an API
 * path to a base prefix.
 */
package com.velnemex.touchnfc.port;

public class PortTouch {
    /**
     * Base prefix for every endpoint except BASE_PLACE, so changing it moves every chCjPay
     * request.
     */
    private static final String PATH = "https://oem.pay.example/Api/";

    /**
     * 测试环境
     */
    private static final String PATH_TEST = "https://test.pay.example:8080/api/";
    /**
     * Built on the test base path, unlike every other endpoint here, which uses PATH.
     */
    public static final String BASE_PLACE = PATH_TEST + "Base/Place";
    public static final String TOUCH_APPLY_SHOP = PATH + "chCjPay/apply_shop_nfctag";
    public static final String TOUCH_QUERY_MCC = PATH + "chCjPay/query_mcc";
    public static final String TOUCH_QUERY_SUBMCC = PATH + "chCjPay/query_submcc";
    public static final String TOUCH_REGION_PRO = PATH + "chCjPay/query_province";
    public static final String TOUCH_REGION_CITY = PATH + "chCjPay/query_city";
    public static final String TOUCH_ADD_SHOP = PATH + "chCjPay/add_shop";
    public static final String TOUCH_CHECK_USER = PATH + "chCjPay/check_user";
    public static final String TOUCH_SHOP_LIST = PATH + "chCjPay/shop_list";
    /**
     * Endpoint that TouchUploadPhotoActivity posts the joined image ids to, under the key "imgs".
     */
    public static final String TOUCH_CHCJPAY_OPEN = PATH + "chCjPay/open";
    public static final String TOUCH_MER_REG = PATH + "chCjPay/mer_reg";
    public static final String GET_USER_SIGN = PATH + "chCjPay/get_user";
    public static final String BNAK_LIST = PATH + "chCjPay/query_bank";
    public static final String BRANCH_LIST = PATH + "chCjPay/query_branch";
    public static final String CHENGE_BIND_BANK = PATH + "chCjPay/mer_stl_edit";
}
