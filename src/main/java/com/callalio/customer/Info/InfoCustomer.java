package com.callalio.customer.Info;

/**
 * 商户经营类目的一项（customer/category）
 */
public class InfoCustomer {

    private String name;

    public String getName() {
        return name;
    }
}
