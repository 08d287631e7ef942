/*
 * Binds an untitled row of three images, image00, image01 and image02. The constructor registers
 * them with click indices 0, 1 and 2. setInfo passes content entries 0, 1 and 2 to setInfoContent
 * for the same views in the same order. Because no title view exists, the block name is not shown.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBody4
        extends HolderIndexBodyBase {

    final ImageView image00, image01, image02;

    public HolderIndexBody4(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        image00 = itemView.findViewById(R.id.wannoo_list_index_body4_image00);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body4_image01);
        image02 = itemView.findViewById(R.id.wannoo_list_index_body4_image02);

        setOnClickListener(image00, 0);
        setOnClickListener(image01, 1);
        setOnClickListener(image02, 2);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        setInfoContent(context, codyList, 0, image00, false);
        setInfoContent(context, codyList, 1, image01, false);
        setInfoContent(context, codyList, 2, image02, false);
    }
}
