/*
 * Receives home-list clicks, either a web link or a coded module, position and button.
 */
package com.velnemex.index.adapter;

import com.velnemex.index.info.InfoIndexButton;

/**
 * 首页
 */
public interface OnItemClickListenerIndex {

    void onWebClick(String item);

    void onOtherClick(int modular, int position, InfoIndexButton item);

}
