/*
 * Wraps a cell view whose layout root must be a TextView, so setInfo can write the cell text
 * straight into it.
 */
package com.velnemex.mine.activity.generalize.table;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class HolderTableText extends RecyclerView.ViewHolder {

    private final TextView text;

    HolderTableText(View itemView) {
        super(itemView);
        text = (TextView) itemView;
    }

    void setInfo(String info) {
        text.setText(info);
    }
}
