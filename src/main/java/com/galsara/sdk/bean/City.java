package com.galsara.sdk.bean;

import java.io.Serializable;

/**
 * 城市，pid 为所属省份id
 */
@KeepClass
public class City implements Serializable {
    private String id;
    private String name;
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
