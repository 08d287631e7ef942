/*
 * Binds a block of three image tiles to content entries 0, 1 and 2, and registers each tile's
 * click under the same index it displays. The title view is hidden in the constructor, so its text
 * is set but not shown.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;

import java.util.ArrayList;

class HolderIndexBody1jf extends HolderIndexBodyBasejf {

    final TextView title;
    final ImageView image00;
    final ImageView image01;
    final ImageView image11;

    public HolderIndexBody1jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.wannoo_list_index_body1_title);
        // Nothing in this class makes the title visible again, so the block name set in setInfo
        // stays off screen.
        title.setVisibility(View.GONE);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body1_image00);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body1_image01);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body1_image11);

        // Click indexes 0, 1 and 2 match the content positions that setInfo loads into the same
        // views. Both places must change together if tiles are reordered.
        setOnClickListener(image00, 0);
        setOnClickListener(image01, 1);
        setOnClickListener(image11, 2);
    }

    public void setInfo(InfoIndexBody bean) {
        title.setText(bean.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = bean.getContent();

        setInfoContent(context, content, 0, image00);
        setInfoContent(context, content, 1, image01);
        setInfoContent(context, content, 2, image11);
    }

}
