/*
 * Decodes the whole hardware-version response as UTF-8 and trims surrounding whitespace and
 * control bytes; it falls back to an empty string if UTF-8 is reported as unsupported.
 */
package com.dorvovan.oaf.device;

import java.io.UnsupportedEncodingException;

/**
 * 蓝牙硬件信息读取
 *
 */
public class HWVer {

    private String version;

    public HWVer(byte[] data) {
        try {
            version = new String(data, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            version = "";
        }
    }

    public String getVersion() {
        return version;
    }

}
