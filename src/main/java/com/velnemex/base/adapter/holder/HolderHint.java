/*
 * Holds one hint row of a RecyclerView list; the constructor finds its text view once, and setData
 * only swaps the text shown.
 */
package com.velnemex.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.adapter.iface.OnItemListener;

public class HolderHint extends RecyclerView.ViewHolder {

    private final TextView textHint;

    public HolderHint(View view, final OnItemListener listener) {
        super(view);

        textHint = view.findViewById(R.id.wannoo_list_hint);

        if (null != listener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row has no list position or item, so the listener always gets -1 and
                    // null.
                    listener.click(view, -1, null);
                }
            });
        }
    }

    public void setData(String data) {
        textHint.setText(data);
    }

}
