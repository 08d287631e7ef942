/*
 * Holds a timeout and the lines to show, both set in the constructor; MultiLineTransBytes.toBytes
 * writes the line count and the timeout as its first two bytes.
 */
package com.dorvovan.oaf.api.display;

import java.util.List;

public class DisPlayContentList {
    /**
     * The default of 30 is always replaced, since the only constructor assigns timeout.
     */
    private int timeout = 30;
    private List<DisplayContentEntity> contents;

    public DisPlayContentList(int timeout, List<DisplayContentEntity> contents) {
        this.timeout = timeout;
        this.contents = contents;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<DisplayContentEntity> getContents() {
        return contents;
    }
}
