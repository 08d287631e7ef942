/*
 * Binds a block of three image tiles, with no title, to content entries 0, 1 and 2.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBody4jf extends HolderIndexBodyBasejf {

    final ImageView image00;
    final ImageView image01;
    final ImageView image02;

    public HolderIndexBody4jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body4_image00);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body4_image01);
        image02 = itemView.findViewById(R.id.wannoo_list_index_body4_image02);

        // Each tile's click index equals the content position that setInfo loads into it. The
        // constructor and setInfo must use the same number for each tile.
        setOnClickListener(image00, 0);
        setOnClickListener(image01, 1);
        setOnClickListener(image02, 2);
    }

    public void setInfo(InfoIndexBody bean) {
        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = bean.getContent();

        // Entries past position 2 are not read by this holder.
        setInfoContent(context, content, 0, image00);
        setInfoContent(context, content, 1, image01);
        setInfoContent(context, content, 2, image02);
    }

}
