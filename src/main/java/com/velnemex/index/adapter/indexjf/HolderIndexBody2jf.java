/*
 * Binds a titled block of four image tiles to content entries 0 to 3. The constructor registers
 * each tile's click with an index, and setInfo loads the entry with that same index into the tile.
 * The two lists must stay in step if tiles are added or reordered.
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

class HolderIndexBody2jf extends HolderIndexBodyBasejf {

    final TextView title;
    final ImageView image00;
    final ImageView image01;
    final ImageView image10;
    final ImageView image11;

    public HolderIndexBody2jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        title = itemView.findViewById(R.id.wannoo_list_index_body2_title);
        image00 = itemView.findViewById(R.id.wannoo_list_index_body2_image00);
        image01 = itemView.findViewById(R.id.wannoo_list_index_body2_image01);
        image10 = itemView.findViewById(R.id.wannoo_list_index_body2_image10);
        image11 = itemView.findViewById(R.id.wannoo_list_index_body2_image11);

        // image10 takes index 2 and image11 takes index 3, matching the positions passed for them
        // in setInfo.
        setOnClickListener(image00, 0);
        setOnClickListener(image01, 1);
        setOnClickListener(image10, 2);
        setOnClickListener(image11, 3);
    }

    public void setInfo(InfoIndexBody bean) {
        title.setText(bean.getBlock_name());

        Context context = itemView.getContext();
        ArrayList<InfoIndexBodyContent> content = bean.getContent();

        // Positions 0 to 3 here must match the click indexes set in the constructor.
        setInfoContent(context, content, 0, image00);
        setInfoContent(context, content, 1, image01);
        setInfoContent(context, content, 2, image10);
        setInfoContent(context, content, 3, image11);
    }

}
