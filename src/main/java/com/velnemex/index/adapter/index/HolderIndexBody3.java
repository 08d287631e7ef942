/*
 * Binds a block that has no title and one image. The image is registered with click index 0, and
 * setInfo passes content entry 0 to setInfoContent for that same image.
 */
package com.velnemex.index.adapter.index;

import android.view.View;
import android.widget.ImageView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;

class HolderIndexBody3
        extends HolderIndexBodyBase {

    final ImageView image00;

    public HolderIndexBody3(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        image00 = itemView.findViewById(R.id.wannoo_list_index_body3_image00);

        setOnClickListener(image00, 0);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        setInfoContent(itemView.getContext(), info.getContent(), 0, image00, false);
    }
}
