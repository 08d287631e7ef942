package com.dorvovan.oaf.api.iccard;

import com.dorvovan.oaf.api.common.StatusEntity;

/**
 * 磁道数据返回实体类
 *
 */
public class IcTrackInfoEntity extends StatusEntity {


    /** 磁道信息 */
    private String trackInfo;

    /**
     * constructor method
     */
    public IcTrackInfoEntity() {
    }

    /**
     * constructor method
     * @param trackInfo 磁道信息
     */
    public IcTrackInfoEntity(String trackInfo) {
        // The status is left at whatever the StatusEntity default constructor sets.
        this.trackInfo = trackInfo;
    }

    /**
     * 获取磁道信息
     * @return trackInfo 磁道信息
     */
    public String getTrackInfo() {
        return trackInfo;
    }

    /**
     * 设置磁道信息
     * @param trackInfo 磁道信息
     */
    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }
}
