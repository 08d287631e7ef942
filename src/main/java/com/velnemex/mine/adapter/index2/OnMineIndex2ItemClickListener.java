/*
 * Callback for header taps. mode says which part was tapped, and btn may be null.
 */
package com.velnemex.mine.adapter.index2;

import android.view.View;

import com.velnemex.mine.info.InfoMineIndex2Btn;

public interface OnMineIndex2ItemClickListener {
    void onItemClick(View view, EnumMineIndex2ItemMode mode, InfoMineIndex2Btn btn);
}
