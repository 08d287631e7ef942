/*
 * Binds a single image tile to content entry 0 and registers its click under that same index.
 */
package com.velnemex.index.adapter.indexjf;

import android.view.View;
import android.widget.ImageView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;

class HolderIndexBody3jf extends HolderIndexBodyBasejf {

    final ImageView image00;

    public HolderIndexBody3jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body3_image00);
        setOnClickListener(image00, 0);
    }

    public void setInfo(InfoIndexBody bean) {
        // Only the first entry is read; any further entries in the block are ignored.
        setInfoContent(itemView.getContext(), bean.getContent(), 0, image00);
    }

}
