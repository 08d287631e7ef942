/*
 * The diymall adapters call this interface with a tapped row's view and its BtnsBean.
 */
package com.velnemex.mine.adapter.diymall;

import android.view.View;

import com.velnemex.mine.info.BtnsBean;

public interface ITAdapterItemListener {
    void onAdapterItemListener(View view, BtnsBean btnsBean);
}
