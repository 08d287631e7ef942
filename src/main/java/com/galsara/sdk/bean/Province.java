package com.galsara.sdk.bean;

import java.io.Serializable;

/**
 * 省份
 */
@KeepClass
public class Province implements Serializable {
    private String id;
    private String name;

    public Province(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
