/*
 * Binds a titled block of three images. The constructor looks up the title and image views once
 * and registers each image with a click index of 0, 1 or 2. setInfo then sets the title from the
 * block name and passes content entries 0 to 2 to setInfoContent for the matching image. Each
 * image uses the same number for its click index and its content index, so reordering one list
 * without the other would pair taps with the wrong pictures.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBody1
        extends HolderIndexBodyBase {

    final TextView title;
    final ImageView image00, image01, image11;

    public HolderIndexBody1(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        title = itemView.findViewById(R.id.wannoo_list_index_body1_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body1_image00);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body1_image01);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body1_image11);

        setOnClickListener(image00, 0);
        setOnClickListener(image01, 1);
        // image11 is the third slot and gets index 2. setInfo passes content entry 2 to this same
        // view.
        setOnClickListener(image11, 2);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        title.setText(info.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        setInfoContent(context, codyList, 0, image00, false);
        setInfoContent(context, codyList, 1, image01, false);
        setInfoContent(context, codyList, 2, image11, false);
    }
}
