/*
 * Holds the foot title view and hides or shows it; AdapterIndex3 hides it while no foot goods are
 * loaded.
 */
package com.velnemex.index.adapter.index3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.index.R;

class HolderIndex3FootTitle extends RecyclerView.ViewHolder {

    private final View title;

    HolderIndex3FootTitle(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.wannoo_list_index3_foot_title);
    }

    void hideTitle(boolean hide) {
        title.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
