/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, not served): the candidate
 * applications of a card, posted when the kernel asks which one to select.
 */
package com.dorvovan.libpboc.callback;

import java.util.List;

public class AppInfo {
    private final List<String> appList;

    public AppInfo(List<String> appList) {
        this.appList = appList;
    }

    public int getAppCount() {
        return appList.size();
    }

    public List<String> getAppList() {
        return appList;
    }
}
