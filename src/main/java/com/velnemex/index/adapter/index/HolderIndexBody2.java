/*
 * Binds a titled block of four images laid out as 00, 01, 10 and 11. The constructor looks up the
 * views and registers the images with click indices 0 to 3 in that order. setInfo sets the title
 * from the block name and passes content entries 0 to 3 to setInfoContent, one per image. For each
 * image the click index and the content index are the same number, so both lists must keep the
 * same order.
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

class HolderIndexBody2
        extends HolderIndexBodyBase {

    final TextView title;
    final ImageView image00, image01, image10, image11;

    public HolderIndexBody2(
            View itemView,
            OnIndexHolderClickListener onIndexHolderClickListener) {
        super(itemView, onIndexHolderClickListener);

        title = itemView.findViewById(R.id.wannoo_list_index_body2_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body2_image00);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body2_image01);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body2_image10);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body2_image11);

        setOnClickListener(image00, 0);
        setOnClickListener(image01, 1);
        setOnClickListener(image10, 2);
        // The fourth image, image11, maps to index 3. setInfo uses index 3 for it as well.
        setOnClickListener(image11, 3);
    }

    @Override
    public void setInfo(
            InfoIndexBody info) {
        title.setText(info.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> codyList = info.getContent();

        setInfoContent(context, codyList, 0, image00, false);
        setInfoContent(context, codyList, 1, image01, false);
        setInfoContent(context, codyList, 2, image10, false);
        setInfoContent(context, codyList, 3, image11, false);
    }
}
