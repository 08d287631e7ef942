/*
 * Click callback that, unlike ITAdapterItemListener, also passes an EnumMineIndex2ItemMode value
 * with the view and BtnsBean.
 */
package com.velnemex.mine.adapter.diymall;

import android.view.View;

import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;

public interface OnMineDiyItemClickListener {
    void onItemClick(View view, EnumMineIndex2ItemMode type, BtnsBean btnsBean);
}
