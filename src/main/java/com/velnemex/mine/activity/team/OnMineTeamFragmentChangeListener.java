/*
 * Lets a MineTeamFragment ask its host for a page of data and report row taps.
 */
package com.velnemex.mine.activity.team;

import android.view.View;

import com.velnemex.mine.info.InfoMineTeamList;

interface OnMineTeamFragmentChangeListener {
    void onDataLoad(MineTeamFragment fragment, int index, int page);

    void onItemClick(View view, int position, InfoMineTeamList data);
}
