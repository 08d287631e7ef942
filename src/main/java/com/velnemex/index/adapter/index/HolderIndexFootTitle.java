/*
 * Holds the title of the foot section and lets the caller show or hide it.
 */
package com.velnemex.index.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.index.R;

class HolderIndexFootTitle extends RecyclerView.ViewHolder {

    private final TextView title;

    HolderIndexFootTitle(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.wannoo_list_index_foot_title);
    }

    /**
     * true gives GONE, so the title takes no space in the row; false makes it VISIBLE again.
     */
    void showTitle(boolean hide) {
        if (hide) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }
}
