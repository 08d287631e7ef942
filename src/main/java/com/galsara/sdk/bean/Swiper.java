package com.galsara.sdk.bean;

/**
 * 支持的刷卡器型号
 */
@KeepClass
public enum Swiper {
    G30("G30"),
    Anf01("ANF01"),
    P27("P27"),
    P8("P84"),
    M60("M60"),
    A80("A80"),
    K205("K205"),
    N58("N58"),
    Impos("imPOS"),
    WP30("WP30"),
    YH200("YH200");

    private final String name;

    Swiper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
