/*
 * Holds the title view of a foot-section row; the holder only looks the view up and leaves filling
 * it to its user.
 */
package com.velnemex.index.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.index.R;

class HolderIndexFootMore extends RecyclerView.ViewHolder {

    final TextView title;

    public HolderIndexFootMore(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.wannoo_list_index_body1_title);
    }
}
