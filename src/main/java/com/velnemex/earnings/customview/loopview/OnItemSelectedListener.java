package com.velnemex.earnings.customview.loopview;

/**
 * 滚轮选中监听
 */
public interface OnItemSelectedListener {

    /**
     * 滚轮选中监听
     * @param index
     */
    void onItemSelected(int index);

}
