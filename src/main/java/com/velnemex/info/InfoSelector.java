/*
 * Pairs two ints, a click result and a selector result, fixed by the constructor because both
 * fields are final.
 */
package com.velnemex.info;

public class InfoSelector {

    private final int itemClick;
    private final int itemSelector;

    public int getItemClick() {
        return itemClick;
    }

    public int getItemSelector() {
        return itemSelector;
    }

    /**
     *
     * @param itemClick 点击结果
     * @param itemSelector 选择结果
     */
    public InfoSelector(int itemClick, int itemSelector) {
        this.itemClick = itemClick;
        this.itemSelector = itemSelector;
    }
}
