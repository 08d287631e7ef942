/*
 * Lets a MineGeneralizeDatabaseFragment report a load's type and total, and item taps with their
 * team-list entry.
 */
package com.velnemex.mine.activity.generalize;

import android.view.View;

import com.velnemex.mine.info.InfoMineTeamList;

interface OnMineGeneralizeDatabaseFragmentChangeListener {

    void onDataLoad(MineGeneralizeDatabaseFragment fragment, int type, int total);

    void onItemClick(View view, int position, InfoMineTeamList oInfo);
}
